/*
 * Shared base for credit, debit and prepaid card rows. The constructor picks the displayed value
 * from the activation state and a preference flag. performAction either launches card activation
 * for a pending card or opens the card screen. Subclasses set the text colour and row kind after
 * this constructor runs, reading isPending().
 */
package app.summary.item;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.cartoes.beans.CartaoOutput;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.CardType;
import com.rensatec.mobile.pt.util.ProductType;

import app.base.PrefsStore;
import app.navigation.FragmentNavigator;
import app.navigation.IntentFactory;

/**
 * Extends DetailItem and implement his behaviour on his implemented abstract methods.
 */

public abstract class CardItem extends DetailItem {

    /**
     * True while the card awaits activation; it drives the value text, the suffix style and the
     * tap target.
     */
    private boolean pending = false;

    private ProductType cardType;
    private CartaoOutput card;

    public CardItem(CartaoOutput card, ProductType cardType, Fragment fragment, int margin) {
        super(margin);
        this.card = card;
        this.cardType = cardType;
        this.pending = card.isActivationPending();
        this.title = card.getDescritivo();

        // Active card: the amount formatted with its currency, or "-" when the card has no amount
        // object.
        if (!pending)
            value = card.getValor() != null ? AppUtils.formatAmountWithUnit(card.getValor().getAmount(), card.getValor().getCurrencyCode()) : "-";
        else {
            // Pending card: the activation prompt appears only when the flag is the string "true";
            // otherwise the value is blank.
            if (PrefsStore.cardActivationEnabled.equals("true")) { // card activation screen is enabled
                value = fragment.getString(R.string.aggregated_info_pending_card_activation_value);
            } else {
                value = "";
            }
        }
    }

    @Override
    public void bindView(ItemViewHolder holder, View v, ViewGroup parent, BaseAdapter adapter, Fragment fragment) {
        super.bindView(holder, v, parent, adapter, fragment);

        // Suffix style is turned off for pending cards, whose value is plain text rather than an
        // amount. This runs after DetailItem.bindView, so it overrides the suffix style set there.
        holder.value.setSuffixStyle(!pending, getMargin());
        holder.value.setText(value);
    }

    @Override
    public void performAction(Activity activity) {
        if (pending) {
            CardType type = null;
            // The activation intent needs the card kind, which is derived from the concrete
            // subclass; it stays null for any other subclass.
            if (this instanceof PrepaidCardItem)
                type = CardType.RECARREGAVEL;
            else if (this instanceof DebitCardItem)
                type = CardType.DEBITO;
            else if (this instanceof CreditCardItem)
                type = CardType.CREDITO;

            if (PrefsStore.cardActivationEnabled.equals("true")) { // card activation screen is enabled
                // Request code 1000 tags the activation result for the activity. When the flag is
                // not "true", tapping a pending card does nothing.
                activity.startActivityForResult(IntentFactory.createActivarCartaoIntent(activity, card, type), 1000);
            }
        } else {
            // Active cards open the card screen with the product type passed in by the subclass.
            FragmentNavigator.openCardScreen(activity, card, this.cardType);
        }
    }

    protected boolean isPending() {
        return pending;
    }
}
