/*
 * Static constructors for the stock summary rows, returning each as SummaryRow. Arguments go
 * unchanged to the matching row constructor, so the message row keeps errorMessage only for a FAIL
 * state.
 */
package app.stock.rows;

import androidx.fragment.app.Fragment;

import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.TituloOutput;
import com.rensatec.mobile.pt.util.LoadState;
import com.github.mikephil.charting.charts.PieChart;

import java.util.List;

public class SummaryRowFactory {

    public static SummaryRow createTitleRow(Fragment fragment, TituloOutput title) {
        return new SecurityTitleRow(fragment, title);
    }

    public static SummaryRow createMessageRow(LoadState state, Fragment fragment, String errorMessage) {
        return new MessageRow(state, fragment, errorMessage);
    }

    public static SummaryRow createPortfolioHeaderRow(List<String> headerData, PieChart chart, Fragment fragment) {
        return new PortfolioHeaderRow(headerData, chart, fragment);
    }
}
