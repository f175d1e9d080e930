/*
 * Spinner adapter over card summaries that shows each card's description and amount, with one
 * layout for the closed spinner and another for the drop-down, both filled by bindView.
 */
package com.rensatec.mobile.pt.operations3;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.carregamentostelecom.beans.InfoCartaoReduzida;
import com.rensatec.mobile.pt.contas.beans.Valor;
import com.rensatec.mobile.pt.util.FormatUtils;
import com.rensatec.mobile.pt.widget.components.MyTextView;

public class CardSpinnerAdapter extends ArrayAdapter<InfoCartaoReduzida> {
	private LayoutInflater inflater;

	public CardSpinnerAdapter(Activity context, int resource, InfoCartaoReduzida[] objects) {
		super(context, resource, objects);
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Expects a non-null item at every position, since its description is read directly.
	 */
	private View bindView(int position, View view, ViewGroup parent) {
		InfoCartaoReduzida info = getItem(position);
		((TextView) view.findViewById(R.id.titleTextView)).setText(info.getDescritivo());
		TextView amount = (MyTextView) view.findViewById(R.id.amountTextView);
		Valor valor = info.getValor();
		// A null value clears the amount text, so a recycled row does not keep a previous card's
		// amount.
		amount.setText(valor != null ? FormatUtils.formatAmount(valor.getAmount(), valor.getCurrencyCode()) : "");
		return view;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		View view;
		// Reuses a recycled view and inflates a new one only when none is supplied.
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
