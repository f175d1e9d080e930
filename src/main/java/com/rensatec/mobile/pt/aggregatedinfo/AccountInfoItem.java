/*
 * Wraps one account as an enhanced list child. The constructor computes the title, formatted
 * balance, colour and note once; bindView adds the account subtype beneath them; open goes to the
 * account's movements screen, passing along any filter carried in the hosting activity's intent.
 * openTransfer is a second entry point that leads to the account's pending transfers instead.
 */
package com.rensatec.mobile.pt.aggregatedinfo;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

import com.rensatec.mobile.pt.BaseFragment;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.contas.beans.ContaOutput;
import com.rensatec.mobile.pt.contas.ui.AccountMovementsFragment;
import com.rensatec.mobile.pt.model.LoanInfo;
import com.rensatec.mobile.pt.transferencias.ui.PendingTransfersFragment;
import com.rensatec.mobile.pt.util.BbvaUtils;
import com.rensatec.mobile.pt.util.navigation.ScreenNavigator;

public class AccountInfoItem extends AmountInfoItem2 {
	
	/**
	 * False when the account has no value; it guards the colour check and decides whether the
	 * subtype line is shown.
	 */
	private boolean hasBalance = false;
	private ContaOutput account;
	private String subtype;
	
	public AccountInfoItem(ContaOutput account, Fragment fragment, int layoutFlags) {
		
		super(layoutFlags);

		this.account = account;
		
		this.hasBalance = account.getValor() != null;
		
		// A null or empty description falls back to the account number.
		this.title = !TextUtils.isEmpty(account.getDescritivo()) ? account.getDescritivo() : account.getNumeroConta();
		this.subtype = !TextUtils.isEmpty(account.getSubTipo()) ? account.getSubTipo(): "";

		this.amount = BbvaUtils.formatAmount(account.getValor());
		// hasBalance is tested first so signum runs only on a present value: a balance of -12.50
		// gives RM2, while zero, positive or missing gives KM1.
		this.valueColor = fragment.getResources().getColor(hasBalance && account.getValor().signum() == -1 ? R.color.RM2 : R.color.KM1);

		this.note = fragment.getString(R.string.posicao_global_contabilistico);
	}

	@Override
	public AggregatedInfoType getType() {
		return AggregatedInfoType.AGGREGATED_INFO_CHILD_ENHANCED;
	}

	@Override
	public void bindView(InfoViewHolder holder, View convertView, ViewGroup parent, BaseAdapter adapter, Fragment fragment) {
		
		super.bindView(holder, convertView, parent, adapter, fragment);
		
		// The subtype is set even when hidden, so a row without a balance never shows it.
		holder.subtitleView.setVisibility(hasBalance ? View.VISIBLE : View.GONE);
		holder.subtitleView.setText(subtype);
		
		holder.rootContainer.setBackgroundResource(R.drawable.background_lst01);
	}
	
	@Override
	public void open(Activity activity) {
		
		Bundle bundle = activity.getIntent().getExtras();
		
		// With no extras the screen opens unfiltered; the extra is cast to LoanInfo, so it must
		// hold that type when present.
		LoanInfo filters = bundle != null ? (LoanInfo) bundle.getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_FILTER") : null;
		
		BaseFragment fragment = AccountMovementsFragment.newInstance(account.getNumeroConta(), account.getDescritivo(), filters);
		fragment.setContentTitle(BbvaUtils.formatAccountLabel(activity, account));
		ScreenNavigator.showScreen(activity, fragment);
	}
	
	public void openTransfer(Activity activity) {
		
		BaseFragment fragment = PendingTransfersFragment.newInstance(account.getNumeroConta(), BbvaUtils.formatAccountLabel(activity, account));
		fragment.setContentTitle(BbvaUtils.formatAccountLabel(activity, account));
		ScreenNavigator.showScreen(activity, fragment);
	}
}
