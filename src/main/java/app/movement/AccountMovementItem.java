/*
 * Turns one account movement into a list row. The constructor copies date parts, descriptions, the
 * formatted amount and balance, colours and the detail flag into the inherited RowData fields.
 * bindView writes them into the holder after the base class has cleared it, and
 * BaseListItem.openDetails reads the same fields back to build the detail screen's arguments.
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

public class AccountMovementItem extends RowData {

    public AccountMovementItem(MovimentoOutput movimentoOutput, Fragment fragment) {
        this.tag = AccountMovementItem.class.getSimpleName ();
        // Date parts by index: 2 becomes title, 1 becomes code and 0 becomes value; openDetails
        // later stores them under "dia", "mes" and "ano".
        title = movimentoOutput.getDataOperacao ().get (2);
        code = movimentoOutput.getDataOperacao ().get (1);
        subtitle = DateUtils.getMonthNameUpper (movimentoOutput.getDataOperacao ());
        value = movimentoOutput.getDataOperacao ().get (0);
        detail = !TextUtils.isEmpty (movimentoOutput.getDescricao1 ()) ? movimentoOutput.getDescricao1 () : "";
        extra1 = !TextUtils.isEmpty (movimentoOutput.getDescricao2 ()) ? movimentoOutput.getDescricao2 () : "";
        // Amount, balance and amount colour are set only when the movement has an amount;
        // otherwise both texts are null and show as empty.
        if (movimentoOutput.getValor () != null && movimentoOutput.getValor ().getAmount () != null) {
            extra2 = AppUtils.formatAmountWithUnit (movimentoOutput.getValor ().getAmount (), movimentoOutput.getValor ().getCurrencyCode ());
            extra3 = AppUtils.formatAmountWithUnit (movimentoOutput.getSaldo ().getAmount (), movimentoOutput.getSaldo ().getCurrencyCode ());
            // getColor returns a colour value, not a resource id, and the choice follows the sign:
            // a negative amount takes the first colour, while zero or a positive amount takes the
            // second.
            iconResId = fragment.getResources ().getColor (movimentoOutput.getValor ().getAmount () != null && movimentoOutput.getValor ().getAmount ().signum () == -1 ? 2131099676 : 2131099666);
        } else {
            extra2 = null;
            extra3 = null;
        }
        colorResId = fragment.getResources ().getColor (2131099668);
        clickable = movimentoOutput.isIndicadorDetalhe ();
        options = movimentoOutput.getDetalhes ();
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
        holder.secondDescriptionView.setText (extra1);
        holder.secondDescriptionView.setVisibility (View.VISIBLE);
        holder.amountView.setText (extra2);
        holder.amountView.setTextColor (iconResId);
        holder.balanceView.setText (extra3);
        holder.balanceView.setTextColor (colorResId);
        holder.balanceView.setVisibility (View.VISIBLE);

        // INVISIBLE keeps the arrow's space, so rows line up whether or not they open details.
        if (clickable) {
            holder.detailArrow.setVisibility (View.VISIBLE);
        } else {
            holder.detailArrow.setVisibility (View.INVISIBLE);
        }
    }
}
