/*
 * Plain stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib), written for
 * this project. It keeps the members the app calls: a content view with a menu view that is
 * shown over it on one side, and the settings the app passes.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The menu opens and closes at once, laid over the content with a dimming overlay that closes it
 * on click; SlidingMenu instead slides the content aside to reveal the menu behind it and follows
 * touch drags.
 */
public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    private final FrameLayout contentFrame;
    private final FrameLayout menuFrame;
    private final View shadow;
    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int behindOffset;
    private int shadowWidth;
    private float fadeDegree;
    private boolean slidingEnabled = true;

    public SlidingMenu(Context context) {
        super(context);
        contentFrame = new FrameLayout(context);
        addView(contentFrame, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shadow = new View(context);
        shadow.setVisibility(View.GONE);
        shadow.setOnClickListener(v -> showContent());
        addView(shadow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        menuFrame = new FrameLayout(context);
        menuFrame.setVisibility(View.GONE);
        menuFrame.setClickable(true);
        addView(menuFrame, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setContent(View view) {
        contentFrame.removeAllViews();
        contentFrame.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public View getContent() {
        return contentFrame.getChildCount() > 0 ? contentFrame.getChildAt(0) : null;
    }

    public void setMenu(View view) {
        menuFrame.removeAllViews();
        menuFrame.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public View getMenu() {
        return menuFrame.getChildCount() > 0 ? menuFrame.getChildAt(0) : null;
    }

    public void showMenu() {
        showMenu(true);
    }

    /**
     * The animate flag is ignored, so the menu appears at once, whereas SlidingMenu animates the
     * slide when it is true.
     */
    public void showMenu(boolean animate) {
        // The menu takes the width less the behind offset, on the side the mode names.
        int width = getWidth() > 0 ? getWidth() - behindOffset : ViewGroup.LayoutParams.MATCH_PARENT;
        menuFrame.setLayoutParams(new LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT,
                mode == RIGHT ? Gravity.END : Gravity.START));
        menuFrame.setVisibility(View.VISIBLE);
        shadow.setVisibility(View.VISIBLE);
        shadow.setAlpha(fadeDegree);
    }

    public void showContent() {
        showContent(true);
    }

    public void showContent(boolean animate) {
        menuFrame.setVisibility(View.GONE);
        shadow.setVisibility(View.GONE);
    }

    public void toggle() {
        toggle(true);
    }

    public void toggle(boolean animate) {
        if (isMenuShowing()) {
            showContent(animate);
        } else if (slidingEnabled) {
            showMenu(animate);
        }
    }

    public boolean isMenuShowing() {
        return menuFrame.getVisibility() == View.VISIBLE;
    }

    public void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
    }

    public boolean isSlidingEnabled() {
        return slidingEnabled;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Only kept for the getter; no touch handling reads it, so no drag ever opens the menu, unlike
     * SlidingMenu.
     */
    public void setTouchModeAbove(int touchMode) {
        touchModeAbove = touchMode;
    }

    public int getTouchModeAbove() {
        return touchModeAbove;
    }

    public void setBehindOffset(int offset) {
        behindOffset = offset;
    }

    public void setBehindOffsetRes(int resId) {
        setBehindOffset(getContext().getResources().getDimensionPixelSize(resId));
    }

    /**
     * Stored but never used; the overlay always covers the whole view, while SlidingMenu draws a
     * shadow strip of this width beside the content.
     */
    public void setShadowWidth(int width) {
        shadowWidth = width;
    }

    public void setShadowWidthRes(int resId) {
        setShadowWidth(getContext().getResources().getDimensionPixelSize(resId));
    }

    public void setShadowDrawable(int resId) {
        shadow.setBackgroundResource(resId);
    }

    public void setFadeDegree(float degree) {
        fadeDegree = degree;
    }
}
