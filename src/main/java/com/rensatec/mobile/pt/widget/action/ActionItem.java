/*
 * Holds one action entry: title, subtitle, icon resource id and click listener, all set once in a
 * constructor and read through getters.
 */
package com.rensatec.mobile.pt.widget.action;

import android.view.View;

/**
 * Action item with a title, subtitle, icon and an optional click listener.
 */
public class ActionItem {
    private String title;
    private String subtitle;
    private int iconRes;
    /**
     * Null when the three-argument constructor is used, so callers must check it before attaching
     * or invoking it.
     */
    private View.OnClickListener listener;

    public ActionItem(String title, String subtitle, int iconRes) {
        // Delegates to the full constructor with no listener.
        this(title, subtitle, iconRes, null);
    }

    public View.OnClickListener getListener() {
        return listener;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public ActionItem(String title, String subtitle, int iconRes, View.OnClickListener actionListener) {
        this.title = title;
        this.subtitle = subtitle;
        this.iconRes = iconRes;
        this.listener = actionListener;
    }
}
