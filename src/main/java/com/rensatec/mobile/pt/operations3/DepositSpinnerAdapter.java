/*
 * Spinner adapter over deposits that shows a title and a balance for each one, in the closed
 * spinner and in its drop-down. Both view methods reuse or inflate their own layout and then fill
 * it through bindView.
 */
package com.rensatec.mobile.pt.operations3;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.contas.beans.Valor;
import com.rensatec.mobile.pt.depositos.beans.InfoDepositoMobilizacaoOutput;
import com.rensatec.mobile.pt.util.FormatUtils;
import com.rensatec.mobile.pt.widget.components.MyTextView;

public class DepositSpinnerAdapter extends ArrayAdapter<InfoDepositoMobilizacaoOutput> {
	protected LayoutInflater inflater;

	public DepositSpinnerAdapter(Activity context, int resource, InfoDepositoMobilizacaoOutput[] objects) {
		super(context, resource, objects);
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * The title prefers the alias, then the account name when the account number is empty or "--",
	 * and otherwise the account number; a null deposit leaves the view unchanged.
	 */
	private View bindView(int position, View view, ViewGroup parent) {
		InfoDepositoMobilizacaoOutput deposit = getItem(position);

		if (deposit != null) {
			TextView title = (TextView) view.findViewById(R.id.titleTextView);
			if (!TextUtils.isEmpty(deposit.getAlias())) {
				title.setText(deposit.getAlias());
			} else if ((TextUtils.isEmpty(deposit.getNumeroConta()) || "--".equals(deposit
					.getNumeroConta()))) {
				title.setText(deposit.getNomeConta());
			} else {
				title.setText(deposit.getNumeroConta());
			}

			TextView balance = (MyTextView) view.findViewById(R.id.amountTextView);
			Valor saldo = deposit.getSaldo();
			// An absent balance sets empty text rather than skipping the field, so a reused row
			// loses the previous deposit's amount.
			balance.setText(saldo != null ? FormatUtils.formatAmount(saldo.getAmount(), saldo.getCurrencyCode()) : "");
		}
		return view;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		View view;
		// The drop-down and closed views inflate different layouts, but both must contain the
		// titleTextView and amountTextView ids that bindView looks up.
		if (convertView == null) {
			view = inflater.inflate(R.layout.spinner_item_amount_dropdown, parent, false);
		} else {
			view = convertView;
		}
		bindView(position, view, parent);
		return view;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			view = inflater.inflate(R.layout.spinner_item_amount_title, parent, false);
		} else {
			view = convertView;
		}
		bindView(position, view, parent);
		return view;
	}
}
