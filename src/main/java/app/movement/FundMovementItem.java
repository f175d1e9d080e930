/*
 * Shows one fund movement as a list row. It keeps the movement, fund, currency and fund ISIN so
 * that openDetails can hand them to the fund movement screen. The constructor derives day, month
 * name, year, description, the formatted amount and its colour, status and note; bindView writes
 * them into the holder and makes the balance and note views visible.
 */
package app.movement;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

import com.rensatec.mobile.pt.fundos.beans.InfoFundoOutput;
import com.rensatec.mobile.pt.fundos.beans.MovimentoFundoOutput;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.DateUtils;

import app.navigation.FragmentNavigator;

public class FundMovementItem extends RowData {

    private MovimentoFundoOutput movimento;
    private InfoFundoOutput fundo;
    private String moeda;
    private String isinFundo;
    private String status;

    /**
     * fund and movimento.getValor() are read without null checks, so both must be present.
     */
    public FundMovementItem(MovimentoFundoOutput movimento, InfoFundoOutput fund, String currency, Fragment fragment) {
        tag = FundMovementItem.class.getSimpleName ();
        this.movimento = movimento;
        isinFundo = fund.getIsin () != null ? fund.getIsin () : "";
        fundo = fund;
        moeda = currency;
        title = movimento.getDataOperacao ().get (2);
        subtitle = DateUtils.getMonthNameUpper (movimento.getDataOperacao ());
        value = movimento.getDataOperacao ().get (0);
        detail = movimento.getDescricao ();
        extra2 = AppUtils.formatAmountWithUnit (movimento.getValor ().getAmount (), movimento.getValor ().getCurrencyCode ());
        // A negative amount takes the first colour value; zero or a positive amount takes the
        // second.
        iconResId = fragment.getResources ().getColor (movimento.getValor ().getAmount () != null && movimento.getValor ().getAmount ().signum () == -1 ? 2131099676 : 2131099666);
        status = !TextUtils.isEmpty (movimento.getStatus ()) ? movimento.getStatus () : "";
        note = !TextUtils.isEmpty (movimento.getIndicadorSelecao ()) ? movimento.getIndicadorSelecao () : "";
    }

    @Override
    public ItemType getItemType() {
        return ItemType.QUIERO_GENERAL_CHILD;
    }

    @Override
    public void bindView(ItemViewHolder holder, View rowView, ViewGroup parent, BaseAdapter adapter, Fragment fragment) {
        super.bindView (holder, rowView, parent, adapter, fragment);
        holder.dayView.setText (title);
        holder.monthView.setText (subtitle);
        holder.bindContext (fragment.getActivity ());
        holder.yearView.setText (value);
        holder.descriptionView.setText (detail);
        holder.amountView.setText (extra2);
        holder.amountView.setTextColor (iconResId);
        // balanceView carries the status text here, not a balance.
        holder.balanceView.setText (status);
        holder.balanceView.setVisibility (View.VISIBLE);
        holder.noteView.setText (note);
        holder.noteView.setVisibility (View.VISIBLE);
    }

    @Override
    public void openDetails(Activity activity) {
        // Overrides the base handling, so every fund row opens details whatever its clickable
        // flag.
        FragmentNavigator.openFundMovementScreen (activity, movimento, fundo, moeda, isinFundo);
    }
}
