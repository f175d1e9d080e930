/*
 * Renders OperationItem rows with an icon, a description taken from a string resource and an
 * optional data line parsed as HTML. It shares its row layout and background rules with
 * ExtendedOperationAdapter: the inner layout is styled as single, first, middle or last, and the
 * outer row uses lst02 for the last position and lst02_mid before it.
 */
package com.rensatec.mobile.pt.operations3;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensatec.mobile.pt.R;

public class OperationAdapter extends ArrayAdapter<OperationItem> {

	public OperationAdapter(Context context) {
		super(context, 0);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_operation_row, parent, false);
		}

		View layout = convertView.findViewById(R.id.operationLayout);
		if (getCount() == 1) {
			layout.setBackgroundResource(R.drawable.background_btn_lst02);
		} else if (position == 0) {
			layout.setBackgroundResource(R.drawable.background_btn_lst01a);
		} else if (position == getCount() - 1) {
			layout.setBackgroundResource(R.drawable.background_btn_lst01c);
		} else {
			layout.setBackgroundResource(R.drawable.background_btn_lst01b);
		}
		
		OperationItem item = getItem(position);

		ImageView image = (ImageView) convertView.findViewById(R.id.operationImage);
		image.setImageResource(item.getImageResource());
		
		TextView textView = (TextView) convertView.findViewById(R.id.operationDescription);
		textView.setText(item.getDescriptionResource());
		
		// Null, blank or whitespace-only data clears the data line instead of parsing HTML.
		if (item.getData() != null && !item.getData().trim().isEmpty()) {
			textView = (TextView) convertView.findViewById(R.id.operationData);
	        TypedValue tv = new TypedValue();
	        // A fresh TypedValue has data 0, which decodes to COMPLEX_UNIT_PX; getDimension also
	        // returns pixels, so the size is applied without further scaling.
	        int vtu = tv.getComplexUnit();
		    textView.setTextColor(getContext().getColor(R.color.B1));
	        textView.setTextSize(vtu, getContext().getResources().getDimension(R.dimen.text_size_msmall));
			// FROM_HTML_MODE_COMPACT needs API 24 (N); older versions use the single-argument
			// fromHtml.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				textView.setText(Html.fromHtml(item.getData(), Html.FROM_HTML_MODE_COMPACT));
			} else {
				textView.setText(Html.fromHtml(item.getData()));
			}
		} else {
			((TextView) convertView.findViewById(R.id.operationData)).setText("");
		}

		if (position>=getCount()-1) {
			convertView.setBackgroundResource(R.drawable.background_btn_lst02);
		} else {
			convertView.setBackgroundResource(R.drawable.background_btn_lst02_mid);
		}

		return convertView;
	}
}
