/*
 * Prepaid card row that picks its value colour in priority order: grey while pending, then the
 * negative colour when the amount is present and below zero, otherwise normal.
 */
package app.summary.item;

import androidx.fragment.app.Fragment;

import com.rensatec.mobile.pt.cartoes.beans.CartaoOutput;
import com.rensatec.mobile.pt.util.ProductType;

/**
 * Extends CardItem and implement his behaviour on his implemented abstract methods.
 */

public class PrepaidCardItem extends CardItem {

    public PrepaidCardItem(CartaoOutput card, Fragment fragment, int normalColor, int negativeColor, int greyColor, int margin) {
        super(card, ProductType.CARTAO_RECARREGAVEL, fragment, margin);

        // Example: an active card at -5 gets negativeColor, while a pending card at -5 stays grey
        // because pending is checked first.
        if (isPending())
            setTextColor(greyColor);
        else if (card.getValor() != null && card.getValor().getAmount() != null && card.getValor().getAmount().signum() == -1)
            setTextColor(negativeColor);
        else
            setTextColor(normalColor);
    }
}
