/*
 * Same marker as PriceMarkerView, except that the date line shows the quote's time.
 */
package app.chart;

import android.content.Context;

import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.GraphicsQuotesOutput;

import com.github.mikephil.charting.data.Entry;

public class TimeMarkerView extends PriceMarkerView {
	public TimeMarkerView(Context context, int layoutResource, PriceMarkerView.QuoteSource source, int decimals, String currency) {
		super(context, layoutResource, source, decimals, currency);
	}
	
	@Override
	public void refreshContent(Entry entry, int index) {
		// The parent fills every field first, so only the date text is overwritten here, and the
		// source is queried twice per refresh.
		super.refreshContent(entry, index);
		// Shows the quote's time instead of its date
		if (this.quoteSource != null) {
			GraphicsQuotesOutput quote = this.quoteSource.getQuote(entry, index);
			this.dateValue.setText(quote.getEntryTime());
		}
	}
}
