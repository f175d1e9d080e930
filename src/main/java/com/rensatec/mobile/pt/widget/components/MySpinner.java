/*
 * A Spinner that can show an extra error drawable state, read first from a styled attribute and
 * changed through setError. Opening the spinner with a click clears the error.
 */
package com.rensatec.mobile.pt.widget.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Spinner;

import app.base.StyleableAttrs;

public class MySpinner extends Spinner {
    // Attribute of the error drawable state
    private static final int[] ERROR_STATE = { 2130969175 };
    private boolean error = false;
    public MySpinner(Context context, AttributeSet attrs) {
   
        super(context, attrs);
        if (!this.isInEditMode()) {
            // Index 0 holds the initial error flag; in the layout editor it stays false.
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.mySpinner,0,0);
            error = a.getBoolean(0,false);
            a.recycle();
        }
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        if (error) {
            // Asks for one extra slot so that mergeDrawableStates can append the error state.
            final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
            mergeDrawableStates(drawableState, ERROR_STATE);
            return drawableState;
        } else {
            return super.onCreateDrawableState(extraSpace);
        }
    }

    @Override
    public boolean performClick() {
        setError(false);
        return super.performClick();
    }


    public void setError(boolean error) {
        // Only a real change calls refreshDrawableState, so repeated calls with the same value do
        // nothing.
        if (this.error != error) {
            this.error = error;
            refreshDrawableState();
        }
    }
}
