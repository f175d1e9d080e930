/*
 * Shows one order-book order as a list row. The constructor computes every display string and the
 * status icon once, resetViews copies them into the recycled holder, and attachInfo opens the
 * order's detail fragment.
 */
package app.orderbook.rows;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.navigation.ScreenNavigator;
import app.quote.QuoteFormatter;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.stockmarket.valores.ordens.beans.LoadBookOutput;
import com.rensatec.mobile.pt.util.DateUtils;
import orderbook.OrderDetailFragment;

public class OrderDetailRow extends OrderRowBase {
    private LoadBookOutput order;
    private String title;
    private String quantity;
    private String quantityLabel;
    private String statusText;
    private Drawable statusIcon;
    private String sessionLabel;

    public OrderDetailRow(Fragment context,LoadBookOutput order) {
        this.order = order;

        title = order.getSideDesc() + " " + order.getDisplayName();

        // A null quantity counts as 0. The (int) cast truncates, so 2.7 shows as "2", while the
        // label test below still compares the unrounded 2.7 with 1.
        double qtd = order.getOrderQty() != null? order.getOrderQty().doubleValue() : 0d;
        quantity = String.valueOf((int)qtd);
        // Only a quantity of exactly 1 picks quote_negotiation; values such as 0 or 2 pick
        // quotes_negotiation.
        quantityLabel = context.getString(qtd == 1? R.string.quote_negotiation : R.string.quotes_negotiation);
        statusText = order.getOrdStatusDesc();
        statusIcon = QuoteFormatter.statusDot(context.getActivity(), order.getOrdStatus());
        // A null or empty session id gives an empty label, so DateUtils.formatTime is never called
        // with it.
        sessionLabel = order.getSessionId() != null && !order.getSessionId().isEmpty() ? DateUtils.formatTime(order.getSessionId()) : "";
    }

    @Override
    public OrderRowType getType() {
        return OrderRowType.ORDER_GENERAL_CHILD;
    }

    @Override
    public void resetViews(OrderRowViewHolder holder,
                           View convertView, ViewGroup parent, BaseAdapter adapter, Fragment context) {

        // super hides every holder view first. Each view this row uses is then shown again, so
        // nothing left by the row that last used the holder stays visible.
        super.resetViews(holder, convertView, parent, adapter, context);

        // map the model to the views here
        holder.titleView.setText(title);
        holder.titleView.setVisibility(View.VISIBLE);

        holder.quantityView.setText(quantity);
        holder.quantityView.setVisibility(View.VISIBLE);

        holder.quantityLabelView.setText(quantityLabel);
        holder.quantityLabelView.setVisibility(View.VISIBLE);

        holder.statusView.setText(statusText);
        holder.statusView.setCompoundDrawablesWithIntrinsicBounds(statusIcon, null, null, null);
        holder.statusView.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.small_margin));
        holder.statusView.setVisibility(View.VISIBLE);

        holder.sessionView.setText(sessionLabel);
        holder.sessionView.setVisibility(View.VISIBLE);

    }


    @Override
    public void attachInfo(FragmentActivity context) {
        ScreenNavigator.showDepositScreen(context, OrderDetailFragment.newInstance(order));
    }


}
