/*
 * Debit card row that only chooses its colour: the pending colour while the card awaits
 * activation, otherwise the normal value colour.
 */
package com.rensatec.mobile.pt.aggregatedinfo;

import androidx.fragment.app.Fragment;

import com.rensatec.mobile.pt.cartoes.beans.CartaoOutput;
import com.rensatec.mobile.pt.util.ProductCategory;

public class DebitCardInfoItem extends CardInfoItem {
	
	public DebitCardInfoItem(CartaoOutput card, Fragment fragment, int valueColor, int activationPendingColor, int layoutFlags) {

		super(card, ProductCategory.CARTAO_DEBITO, fragment, layoutFlags);
		
		setValueColor(isActivationPending() ? activationPendingColor : valueColor);
	}
}
