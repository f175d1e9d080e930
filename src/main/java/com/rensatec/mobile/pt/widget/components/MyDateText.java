/*
 * An EditText that loads its typeface from a styled attribute, keeps an optional Date beside its
 * text, and can show an extra error drawable state. Every text change clears the error and tells
 * MyApp whether the text is exactly "Hoje". MyTimeText reads that flag when it chooses which
 * picker to open.
 */
package com.rensatec.mobile.pt.widget.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.util.FontLoader;

import java.util.Date;

import app.base.StyleableAttrs;

public class MyDateText extends EditText {
    // Attribute of the error drawable state
    private static final int[] ERROR_STATE = { 2130969175 };
    private boolean error = false;
    /**
     * Held apart from the text: typing and setText never change it, so callers keep it in step
     * through setDate.
     */
    Date date = null;
    public MyDateText(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (!this.isInEditMode()) {
            // Attribute index 1 picks the font (default 4) and index 0 the initial error flag.
            // Both are skipped in the layout editor, where the default typeface stays.
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.myDateText,0,0);
            int fontName = a.getInt(1, 4);
            error = a.getBoolean(0,false);
            a.recycle();

            super.setTypeface(FontLoader.loadTypeface(fontName,context.getAssets()));
        }
    }

    public Date getDate(){
        return date;
    }
    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        if (error) {
            // One extra slot is requested so that mergeDrawableStates has room to append the error
            // state.
            final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
            mergeDrawableStates(drawableState, ERROR_STATE);
            return drawableState;
        } else {
            return super.onCreateDrawableState(extraSpace);
        }
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start,
                                 final int lengthBefore, final int lengthAfter) {
        setError(false);
        // Runs on every edit, including each setText, so the shared flag follows the current text.
        MyApp.setTodaySelected(text.toString().equals("Hoje"));
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    public void setDate(Date date){
        this.date = date;
    }

    public void setError(boolean error) {
        if (this.error != error) {
            this.error = error;
            refreshDrawableState();
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);

        setError(false);
    }
}
