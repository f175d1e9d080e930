/*
 * Account movement row with only day, month name, description and amount. Unlike the account and
 * typed variants it sets no year, code, balance or second description, and bindView leaves those
 * views as the base class reset them.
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

public class SimpleMovementItem extends RowData {

    public SimpleMovementItem(MovimentoOutput movimento, Fragment fragment) {
        this.tag = SimpleMovementItem.class.getSimpleName ();
        // Index 2 of the date parts is the day shown; indexes 0 and 1 are not read.
        title = movimento.getDataOperacao ().get (2);
        subtitle = DateUtils.getMonthNameUpper (movimento.getDataOperacao ());
        detail = !TextUtils.isEmpty (movimento.getDescricao1 ()) ? movimento.getDescricao1 () : "";
        // A missing value or amount leaves extra2 null, which shows as empty text; the colour is
        // set only when an amount exists.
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
        holder.descriptionView.setText (detail);
        holder.amountView.setText (extra2);
        holder.amountView.setTextColor (iconResId);
    }
}
