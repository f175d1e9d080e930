/*
 * Sets a drawable on an ImageView; a null drawable clears the image.
 */
package app.ui.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageViews {
    public static void setDrawable(ImageView v, Drawable image) {
        v.setImageDrawable(image);
    }
}
