/*
 * Static builders that turn backend beans into rows for the aggregated list. Each method picks the
 * concrete item class. Header-style items also receive the list divider height, read in pixels
 * from the fragment's resources, while child items receive the caller's layout flags. Card rows
 * are chosen from the CardType argument rather than from the bean itself.
 */
package com.rensatec.mobile.pt.aggregatedinfo;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.cartoes.beans.CartaoOutput;
import com.rensatec.mobile.pt.contas.beans.ContaOutput;
import com.rensatec.mobile.pt.depositos.beans.DepositoOutput;
import com.rensatec.mobile.pt.depositos.beans.GrupoDepositosOutput;
import com.rensatec.mobile.pt.fundos.beans.FundoOutput;
import com.rensatec.mobile.pt.transferencias.beans.DetalheTransferOutput;
import com.rensatec.mobile.pt.util.CardType;
import com.rensatec.mobile.pt.util.LoadState;

import java.math.BigDecimal;
import java.util.List;

public class AggregatedInfoFactory {
	
	/**
	 * Icon, title and subtitle are resource ids; ActionInfoItem treats -1 in any of them as
	 * absent.
	 */
	public static HeaderTopInfoItem createActionItem(Fragment fragment, int icon, int title, int subtitle, View.OnClickListener clickListener) {
		return new ActionInfoItem(icon, title, subtitle, clickListener, fragment, fragment.getResources().getDimensionPixelSize(R.dimen.quiero_adapter_listview_divider_height));
	}
	
	public static AggregatedInfoItem createAccountItem(ContaOutput account, Fragment fragment, int layoutFlags) {
		return new AccountInfoItem(account, fragment, layoutFlags);
	}
	
	/**
	 * Only the prepaid branch receives negativeValueColor, which it uses for a balance below zero.
	 */
	public static AggregatedInfoItem createCardItem(CartaoOutput card, CardType cardType, Fragment fragment, int valueColor, int negativeValueColor, int activationPendingColor, int layoutFlags) {
		
		switch (cardType) {
		
			case RECARREGAVEL:
				return new PrepaidCardInfoItem(card, fragment, valueColor, negativeValueColor, activationPendingColor, layoutFlags);

			case DEBITO:
				return new DebitCardInfoItem(card, fragment, valueColor, activationPendingColor, layoutFlags);

			case CREDITO:
				return new CreditCardInfoItem(card, fragment, valueColor, activationPendingColor, layoutFlags);
	
			// Any other card type yields null, so callers must check the result before adding it
			// to a list.
			default:
				return null;
		}
	}
	
	public static HeaderInfoItem createAmountItem(int title, BigDecimal amount, Fragment fragment) {
		return new AmountInfoItem(title, amount, fragment, fragment.getResources().getDimensionPixelSize(R.dimen.quiero_adapter_listview_divider_height));
	}
	
	public static AggregatedInfoItem createDepositItem(DepositoOutput deposit, Fragment fragment, int layoutFlags) {
		return new DepositInfoItem(deposit, fragment, layoutFlags);
	}
	
	public static HeaderInfoItem createDepositGroupItem(GrupoDepositosOutput depositGroup, Fragment fragment) {
		return new DepositGroupInfoItem(depositGroup, fragment, fragment.getResources().getDimensionPixelSize(R.dimen.quiero_adapter_listview_divider_height));
	}
	
	public static AggregatedInfoItem createFundItem(FundoOutput fund, Fragment fragment, int layoutFlags) {
		return new FundInfoItem(fund, fragment, layoutFlags);
	}
	
	public static AggregatedInfoItem createTransferItem(DetalheTransferOutput transfer, Fragment fragment, int layoutFlags) {
		return new TransferInfoItem(transfer, fragment, layoutFlags);
	}
	
	/**
	 * Builds a status row for the given load state, carrying the text used for its retry action.
	 */
	public static AggregatedInfoItem createProductItem(LoadState state, Fragment fragment, String tryAgainActionMessage) {
		return new StatusInfoItem(state, fragment, tryAgainActionMessage);
	}
	
	/**
	 * Both list-based builders pass the raw string list to their item class together with the
	 * divider height.
	 */
	public static HeaderTopInfoItem createListHeaderItem(List<String> header2, Fragment fragment) {
		
		return new TotalAmountInfoItem(header2, fragment, fragment.getResources().getDimensionPixelSize(R.dimen.quiero_adapter_listview_divider_height));
	}
	
	public static HeaderTopInfoItem createListItem(List<String> listItem, Fragment fragment) {
		return new DepositTotalInfoItem(listItem, fragment, fragment.getResources().getDimensionPixelSize(R.dimen.quiero_adapter_listview_divider_height));
	}
}
