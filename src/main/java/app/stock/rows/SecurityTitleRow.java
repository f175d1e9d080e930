/*
 * Summary row for one security that formats everything it shows once, in the constructor, from the
 * TituloOutput; on bind it only copies the strings into the holder. bindViews first lets the base
 * class hide every optional view, then makes each of its own views visible again. bindFooter opens
 * the security's detail screen through the navigator.
 */
package app.stock.rows;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.quote.QuoteFormatter;
import app.stockmarket.ui.QuoteDetailFragment;
import app.navigation.ScreenNavigator;
import app.util.pool.Pair2;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.TituloOutput;
import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.Valor;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.DateUtils;

import java.math.BigDecimal;

public class SecurityTitleRow extends SummaryRow {

    protected String displayName;

    protected String variation;

    protected int variationIcon;

    protected String lastUpdate;

    protected String price;

    private String quantityText;

    private String valuationText;

    private TituloOutput title;

    public SecurityTitleRow(Fragment fragment, TituloOutput title) {
        this.title = title;

        displayName = title.getDisplayName();

        // A missing percentage change counts as zero.
        BigDecimal change = title.getVariationPctg() != null ? title.getVariationPctg() : new BigDecimal("0");
        // The price change is wrapped as an amount with currency and rounding only when present;
        // otherwise null goes to changeIndicator along with the percentage.
        Valor quotation = null;
        if (title.getVariationPx() != null) {
            quotation = new Valor();
            quotation.setAmount(title.getVariationPx());
            quotation.setCurrencyCode(title.getDivisa());
            quotation.setRoundPrice(title.getRoundPrice());
        }

        // first is the drawable used as the variation view's left icon, and second is the
        // variation text.
        Pair2<Integer, String> stockIndicator = QuoteFormatter.changeIndicator(quotation, change);

        // The round price gives the number of decimals, truncated toward zero: 2.0 gives 2, and a
        // missing value gives 4.
        int maxDecimals = title.getRoundPrice() != null ? (int) title.getRoundPrice().doubleValue() : 4;
        price = AppUtils.formatAmountFull(title.getCotacao(), title.getDivisa(), maxDecimals);

        variation = stockIndicator.second;
        variationIcon = stockIndicator.first;

        // A missing or empty timestamp shows as an empty date.
        lastUpdate = title.getLastDatetime() != null && !title.getLastDatetime().isEmpty() ? DateUtils.formatDateParts(title.getLastDatetime(), true, false) : "";

        // A zero or missing quantity leaves quantityText null, so the view shows no text. Example:
        // 1 (or 1.00) takes the singular label, while 25 gives "25" plus the plural label.
        if (title.getQtd() != null && title.getQtd().compareTo(BigDecimal.ZERO) != 0) {
            String text;
            if (title.getQtd().doubleValue() == 1) {
                text = fragment.getString(R.string.stock_list_quantity);
            } else {
                text = fragment.getString(R.string.stock_list_quantity_plural);
            }
            quantityText = title.getQtd().toString() + " " + text;
        }
        // Likewise, a zero or missing valuation leaves valuationText null.
        if (title.getValorizacao() != null && title.getValorizacao().compareTo(BigDecimal.ZERO) != 0) {
            valuationText = AppUtils.formatAmountTwoDecimals(title.getValorizacao());
        }
    }

    public RowType getRowType() {
        return RowType.TITLE_GENERAL_CHILD;
    }

    public void bindViews(final SummaryViewHolder holder,
                             View convertView,
                             ViewGroup parent,
                             BaseAdapter adapter, Fragment fragment) {

        // Hides every optional view first, so the icon and message views, which this row never
        // sets, stay hidden on a recycled view.
        super.bindViews(holder, convertView, parent, adapter, fragment);

        holder.nameView.setText(displayName);
        holder.nameView.setVisibility(View.VISIBLE);

        holder.priceView.setText(price);
        holder.priceView.setVisibility(View.VISIBLE);

        holder.variationView.setText(variation);
        holder.variationView.setCompoundDrawablesWithIntrinsicBounds(variationIcon, 0, 0, 0);
        holder.variationView.setVisibility(View.VISIBLE);

        holder.dateView.setText(lastUpdate);
        holder.dateView.setVisibility(View.VISIBLE);

        holder.quantityView.setText(quantityText);
        holder.quantityView.setVisibility(View.VISIBLE);

        holder.valuationView.setText(valuationText);
        holder.valuationView.setVisibility(View.VISIBLE);

    }

    @Override
    public void bindFooter(FragmentActivity navigator) {
        ScreenNavigator.showSavingsScreen(navigator, QuoteDetailFragment.newInstance(title));
    }
}
