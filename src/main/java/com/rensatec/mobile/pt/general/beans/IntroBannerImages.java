/*
 * Holds the list of BannerImage items; getImages returns the field itself, which is null if it was
 * never set.
 */
package com.rensatec.mobile.pt.general.beans;

import java.util.ArrayList;

public class IntroBannerImages {

    private ArrayList<BannerImage> images;

    public ArrayList<BannerImage> getImages() {
        return images;
    }
}
