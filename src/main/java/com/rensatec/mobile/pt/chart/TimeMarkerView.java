/*
 * GraphicMarkerView variant that keeps the value and volume rows but shows the quote's entry time
 * in labelThree in place of the date.
 */
package com.rensatec.mobile.pt.chart;

import android.content.Context;

import b.b.a.a.d.l;

import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.GraphicsQuotesOutput;

public class TimeMarkerView extends GraphicMarkerView {

    public TimeMarkerView(Context context, int layoutResource, QuoteProvider quoteProvider, int decimals, String currency) {
        super(context, layoutResource, quoteProvider, decimals, currency);
    }

    @Override
    public void b(l e, int i) {
        super.b(e, i);

        // Runs after super.b has already written the date, so the time overwrites it; the provider
        // is called again for the same entry.
        if (quoteProvider != null) {
            GraphicsQuotesOutput quoteOutput = quoteProvider.getQuoteAt(e, i);
            this.labelThree.setText(quoteOutput.getEntryTime());
        }
    }

}
