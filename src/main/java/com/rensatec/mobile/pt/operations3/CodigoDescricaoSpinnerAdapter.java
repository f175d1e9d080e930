/*
 * Spinner adapter over code and description pairs that shows only the description, using separate
 * layouts for the closed spinner and the drop-down; bindView is protected so that subclasses can
 * change the text.
 */
package com.rensatec.mobile.pt.operations3;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;

public class CodigoDescricaoSpinnerAdapter extends ArrayAdapter<CodigoDescricao> {
	/**
	 * Obtained once from the passed Activity, so each view call can inflate without looking it up
	 * again.
	 */
	protected LayoutInflater inflater;

	public CodigoDescricaoSpinnerAdapter(Activity context, int resource, CodigoDescricao[] objects) {
		super(context, resource, objects);
		inflater = LayoutInflater.from(context);
	}

	/**
	 * A null description leaves the title untouched, so a recycled view keeps its previous text.
	 */
	protected View bindView(int position, View view, ViewGroup parent) {
		String description = getItem(position).getDescricao();
		if (description != null) {
			TextView title = (TextView) view.findViewById(R.id.titleTextView);
			title.setText(description);
		}
		return view;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Inflates the drop-down row only when no recycled view is given.
		if (view == null) {
			view = inflater.inflate(R.layout.spinner_item_dropdown, parent, false);
		}
		bindView(position, view, parent);
		return view;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.spinner_item_title, parent, false);
		}
		bindView(position, view, parent);
		return view;
	}
}
