/*
 * Spinner adapter over plain strings, with one layout for the closed spinner and another for its
 * drop-down, both filled by bindView.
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

public class StringSpinnerAdapter extends ArrayAdapter<String> {
	protected LayoutInflater inflater;

	public StringSpinnerAdapter(Activity context, int resource, String[] objects) {
		super(context, resource, objects);
		// Takes the inflater from the Activity itself rather than through LayoutInflater.from, as
		// the other adapters here do.
		this.inflater = context.getLayoutInflater();
	}

	private View bindView(int position, View view, ViewGroup parent) {
		// A null or empty string is shown as empty text, so a recycled row never keeps an earlier
		// label.
		String label = getItem(position);
		((TextView) view.findViewById(R.id.titleTextView))
				.setText(TextUtils.isEmpty(label) ? "" : label);
		return view;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			view = inflater.inflate(R.layout.spinner_item_dropdown, parent, false);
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
			view = inflater.inflate(R.layout.spinner_item_title, parent, false);
		} else {
			view = convertView;
		}
		bindView(position, view, parent);
		return view;
	}
}
