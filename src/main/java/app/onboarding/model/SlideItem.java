/*
 * Holds one onboarding slide's title, description, drawable resource id and optional click
 * listener, all set at construction and read through getters.
 */
package app.onboarding.model;

import android.view.View;

public class SlideItem {

    private String title;
    private String description;

    private int iconRes;
    private View.OnClickListener clickListener;

    public SlideItem(String title, String description, int iconRes) {
        // Passes a null listener, which SlidesAdapter treats as a plain, non-clickable slide drawn
        // in the default text color.
        this(title,description,iconRes,null);
    }

    public SlideItem(String title, String description, int iconRes,
                     View.OnClickListener clickListener) {
        this.title = title;
        this.description = description;
        this.iconRes = iconRes;
        this.clickListener = clickListener;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public String getDescription() {
        return description;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }
}
