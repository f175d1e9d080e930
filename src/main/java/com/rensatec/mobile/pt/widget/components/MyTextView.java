/*
 * A TextView that loads a chosen typeface, keeping bold if the inflated typeface was bold. It can
 * also draw the part of its text from the locale's decimal separator onward at a smaller relative
 * size. Whether to shrink, and by what ratio, come from styled attributes or setSuffixStyle, and
 * setText applies them each time text is set.
 */
package com.rensatec.mobile.pt.widget.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.util.FontLoader;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.base.StyleableAttrs;

public class MyTextView extends TextView {
    boolean spanSuffix = true;
    float sizeRatio = (float) 0.75;
    boolean bold = false;
    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!this.isInEditMode()) {

            // Read before setTypeface replaces the typeface, so that the bold style can be applied
            // again below.
            bold = (getTypeface() != null) ? getTypeface().isBold() : bold;

            TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.myTextView,0,0);
            int fontName = a.getInt(3, 3);
            spanSuffix = a.getBoolean(2, false);
            // Index 1 gives a pixel size for the shrunk part; when absent it is -1, which keeps
            // the 0.75 ratio.
            setTamanhosCentimos(a.getDimensionPixelSize(1,-1));
            a.recycle();


            if(bold)
                super.setTypeface(FontLoader.loadTypeface(fontName,context.getAssets()),Typeface.BOLD);
            else
                super.setTypeface(FontLoader.loadTypeface(fontName,context.getAssets()));
        }
    }

    private void setTamanhosCentimos(int sizePixels){
        // Turns a pixel size into a ratio of the current text size: 12 px against 16 px text gives
        // 0.75.
        if(sizePixels!=-1)
            sizeRatio =  (((float)(sizePixels))/getTextSize());
    }

    public void setSuffixStyle(boolean spanSuffix,int sizePixels){
        this.spanSuffix =  spanSuffix;
        setTamanhosCentimos(sizePixels);
    }
    @Override
    public void setText(CharSequence text, BufferType type) {
        // Shrinks the text from the last occurrence of the separator on
        if(spanSuffix && !TextUtils.isEmpty(text) && text.length()>5){
            SpannableString ss = new SpannableString(text);
            // The separator is escaped so that '.' or ',' match literally, and texts of five
            // characters or fewer are never shrunk. Because '.*' runs to the end of the line, the
            // first find on one-line text takes in the rest. For "1234,56" tokenPosition is 4, so
            // ",56" is drawn at sizeRatio.
            Matcher m = Pattern.compile("\\"+ MyApp.getInstance().getLocaleSettings().getDecimalSeparator()+".*").matcher(text);
            int tokenPosition = -1;
            while (m !=null && m.find()){
                tokenPosition = m.start();
            }
            if(tokenPosition !=-1){

                int stop = text.length();
                ss.setSpan(new RelativeSizeSpan(sizeRatio), tokenPosition, stop, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                super.setText(ss, type);
            }else
                super.setText(text, type);
        }else
            super.setText(text, type);
    }


}
