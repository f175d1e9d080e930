/*
 * Wraps a direct debit as a list row that shows the creditor name, a labelled getNumAutoriz value
 * and the state description. It hides the date views and opens DebitDetailFragment for the stored
 * debit when the row is tapped.
 */
package app.movement;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

import com.rensatec.mobile.pt.debits.beans.DDOutput;

import app.debits.ui.DebitDetailFragment;
import app.navigation.FragmentNavigator;

public class DebitItem extends RowData {

    private DDOutput debito;

    public DebitItem(DDOutput debito, Fragment fragment) {
        this.debito = debito;
        tag = DebitItem.class.getSimpleName ();
        // The state text is copied only when present; otherwise extra3 is left untouched.
        if (debito.getDescricaoEstado () != null) {
            extra3 = debito.getDescricaoEstado ();
        }
        detail = !TextUtils.isEmpty (debito.getNomeCredor ()) ? debito.getNomeCredor () : "";
        // Label and number are joined with a space; an empty number gives an empty line, not a
        // bare label.
        extra1 = !TextUtils.isEmpty (debito.getNumAutoriz ()) ? fragment.getString (2131690274) + " " + debito.getNumAutoriz () : "";
        colorResId = fragment.getResources ().getColor (2131099668);
    }

    private void onItemClick(Fragment fragment, View view) {
        openDebitDetails (fragment.getActivity ());
    }

    private void openDebitDetails(Context context) {
        FragmentNavigator.showFragment (context, DebitDetailFragment.newInstance (null, null, debito));
    }

    @Override
    public ItemType getItemType() {
        return ItemType.QUIERO_GENERAL_CHILD;
    }

    @Override
    public void bindView(ItemViewHolder holder, View rowView, ViewGroup parent, BaseAdapter adapter, Fragment fragment) {
        super.bindView (holder, rowView, parent, adapter, fragment);
        // Day, month and year are hidden with GONE, which frees their space, yet they still
        // receive text.
        holder.dayView.setVisibility (View.GONE);
        holder.dayView.setText (title);
        holder.monthView.setText (subtitle);
        holder.monthView.setVisibility (View.GONE);
        // The holder may lack a yearView, so it is checked before use.
        if (holder.yearView != null) {
            holder.yearView.setVisibility (View.GONE);
            holder.yearView.setText (value);
        }
        holder.descriptionView.setText (detail);
        holder.secondDescriptionView.setText (extra1);
        holder.secondDescriptionView.setVisibility (View.VISIBLE);
        holder.amountView.setText (extra2);
        holder.amountView.setTextColor (iconResId);
        holder.balanceView.setText (extra3);
        holder.balanceView.setTextColor (colorResId);
        holder.balanceView.setVisibility (View.VISIBLE);
        // Each bind replaces the row's click listener, so a tap opens the debit of the item bound
        // last.
        rowView.setOnClickListener (v -> onItemClick (fragment, v));
    }
}
