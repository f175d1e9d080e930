/*
 * Credit card row: uses the available-balance note, picks the pending or normal colour, and
 * reserves the subtitle slot only when the card carries a value.
 */
package com.rensatec.mobile.pt.aggregatedinfo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.cartoes.beans.CartaoOutput;
import com.rensatec.mobile.pt.util.ProductCategory;

public class CreditCardInfoItem extends CardInfoItem {

	private boolean hasValue = false;

	public CreditCardInfoItem(CartaoOutput card, Fragment fragment, int valueColor, int activationPendingColor, int layoutFlags) {

		super(card, ProductCategory.CARTAO_CREDITO, fragment, layoutFlags);

		this.hasValue = card.getValor() != null;

		setValueColor(isActivationPending() ? activationPendingColor : valueColor);
		this.note = fragment.getString(R.string.posicao_global_disponivel);
	}

	@Override
	public AggregatedInfoType getType() {
		return AggregatedInfoType.AGGREGATED_INFO_CHILD_ENHANCED;
	}

	@Override
	public void bindView(InfoViewHolder holder, View convertView, ViewGroup parent, BaseAdapter adapter, Fragment fragment) {

		super.bindView(holder, convertView, parent, adapter, fragment);

		// INVISIBLE hides the subtitle but keeps its space; GONE removes the space when the card
		// has no value.
		holder.subtitleView.setVisibility(hasValue ? View.INVISIBLE : View.GONE);
	}
}
