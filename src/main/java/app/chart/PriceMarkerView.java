/*
 * Popup marker for a selected chart value. On each refresh it asks a QuoteSource for the quote
 * behind the entry, then fills the price, volume and date text views from that quote.
 */
package app.chart;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.GraphicsQuotesOutput;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.DateUtils;

import com.github.mikephil.charting.data.Entry;

public class PriceMarkerView extends BaseMarkerView {
	protected int decimals;
	protected ImageView icon;
	protected TextView priceLabel;
	protected TextView priceValue;
	protected TextView volumeLabel;
	protected TextView volumeValue;
	protected TextView dateValue;
	protected QuoteSource quoteSource;
	protected String currency;
	private int verticalOffset = 0;
	
	public PriceMarkerView(Context context, int layoutResource, QuoteSource source, int decimals, String currency) {
		super(context, layoutResource);
		this.quoteSource = source;
		this.decimals = decimals;
		this.currency = currency;
		// With a cursor width of 6 px this is 3, which getYOffset adds back.
		verticalOffset = (int)(context.getResources().getDimensionPixelSize(R.dimen.chart_cursor_width) / 2.0f);
		priceLabel = (TextView)findViewById(R.id.qdj_nb);
		priceValue = (TextView)findViewById(R.id.qdj_val_nb);
		volumeLabel = (TextView)findViewById(R.id.qdj_vol_nb);
		volumeValue = (TextView)findViewById(R.id.qdj_vol_val_nb);
		dateValue =  (TextView)findViewById(R.id.qdj_date);
		// All views are looked up once in the inflated layout, so the layout must contain these
		// ids.
		icon = (ImageView)findViewById(R.id.diac_tit);
	}
	
	@Override
	public void refreshContent(Entry entry, int index) {
		// Without a source nothing is updated, and the views keep their last text.
		if (this.quoteSource != null) {
			// The quote is dereferenced right away, so the source must return one for every entry
			// it can be asked about.
			GraphicsQuotesOutput quote = quoteSource.getQuote(entry, index);
			priceLabel.setText(getContext().getString(R.string.pvc_nb));
			// Formatting uses the currency and decimal count fixed in the constructor.
			priceValue.setText(AppUtils.formatAmountFull(quote.getEntryPx(), currency, decimals));
			volumeLabel.setText(getContext().getString(R.string.vol_nb));
			volumeValue.setText(AppUtils.formatAmountWithUnit(quote.getTotalVolumeTraded(), currency));
			dateValue.setText(DateUtils.formatTime(quote.getEntryDate()));
		}
	}
	
	// Centres the marker horizontally over the selected value
	@Override
	public int getXOffset() {
		// A marker 120 px wide gives -60.
		return -(getWidth() / 2);
	}
	
	// Places the marker above the value, shifted down by half the cursor width
	@Override
	public int getYOffset() {
		// A height of 80 with an offset of 3 gives -77.
		return -getHeight() + this.verticalOffset;
	}
	
	/**
	 * Maps an entry and its index to the quote whose fields fill the marker.
	 */
	public static interface QuoteSource {
		GraphicsQuotesOutput getQuote(Entry entry, int index);
	}
}
