/*
 * Animates a view's height by rewriting its LinearLayout.LayoutParams on each frame and requesting
 * layout. Direction 0 grows the view from 1 pixel toward initialHeight, then restores
 * WRAP_CONTENT. Any other direction shrinks it from its current height and finally sets it GONE.
 * The view's parent must give it LinearLayout.LayoutParams, or the constructor's cast fails.
 */
package com.rensatec.mobile.pt.util.alert;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

public class AlertCollapseAnimation extends Animation {

    public interface AnimationListener {

        public abstract void onHidden(View view);

        public abstract void onShown(View view);
    }

    private View view;

    // 0 expands the view, any other value collapses it
    private int direction;

    private int initialHeight;
    /**
     * The same object the view holds, so edits here change the view's layout directly.
     */
    private LinearLayout.LayoutParams layoutParams;

    private AnimationListener listener;

    /**
     * Creates a new AlertCollapseAnimation;
     *
     * @param view
     * @param duration
     * @param direction 0 to expand (show), 1 to collapse (hide)
     */
    public AlertCollapseAnimation(View view, int duration, int direction) {

        setDuration(duration);
        this.view = view;
        // For expansion this is usually 0 before layout, so callers pass a measured height through
        // setInitialHeight.
        this.initialHeight = view.getHeight();
        this.layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();

        this.direction = direction;

        if (this.direction == 0) {
            layoutParams.height = 1;

        } else {
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }

        view.setVisibility(View.VISIBLE);
    }

    public void setInitialHeight(int initialHeight) {

        this.initialHeight = initialHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {

        super.applyTransformation(interpolatedTime, t);

        // Example: initialHeight 300 at interpolatedTime 0.25 gives 75 when expanding and 225 when
        // collapsing.
        if (interpolatedTime < 1f) {

            if (direction == 0) {
                //We are expanding
                layoutParams.height = (int) (initialHeight * interpolatedTime);

            } else {
                //We are collapsing
                layoutParams.height = (int) (initialHeight * (1 - interpolatedTime));
            }

            //Layout our changes on the view
            view.requestLayout();

        } else { // Full expanded

            if (direction == 0) {
                // WRAP_CONTENT at the end lets the view follow later content changes instead of
                // staying at the measured pixel height.
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                view.requestLayout();

                if (listener != null) {
                    listener.onShown(view);
                }

            } else { // Full collapsed

                view.setVisibility(View.GONE);

                if (listener != null) {
                    listener.onHidden(view);
                }

            }
        }
    }

}
