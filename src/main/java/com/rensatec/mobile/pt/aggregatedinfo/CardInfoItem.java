/*
 * Shared card-row logic for the prepaid, debit and credit subclasses. The constructor fixes the
 * displayed amount from the card's state: a formatted value with currency, a dash when the card
 * has no value, or, for a card awaiting activation, an activation prompt or empty text depending
 * on a preference flag. open either starts the activation flow for a pending card or opens the
 * card's screen with the category passed in by the subclass.
 */
package com.rensatec.mobile.pt.aggregatedinfo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

import com.rensatec.mobile.pt.AppPreferences;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.cartoes.beans.CartaoOutput;
import com.rensatec.mobile.pt.util.BbvaUtils;
import com.rensatec.mobile.pt.util.CardType;
import com.rensatec.mobile.pt.util.ProductCategory;
import com.rensatec.mobile.pt.util.navigation.IntentFactory;
import com.rensatec.mobile.pt.util.navigation.ScreenNavigator;

public abstract class CardInfoItem extends AmountInfoItem2 {

	private boolean activationPending = false;
	private CartaoOutput card;
	private ProductCategory productType;

	public CardInfoItem(CartaoOutput card, ProductCategory productType, Fragment fragment, int layoutFlags) {

		super(layoutFlags);

		this.card = card;
		this.productType = productType;
		this.activationPending = card.isActivationPending();
		this.title = card.getDescritivo();

		if (!activationPending) {

			this.amount = card.getValor() != null ? BbvaUtils.formatAmountWithCurrency(card.getValor().getAmount(), card.getValor().getCurrencyCode()): "-";
		} else {
			// readHelpCache is compared with the string "true", so any other value, such as
			// "false", leaves a pending card's amount blank.
			if (AppPreferences.readHelpCache.equals(String.valueOf(true)))
				this.amount = fragment.getString(R.string.activar_cartao);
			else
				this.amount = "";
		}
	}

	@Override
	public void bindView(InfoViewHolder holder, View convertView, ViewGroup parent, BaseAdapter adapter, Fragment fragment) {

		super.bindView(holder, convertView, parent, adapter, fragment);

		// The amount style depends on whether activation is pending, and the amount text is set
		// after the superclass binding.
		holder.amountView.setAmountStyle(!activationPending, getLayoutFlags());
		holder.amountView.setText(amount);
	}
	@Override
	public void open(Activity activity) {
		//Activate card
		if (activationPending) {

			CardType cardType = null;

			// The card type is inferred from the concrete subclass; a subclass outside these three
			// leaves it null when it reaches the intent factory.
			if (this instanceof PrepaidCardInfoItem) {
				cardType = CardType.RECARREGAVEL;
			} else
			//Debit Card
			if (this instanceof DebitCardInfoItem) {
				cardType = CardType.DEBITO;
			} else
			//Credit Card
			if (this instanceof CreditCardInfoItem) {
				cardType = CardType.CREDITO;
			}

			// The same preference check as in the constructor gates the activation screen, so with
			// it off, tapping a pending card does nothing; request code 1000 identifies the result
			// when it returns to the activity.
			if (AppPreferences.readHelpCache.equals(String.valueOf(true))) {
				Intent cardActivationIntent = IntentFactory.createIntent(activity, card, cardType);
				activity.startActivityForResult(cardActivationIntent, 1000);
			}

		} else {
			//Normal Card
			ScreenNavigator.openCard(activity, card, productType);
		}
	}

	protected boolean isActivationPending() {
		return activationPending;
	}
}
