/*
 * Credit card row. It passes the credit product type to CardItem, colours the value grey while
 * activation is pending, and sets the empty-tab note.
 */
package app.summary.item;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.cartoes.beans.CartaoOutput;
import com.rensatec.mobile.pt.util.ProductType;

/**
 * Extends CardItem and implement his behaviour on his implemented abstract methods.
 */

public class CreditCardItem extends CardItem {

    /**
     * Whether the card has an amount object, checked independently of the pending state.
     */
    private boolean hasValue = false;

    public CreditCardItem(CartaoOutput card, Fragment fragment, int normalColor, int greyColor, int margin) {
        super(card, ProductType.CARTAO_CREDITO, fragment, margin);
        this.hasValue = (card.getValor() != null);
        // Only the pending state picks the colour here; a negative balance keeps the normal
        // colour, unlike prepaid cards.
        setTextColor(isPending() ? greyColor : normalColor);
        this.note = fragment.getString(R.string.save_card_tab_empty_message);
    }

    @Override
    public ItemType getType() {
        return ItemType.AGGREGATED_INFO_CHILD_ENHANCED;
    }

    @Override
    public void bindView(ItemViewHolder holder, View v, ViewGroup parent, BaseAdapter adapter, Fragment fragment) {
        super.bindView(holder, v, parent, adapter, fragment);
        // With an amount the subtitle keeps its space but stays hidden (INVISIBLE); without one it
        // is removed (GONE), so the two cases give different row heights.
        holder.subtitle.setVisibility(!hasValue ? View.GONE : View.INVISIBLE);
    }
}
