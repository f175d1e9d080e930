/*
 * Spinner adapter over schedule types that shows each type's title, using separate layouts for the
 * closed spinner and the drop-down.
 */
package com.rensatec.mobile.pt.operations3;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.ScheduleType;

public class LocalizedLabelSpinnerAdapter extends ArrayAdapter<ScheduleType> {
	protected LayoutInflater inflater;

	public LocalizedLabelSpinnerAdapter(Activity context, int resource, ScheduleType[] objects) {
		super(context, resource, objects);
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Protected so that a subclass can change how a row's text is set while keeping the
	 * reuse-or-inflate logic.
	 */
	protected View bindView(int position, View rootView, ViewGroup parent) {
		ScheduleType currentItem = getItem(position);
		((TextView) rootView.findViewById(R.id.titleTextView)).setText(currentItem.getTitle(getContext()));
		return rootView;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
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
