/*
 * Account movement row like SimpleMovementItem that also shows the year part of the date, binding
 * the holder to the fragment's activity before setting it.
 */
package app.movement;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

import com.rensatec.mobile.pt.contas.beans.MovimentoOutput;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.DateUtils;

public class TypedMovementItem extends RowData {

    public TypedMovementItem(MovimentoOutput movimento, Fragment fragment) {
        this.tag = TypedMovementItem.class.getSimpleName ();
        title = movimento.getDataOperacao ().get (2);
        subtitle = DateUtils.getMonthNameUpper (movimento.getDataOperacao ());
        // Index 0 of the date parts becomes the year text, and index 2 the day.
        value = movimento.getDataOperacao ().get (0);
        detail = !TextUtils.isEmpty (movimento.getDescricao1 ()) ? movimento.getDescricao1 () : "";
        // Without a value or amount, extra2 is null and the amount view shows empty; the colour is
        // then not assigned here.
        if (movimento.getValor () != null && movimento.getValor ().getAmount () != null) {
            extra2 = AppUtils.formatAmountWithUnit (movimento.getValor ().getAmount (), movimento.getValor ().getCurrencyCode ());
            iconResId = fragment.getResources ().getColor (movimento.getValor ().getAmount () != null && movimento.getValor ().getAmount ().signum () == -1 ? 2131099676 : 2131099666);
        } else {
            extra2 = null;
        }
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
        // bindContext runs before yearView is set, the same order FundMovementItem uses.
        holder.bindContext (fragment.getActivity ());
        holder.yearView.setText (value);
        holder.descriptionView.setText (detail);
        holder.amountView.setText (extra2);
        holder.amountView.setTextColor (iconResId);
    }
}
