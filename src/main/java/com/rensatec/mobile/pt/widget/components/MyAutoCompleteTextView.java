/*
 * An autocomplete field with a custom font that filters suggestions at any input length and keeps
 * its own threshold value and selected item. Text set through setText can have a run of characters
 * near its end drawn smaller.
 */
package com.rensatec.mobile.pt.widget.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import app.base.StyleableAttrs;

import com.rensatec.mobile.pt.util.FontLoader;

public class MyAutoCompleteTextView extends AutoCompleteTextView {

    boolean shrinkSuffix;
    private int threshold;
    private Object selectedItem = null;

	public MyAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

        // Default before attributes are read; outside edit mode the attribute, which defaults to
        // false, replaces it.
        shrinkSuffix = true;

		if (!isInEditMode()) {
	        final TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.attrIdsGroup77, 0, 0);
            final int typeface = a.getInt(3, 4);
            shrinkSuffix = a.getBoolean(2, false);
	        a.recycle();

	        super.setTypeface(FontLoader.loadTypeface(typeface, context.getAssets()));
		}
	}

	@Override
	public boolean enoughToFilter() {
		return true;
	}

	/**
	 * @return o item selecionado actualmente
	 */
	public Object getItemSelecionado() {
		return selectedItem;
	}

	@Override
	public int getThreshold() {
		return threshold;
	}

	/**
	 * 
	 * Define o objecto que está seleccionado nesta altura
	 * 
	 * @param selectedItem
	 *            o item selecionado
	 */
	public void setItemSelecionado(Object selectedItem) {
		this.selectedItem = selectedItem;
	}

    /**
     * Shows the characters from the fifth-last to the third-last at a smaller size
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        // Applies only to text longer than 5 characters. For "12345,67" (length 8) the span covers
        // indices 3 to 6, so "45," is drawn at three-quarter size.
        if (shrinkSuffix && text != null && text.length() > 5) {
            SpannableString ss = new SpannableString(text);
            ss.setSpan(new RelativeSizeSpan(0.75f), text.length() - 5, text.length()-2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text = ss;
        }
        super.setText(text, type);
    }

    @Override
	public void setThreshold(int threshold) {
		// Negative values are stored as 0; the value is kept locally and not passed to the
		// platform field.
		this.threshold = (threshold < 0) ? 0 : threshold;
	}

}
