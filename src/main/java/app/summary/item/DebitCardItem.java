package app.summary.item;

import androidx.fragment.app.Fragment;

import com.rensatec.mobile.pt.cartoes.beans.CartaoOutput;
import com.rensatec.mobile.pt.util.ProductType;

/**
 * Extends CardItem and implement his behaviour on his implemented abstract methods.
 */

public class DebitCardItem extends CardItem {

    public DebitCardItem(CartaoOutput card, Fragment fragment, int normalColor, int greyColor, int margin) {
        super(card, ProductType.CARTAO_DEBITO, fragment, margin);
        // Grey while activation is pending, otherwise normal. Debit balances are never coloured as
        // negative.
        setTextColor(isPending() ? greyColor : normalColor);
    }
}
