/*
 * A ToggleButton that loads its typeface from a styled attribute (index 1, default 3) and ignores
 * clicks once it is checked.
 */
package com.rensatec.mobile.pt.widget.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.rensatec.mobile.pt.util.FontLoader;

import app.base.StyleableAttrs;

public class MyToggle extends ToggleButton {  
  
    public MyToggle(Context context, AttributeSet attrs) {  
        super(context, attrs);  
        if (!this.isInEditMode()) {  
        	TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.myToggle,0,0);
        	int fontName = a.getInt(1, 3);
            a.recycle();
            super.setTypeface(FontLoader.loadTypeface(fontName,context.getAssets()));
        }
    }  

	@Override
	public boolean performClick() {

		// A click goes through only while unchecked, so a tap can turn it on but never off; when
		// checked it returns false without calling super.
		return !this.isChecked() ? super.performClick() : false;
	}
  
}
