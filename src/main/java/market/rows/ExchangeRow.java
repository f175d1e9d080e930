/*
 * A market list row for one exchange: it shows the exchange description as title and the PraCodigo
 * value as subtitle. Tapping it opens ExchangeTitlesFragment for that exchange through
 * ScreenNavigator.
 */
package market.rows;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.ExchangeOutput;

import app.navigation.ScreenNavigator;
import app.stockmarket.ui.ExchangeTitlesFragment;

public class ExchangeRow extends MarketRow {

    private ExchangeOutput exchange;

    /**
     * The fragment argument is not kept; only the exchange is stored.
     */
    public ExchangeRow(Fragment fragment, ExchangeOutput output) {
        this.exchange = output;
    }

    @Override
    public RowType getType() {
        return RowType.MARKET_GENERAL_CHILD;
    }

    @Override
    public void bind(RowHolder holder, View v, ViewGroup parent, BaseAdapter a, Fragment f) {
        // The base bind hides the icon and title first, so the title has to be made visible again
        // after its text is set.
        super.bind(holder, v, parent, a, f);

        holder.title.setText(exchange.getExchangeDescr());
        holder.title.setVisibility(View.VISIBLE);

        holder.subtitle.setText(exchange.getPraCodigo());
        holder.subtitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDetail(FragmentActivity activity) {
        ScreenNavigator.showInvestmentScreen(activity, ExchangeTitlesFragment.newInstance(exchange));
    }
}
