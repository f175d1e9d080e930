/*
 * Base for the list rows: getItemType reports the row kind, bindView resets the holder's common
 * views so a subclass sets only what it uses, and openDetails opens the movement detail screen.
 * Subclasses call super.bindView first, then fill in and show their own views.
 */
package app.movement;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

import com.rensatec.mobile.pt.util.AppUtils;

import java.util.ArrayList;

import app.account.MovementDetailFragment;
import app.navigation.FragmentNavigator;

public abstract class BaseListItem {

    protected String tag = BaseListItem.class.getSimpleName ();

    abstract public ItemType getItemType();

    public void bindView(ItemViewHolder holder, View rowView, ViewGroup parent, BaseAdapter adapter, Fragment fragment) {
        // Clear the shared views before subclasses bind their own values.
        holder.dayView.setText ("");
        holder.monthView.setText ("");
        holder.descriptionView.setText ("");
        holder.secondDescriptionView.setText ("");
        // Second description, balance and note start hidden; rows that use them make them visible
        // again.
        holder.secondDescriptionView.setVisibility (View.INVISIBLE);
        holder.amountView.setText ("");
        holder.balanceView.setText ("");
        holder.balanceView.setVisibility (View.INVISIBLE);
        holder.noteView.setText ("");
        holder.noteView.setVisibility (View.INVISIBLE);
    }

    /**
     * Each item class shown here that overrides getItemType returns QUIERO_GENERAL_CHILD.
     */
    public enum ItemType {
        QUIERO_GENERAL_CHILD,
        QUIERO_GENERAL_HEADER,
        QUIERO_GENERAL_MESSAGE,
        QUIERO_LOAD_MORE,
        QUIERO_UNKNOWN
    }

    /**
     * The default acts only for a clickable AccountMovementItem; other rows do nothing unless they
     * override it, as FundMovementItem does.
     */
    public void openDetails(Activity activity) {
        if (this instanceof AccountMovementItem) {
            AccountMovementItem movimentoItem = (AccountMovementItem) this;

            if (movimentoItem.clickable) {
                Bundle bundle = new Bundle ();
                bundle.putString ("description1", movimentoItem.detail);
                bundle.putString ("description2", movimentoItem.extra1);
                bundle.putString ("saldo", movimentoItem.extra3);
                bundle.putString ("valor", movimentoItem.extra2);
                bundle.putString ("dia", movimentoItem.title);
                bundle.putString ("mes", movimentoItem.code);
                bundle.putString ("ano", movimentoItem.value);
                // The cast needs options to be an ArrayList or null.
                bundle.putStringArrayList ("detalhes", (ArrayList<String>) movimentoItem.options);

                MovementDetailFragment movimentoDetalhesFragment = new MovementDetailFragment ();
                movimentoDetalhesFragment.setArguments (bundle);

                // Without detail lines the fragment is built but not shown, and a message is
                // displayed instead.
                if (movimentoItem.options != null) {
                    FragmentNavigator.showFragmentWithOptions (activity, movimentoDetalhesFragment, false, false);
                } else {
                    AppUtils.showMessage (activity, activity.getString (2131690021));
                }
            }
        }
    }
}
