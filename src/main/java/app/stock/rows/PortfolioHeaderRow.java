/*
 * Portfolio header row that shows the first header string and hosts a pie chart, passed in
 * ready-made, inside the holder's chart container.
 */
package app.stock.rows;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.github.mikephil.charting.charts.PieChart;

import java.util.List;

public class PortfolioHeaderRow extends SummaryRow {

    private String header;

    private PieChart chartView;

    public PortfolioHeaderRow(List<String> headerData, PieChart chart, Fragment fragment) {
        // Only the first element is used; an empty list throws here.
        this.header = headerData.get(0);
        chartView = chart;
    }

    @Override
    public RowType getRowType() {
        return RowType.TITLE_GENERAL_HEADER_CARTEIRA;
    }

    public void bindViews(final SummaryViewHolder holder,
                             View convertView,
                             ViewGroup parent,
                             BaseAdapter adapter, Fragment fragment) {

        holder.headerView.setText(header);

        if(chartView != null) {
            // remove previous chart if exists
            holder.chartContainer.removeAllViews();
            // remove chart if already has parent
            ViewGroup viewParent = (ViewGroup) chartView.getParent();
            if(viewParent != null) {
                viewParent.removeAllViews();
            }
            holder.chartContainer.addView(chartView);
        }
    }

    @Override
    public void bindFooter(FragmentActivity navigator) {

	}
}
