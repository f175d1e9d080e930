/*
 * Wraps an ARGB color int in a new ColorDrawable on each call.
 */
package app.ui.util;

import android.graphics.drawable.ColorDrawable;

public class ColorDrawables {
    public static ColorDrawable createColorDrawable(int color) {
        return new ColorDrawable(color);
    }
}
