/*
 * Popup that shows the value, volume and date of the quote behind a selected chart entry. The
 * constructor looks up the label views once. Later, b asks the QuoteProvider for the
 * GraphicsQuotesOutput of the entry and formats its price with the stored currency and decimals.
 * The offsets move the popup left by half its width and up by its height less halfHeight.
 */
package com.rensatec.mobile.pt.chart;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import b.b.a.a.d.l;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.GraphicsQuotesOutput;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.DateUtils;

public class GraphicMarkerView extends BaseMarkerView {

    /**
     * Maps an entry and position passed to b to its quote; TimeMarkerView calls it a second time
     * for the same entry.
     */
    public interface QuoteProvider {
        public GraphicsQuotesOutput getQuoteAt(l e, int position);
    }

    protected TextView labelOne;
    protected TextView valueOne;
    protected TextView labelTwo;
    protected TextView valueTwo;
    protected TextView labelThree;

    protected int decimals;
    protected String currency;

    /**
     * Half the indicator circle's height in pixels, truncated to an int; for example, a 25 px
     * dimension gives 12.
     */
    private int halfHeight = 0;
    protected QuoteProvider quoteProvider;

    public GraphicMarkerView(Context context, int layoutResource, QuoteProvider quoteProvider, int decimals, String currency) {
        super(context, layoutResource);
        this.quoteProvider = quoteProvider;
        this.decimals = decimals;
        this.currency = currency;

        halfHeight = (int) (context.getResources().getDimensionPixelSize(R.dimen.graphic_popup_circle_indicator_height) / 2f);

        labelOne = (TextView) findViewById(R.id.graphic_marker_label_one);
        valueOne = (TextView) findViewById(R.id.graphic_marker_value_one);
        labelTwo = (TextView) findViewById(R.id.graphic_marker_label_two);
        valueTwo = (TextView) findViewById(R.id.graphic_marker_value_two);
        labelThree = (TextView) findViewById(R.id.graphic_marker_label_three);
        ImageView indicatorArrow = (ImageView) findViewById(R.id.graphic_marker_image_three);
    }

    @Override
    public int getXOffset() {
        return -(getWidth() / 2);
    }

    @Override
    public int getYOffset() {
        // For example, a popup 100 px tall with halfHeight 12 returns -88.
        return -getHeight() + halfHeight;
    }

    @Override
    public void b(l e, int i) {
        // With no provider, the views keep their previous text. The provider must return a
        // non-null quote, because its fields are read without a check.
        if (quoteProvider != null) {
            GraphicsQuotesOutput quoteOutput = quoteProvider.getQuoteAt(e, i);

            labelOne.setText(getContext().getString(
                    R.string.si_fox_graphics_label_valor));
            valueOne.setText(AppUtils.formatPrice(quoteOutput.getEntryPx(), currency, decimals));

            labelTwo.setText(getContext().getString(
                    R.string.si_fox_graphics_label_volume));
            valueTwo.setText(AppUtils.formatVolume(quoteOutput.getTotalVolumeTraded(), currency));

            labelThree.setText(DateUtils.formatDisplayDate(quoteOutput.getEntryDate()));
        }
    }

}
