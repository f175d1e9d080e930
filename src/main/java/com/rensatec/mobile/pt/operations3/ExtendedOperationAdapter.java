/*
 * Renders ExtendedOperationItem rows with an icon and two description and data pairs, inflating
 * the same row layout as OperationAdapter. Backgrounds depend on each row's place in the list.
 */
package com.rensatec.mobile.pt.operations3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensatec.mobile.pt.R;

public class ExtendedOperationAdapter extends ArrayAdapter<ExtendedOperationItem> {

	public ExtendedOperationAdapter(Context context) {
		super(context, 0);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_operation_row, parent, false);
		}

		View layout = convertView.findViewById(R.id.operationLayout);
		// The inner layout's background follows position: a single row gets lst02; with 3 rows,
		// position 0 gets lst01a, 1 gets lst01b and 2 gets lst01c.
		if (getCount() == 1) {
			layout.setBackgroundResource(R.drawable.background_btn_lst02);
		} else if (position == 0) {
			layout.setBackgroundResource(R.drawable.background_btn_lst01a);
		} else if (position == getCount() - 1) {
			layout.setBackgroundResource(R.drawable.background_btn_lst01c);
		} else {
			layout.setBackgroundResource(R.drawable.background_btn_lst01b);
		}
		
		ExtendedOperationItem item = getItem(position);

		ImageView image = (ImageView) convertView.findViewById(R.id.operationImage);
		image.setImageResource(item.getImageResource());
		
		TextView textView = (TextView) convertView.findViewById(R.id.operationDescription);
		textView.setText(item.getDescription());
		
		textView = (TextView) convertView.findViewById(R.id.operationData);
		textView.setText(item.getData());
		
		textView = (TextView) convertView.findViewById(R.id.operationDescriptionExt);
		textView.setText(item.getDescriptionExt());
		
		textView = (TextView) convertView.findViewById(R.id.operationDataExt);
		textView.setText(item.getDataExt());

		// The outer row has its own background on top of the inner one: the last position uses
		// lst02, and every earlier position uses lst02_mid.
		if (position>=getCount()-1) {
			convertView.setBackgroundResource(R.drawable.background_btn_lst02);
		} else {
			convertView.setBackgroundResource(R.drawable.background_btn_lst02_mid);
		}

		return convertView;
	}
}
