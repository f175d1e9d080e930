/*
 * Spinner adapter over funds that shows each fund's alias, or its number when the alias is empty,
 * in both the closed spinner and its drop-down.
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
import com.rensatec.mobile.pt.fundos.beans.InfoFundoReduzidoOutput;

public class FundSpinnerAdapter extends ArrayAdapter<InfoFundoReduzidoOutput> {
	protected LayoutInflater inflater;

	public FundSpinnerAdapter(Activity context, int resource, InfoFundoReduzidoOutput[] objects) {
		super(context, resource, objects);
		this.inflater = LayoutInflater.from(context);
	}

	private View bindView(int position, View view, ViewGroup parent) {
		InfoFundoReduzidoOutput fund = getItem(position);
		TextView title = (TextView) view.findViewById(R.id.titleTextView);
		// Expects a non-null fund at each position; a null or empty alias falls back to the fund
		// number.
		title.setText(!TextUtils.isEmpty(fund.getAlias()) ? fund.getAlias() : fund.getNumeroFundo());
		return view;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		View view;
		// Uses the amount-style drop-down layout, the same one the account and deposit adapters
		// use, and inflates it only when no recycled view is given.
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
