/*
 * Plain stand-in for the MPAndroidChart charting library (com.github.mikephil.charting), written
 * for this project from what the app calls. It keeps the data it is given and draws plain bars,
 * lines and slices on a Canvas. The library classes already in the tree (app.chart.core) are used
 * where they exist.
 */
package com.github.mikephil.charting.animation;

import android.animation.ValueAnimator;

/**
 * Holds the drawing phases of a chart (0 = nothing drawn, 1 = all drawn) and runs them from 0 to 1
 * over the given time, telling the listener at each step.
 */
public class ChartAnimator {

    private final ValueAnimator.AnimatorUpdateListener listener;
    private float phaseX = 1f;
    private float phaseY = 1f;

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        this.listener = listener;
    }

    public float getPhaseX() {
        return phaseX;
    }

    public float getPhaseY() {
        return phaseY;
    }

    public void animateX(int durationMillis) {
        phaseX = 0f;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> phaseX = (float) a.getAnimatedValue());
        animator.addUpdateListener(listener);
        animator.start();
    }

    public void animateY(int durationMillis) {
        phaseY = 0f;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> phaseY = (float) a.getAnimatedValue());
        animator.addUpdateListener(listener);
        animator.start();
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        animateX(durationMillisX);
        animateY(durationMillisY);
    }
}
