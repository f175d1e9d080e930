/*
 * A checkbox with an error flag that adds an error state to its drawable state, so its background
 * can show an error look. Clicking or toggling the box clears the error.
 */
package com.rensatec.mobile.pt.widget.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CheckBox;

import app.base.StyleableAttrs;

import com.rensatec.mobile.pt.R;

public class MyCheckBox extends CheckBox {

    private static final int[] ERROR_STATE_SET = {R.attr.error};
    private boolean error;

    public MyCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.error = false;

        if (!isInEditMode()) {
            final TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.attrIdsGroup72, 0, 0);
            // The error attribute is read only outside edit mode; otherwise the box starts without
            // an error.
            error = a.getBoolean(0, false);
            a.recycle();
        }
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        if (error) {
            // Reserves one extra slot in the state array for the merged error state.
            final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
            mergeDrawableStates(drawableState, ERROR_STATE_SET);
            return drawableState;
        } else {
            return super.onCreateDrawableState(extraSpace);
        }
    }

    @Override
    public boolean performClick() {
        // Clears the error before the click is handled, so the user's choice removes the error
        // look.
        setError(false);
        return super.performClick();
    }

    public void setError(boolean error) {
        // Refreshes the drawable state only when the flag actually changes.
        if (this.error != error) {
            this.error = error;
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setError(false);
        super.toggle();
    }

}
