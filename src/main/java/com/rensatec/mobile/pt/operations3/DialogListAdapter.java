/*
 * Lists a dialog's buttons as text rows. Tapping a row runs that button's listener with the dialog
 * passed in, so the listener can act on the dialog it came from.
 */
package com.rensatec.mobile.pt.operations3;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.DialogUtils;

import java.util.List;

public class DialogListAdapter extends BaseAdapter {

	private List<DialogUtils.DialogButton> items;
	private LayoutInflater inflater;
	private Dialog dialog;

	public DialogListAdapter(Activity activity, List<DialogUtils.DialogButton> items, Dialog dialog) {
		super();
		this.items = items;
		this.dialog = dialog;
		inflater = activity.getLayoutInflater();
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public DialogUtils.DialogButton getItem(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.layout_dialog_builder_list_row, parent, false);
		}
		final DialogUtils.DialogButton button = getItem(position);
		TextView text = (TextView) view.findViewById(R.id.tvEntryText);
		text.setText(button.getLabel());
		// The click listener is set again on every call, because a recycled row would otherwise
		// still fire the button of the position it showed before.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				button.getListener().onClick(dialog);
			}
		});
		return view;
	}
}
