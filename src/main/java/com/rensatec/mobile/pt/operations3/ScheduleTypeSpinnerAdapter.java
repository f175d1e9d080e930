/*
 * Spinner adapter over transfer periodicities whose labels depend on the schedule kind given at
 * construction. The permanent-number item gets a string chosen by that kind, and under
 * subscriptions every other item shares one fixed string. Both the closed view and the drop-down
 * view go through bindView.
 */
package com.rensatec.mobile.pt.operations3;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.TransferPeriodicity;

public class ScheduleTypeSpinnerAdapter extends ArrayAdapter<TransferPeriodicity> {
	protected LayoutInflater inflater;
	/**
	 * Must be non-null, since bindView switches on it and calls equals on it.
	 */
	protected ScheduleKind scheduleType;

	public ScheduleTypeSpinnerAdapter(Activity context, int resource, TransferPeriodicity[] objects, ScheduleKind scheduleType) {
		super(context, resource, objects);
		inflater = LayoutInflater.from(context);
		this.scheduleType = scheduleType;
	}

	protected View bindView(int position, View rootView, ViewGroup parent) {
		TextView titleTextView = (TextView) rootView.findViewById(R.id.titleTextView);
		// This check comes first, so the permanent-number item never takes the subscription
		// fallback below.
		if (getItem(position).equals(TransferPeriodicity.TRANSFER_PERMANENT_PERIODICITY_NUMBER)) {
			switch (scheduleType) {
			case TRANSFERS:
				titleTextView.setText(R.string.schedule_type_permantent_number_transferences);
				break;
			case SUBSCRIPTIONS:
				titleTextView.setText(R.string.schedule_type_permantent_number_subscriptions);
				break;
			case RECHARGES:
			// RECHARGES and any other kind share the recharges string.
			default:
				titleTextView.setText(R.string.schedule_type_permantent_number_recharges);
				break;
			}

		} else if (scheduleType.equals(ScheduleKind.SUBSCRIPTIONS)) {
			// Under SUBSCRIPTIONS every item other than the permanent-number one shows this same
			// resource rather than its own label.
			titleTextView.setText(R.string.fundo_subscrever_data_fim);
		} else {
			titleTextView.setText(getItem(position).getLabel(getContext()));
		}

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

	public static enum ScheduleKind {
		TRANSFERS, SUBSCRIPTIONS, RECHARGES;
	}
}
