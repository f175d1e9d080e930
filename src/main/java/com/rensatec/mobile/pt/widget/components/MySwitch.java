/*
 * A Switch with an error flag that adds one extra drawable state. The flag comes from a styled
 * attribute at construction and changes only through setError, since no touch or click here clears
 * it.
 */
package com.rensatec.mobile.pt.widget.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Switch;

import app.base.StyleableAttrs;

public class MySwitch extends Switch {  
  
    // Attribute of the error drawable state
    private static final int[] ERROR_STATE = { 2130969175 };  
  
    private boolean error = false;
  
    public MySwitch(Context context, AttributeSet attrs) {  
        super(context, attrs);  
        if (!this.isInEditMode()) { 	
        	TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.mySwitch,0,0);
        	// Index 0 gives the initial error flag; the layout editor leaves it false.
        	error = a.getBoolean(0, false);
            a.recycle();
        }
    }  
  
    @Override  
    protected int[] onCreateDrawableState(int extraSpace) {  
        if (error) {  
            // The extra slot requested here is the one mergeDrawableStates fills with the error
            // state.
            final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);  
            mergeDrawableStates(drawableState, ERROR_STATE);  
            return drawableState;  
        } else {  
            return super.onCreateDrawableState(extraSpace);  
        }  
    }
    
    public void setError(boolean error) {  
        // Skips the refresh when the flag is unchanged.
        if (this.error != error) {  
            this.error = error;  
            refreshDrawableState();  
        }  
    }  
  
}
