/*
 * Prepaid card row that colours a negative balance differently, after the activation-pending
 * colour has taken precedence.
 */
package com.rensatec.mobile.pt.aggregatedinfo;

import androidx.fragment.app.Fragment;

import com.rensatec.mobile.pt.cartoes.beans.CartaoOutput;
import com.rensatec.mobile.pt.util.ProductCategory;

public class PrepaidCardInfoItem extends CardInfoItem {
	
	public PrepaidCardInfoItem(CartaoOutput card, Fragment fragment, int valueColor, int negativeValueColor, int activationPendingColor, int layoutFlags) {

		super(card, ProductCategory.CARTAO_RECARREGAVEL, fragment, layoutFlags);
		
		if (isActivationPending()) {
			setValueColor(activationPendingColor);
		} else {
			// Value and amount are both null-checked before signum, so a missing value falls back
			// to valueColor; an amount of -5 picks negativeValueColor, and 0 picks valueColor.
			setValueColor(card.getValor() != null && card.getValor().getAmount() != null && card.getValor().getAmount().signum() == -1 ? negativeValueColor : valueColor);
		}
	}
}
