/*
 * Spinner adapter over an account array that shows a title and the available balance for each
 * account, both in the closed spinner and in its drop-down. The two view methods differ only in
 * the layout they inflate, and both fill it through bindView. The two find methods map an account
 * number or IBAN back to a spinner position, so a caller can preselect an account.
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
import com.rensatec.mobile.pt.contas.beans.InfoContaReduzidaOutput;
import com.rensatec.mobile.pt.contas.beans.Valor;
import com.rensatec.mobile.pt.util.FormatUtils;
import com.rensatec.mobile.pt.widget.components.MyTextView;

public class AccountSpinnerAdapter extends ArrayAdapter<InfoContaReduzidaOutput> {
	protected LayoutInflater inflater;

	public AccountSpinnerAdapter(Activity context, int resource, InfoContaReduzidaOutput[] objects) {
		super(context, resource, objects);
		inflater = LayoutInflater.from(context);
	}

	/**
	 * The title falls back from the alias, to the subtype when the account number is empty or
	 * "--", to the account number itself; a null account leaves the recycled view's old text in
	 * place.
	 */
	private View bindView(int position, View rootView, ViewGroup parent) {
		InfoContaReduzidaOutput account = getItem(position);
		if (account != null) {
			TextView title = (TextView) rootView.findViewById(R.id.titleTextView);
			if (!TextUtils.isEmpty(account.getAlias())) {
				title.setText(account.getAlias());
			} else if (TextUtils.isEmpty(account.getNumeroConta())
					|| "--".equals(account.getNumeroConta())) {
				title.setText(account.getSubTipo());
			} else {
				title.setText(account.getNumeroConta());
			}

			TextView balance = (MyTextView) rootView.findViewById(R.id.amountTextView);
			Valor saldo = account.getSaldoDisp();
			// A missing balance clears the field, so a recycled row shows no stale amount.
			balance.setText(saldo != null ? FormatUtils.formatAmount(saldo.getAmount(), saldo.getCurrencyCode()) : "");
		}
		return rootView;
	}

	/**
	 * Returns the first position whose account number equals the argument exactly, or 0 when none
	 * does, which a caller cannot tell apart from a match on the first item.
	 */
	public int findPositionByAccountNumber(String numeroConta) {
		int numItems = getCount();

		for (int i = 0; i < numItems; i++) {
			if (getItem(i) instanceof InfoContaReduzidaOutput
					&& getItem(i).getNumeroConta() != null && getItem(i).getNumeroConta().equals(numeroConta)) {
				return i;
			}
		}

		return 0;
	}

	/**
	 * An item matches when its non-empty account number equals numeroConta or its non-empty IBAN
	 * equals iban, so an empty argument never matches; no match also yields 0.
	 */
	public int findPositionByAccountOrIban(String numeroConta, String iban) {
		int numItems = getCount();

		for (int i = 0; i < numItems; i++) {
			if (getItem(i) instanceof InfoContaReduzidaOutput) {
				if (getItem(i) != null
						&& ((!TextUtils.isEmpty(numeroConta)
								&& !TextUtils.isEmpty(getItem(i).getNumeroConta()) && getItem(i)
								.getNumeroConta().equals(
										numeroConta)) || ((!TextUtils.isEmpty(iban) && !TextUtils
								.isEmpty(getItem(i).getIban())) && getItem(i).getIban().equals(iban)))) {
					return i;
				}
			}
		}
		return 0;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.spinner_item_amount_dropdown, parent, false);
		}

		bindView(position, view, parent);
		return view;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.spinner_item_amount_title, parent, false);
		}

		bindView(position, view, parent);
		return view;
	}
}
