/*
 * Country-prefix spinner that reuses the code and description adapter's layouts but shows each
 * entry as its description followed by the dialling code. It also leaves the last array element
 * out of the count.
 */
package com.rensatec.mobile.pt.operations3;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.dadospessoais.beans.CountryPrefix;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;

public class CountryPrefixSpinnerAdapter extends CodigoDescricaoSpinnerAdapter {

	public CountryPrefixSpinnerAdapter(Activity context, int resource, CountryPrefix[] objects) {
		super(context, resource, objects);
	}

	@Override
	protected View bindView(int position, View view, ViewGroup parent) {
		if (position == getCount() + 1) {
			TextView title = (TextView) view.findViewById(R.id.titleTextView);
			title.setText("");

		} else if (getItem(position) != null) {
			CodigoDescricao prefix = getItem(position);
			TextView title = (TextView) view.findViewById(R.id.titleTextView);
			// Turns "00" into "+": code "00351" with description "Portugal" is shown as "Portugal
			// (+351)".
			String cod = prefix.getCodigo().replaceAll("00", "+");
			title.setText(prefix.getDescricao() + " (" + cod + ")");
		}

		return view;
	}

	@Override
	public int getCount() {
		// The last array element is never reported, so a three-item array shows two entries.
		return super.getCount() - 1;

	}

}
