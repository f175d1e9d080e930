/*
 * Loads a Typeface from the app's assets for one of a set of integer font ids. The caller supplies
 * the AssetManager, and each call creates a new Typeface with no caching in this class.
 */
package com.rensatec.mobile.pt.util;

import android.content.res.AssetManager;
import android.graphics.Typeface;

public class FontLoader {
    /**
     * These ids are matched in loadTypeface's switch; the value 4 is not assigned to any constant.
     */
    public static final int FADAHAL_BOOK = 0;
    public static final int FADAHAL_LIGHT = 1;
    public static final int BENTONSANS_REGULAR = 2;
    public static final int BENTONSANS_BOLD = 3;
    public static final int BENTONSANS_BOOK = 5;
    public static final int BENTONSANS_BOLDITALIC = 6;
    public static final int BENTONSANS_REGULARITALIC = 7;
    public static final int LITEBENTONSANS_BOLDITALIC = 8;
    public static final int LITEBENTONSANS_REGULAR = 9;

    /**
     * Builds an asset path under "fonts/" for the given id and passes it to
     * Typeface.createFromAsset.
     */
    public static Typeface loadTypeface(int font, AssetManager assetManager){
        String fontId;
        switch (font){
            case FADAHAL_BOOK:
                fontId = "fonts/" + "Stag Sans-Book.ttf";
                break;
            case FADAHAL_LIGHT:
                fontId = "fonts/" + "Stag Sans-Light.ttf";
                break;
            case BENTONSANS_REGULAR:
                fontId = "fonts/" + "BBVABentonSansLight-Regular.ttf";
                break;
            case BENTONSANS_BOLD:
                fontId = "fonts/" + "BBVABentonSansLight-Bold.ttf";
                break;
            case BENTONSANS_BOOK:
                fontId = "fonts/" + "BBVABentonSans-Book.ttf";
                break;
            case BENTONSANS_BOLDITALIC:
                fontId = "fonts/" + "BBVABentonSansLight-BoldItalic.ttf";
                break;
            case BENTONSANS_REGULARITALIC:
                fontId = "fonts/" + "BBVABentonSansLight-Italic.ttf";
                break;
            case LITEBENTONSANS_BOLDITALIC:
                fontId = "fonts/" + "BBVABentonSans-BoldItalic.ttf";
                break;
            case LITEBENTONSANS_REGULAR:
                fontId = "fonts/" + "BBVABentonSans-BookItalic.ttf";
                break;
            // Any id without its own case, such as 4 or -1, ends up here and loads the same asset
            // as BENTONSANS_BOOK.
            default:
                fontId = "fonts/" + "BBVABentonSans-Book.ttf";
                break;
        }
        return Typeface.createFromAsset(assetManager, fontId);
    }

}
