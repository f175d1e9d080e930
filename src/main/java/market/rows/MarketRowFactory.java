/*
 * Creates market rows: a status row for a LoadState or a row for one exchange, returned as
 * MarketRow so callers need not know the concrete class.
 */
package market.rows;

import androidx.fragment.app.Fragment;

import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.ExchangeOutput;
import com.rensatec.mobile.pt.util.LoadState;

public class MarketRowFactory {
    public static MarketRow forMessage(LoadState loadState, Fragment fragment) {
        return new MessageRow(loadState, fragment);
    }

    public static MarketRow forExchange(Fragment fragment, ExchangeOutput output) {
        return new ExchangeRow(fragment, output);
    }
}
