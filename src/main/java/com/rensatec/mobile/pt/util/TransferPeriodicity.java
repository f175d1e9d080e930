/*
 * Lists the two ways a permanent transfer's periodicity can be set, each tied to a string
 * resource.
 */
package com.rensatec.mobile.pt.util;

import android.content.Context;

import com.rensatec.mobile.pt.R;

public enum TransferPeriodicity {

	TRANSFER_PERMANENT_PERIODICITY_DATE(R.string.transfer_permanent_periodicity_by_date),
	TRANSFER_PERMANENT_PERIODICITY_NUMBER(R.string.transfer_permanent_periodicity_by_number);

	private int stringResId;

	TransferPeriodicity(int stringResId) {
		this.stringResId = stringResId;
	}

	/**
	 * Needs a Context because the label is looked up in the current resources on each call.
	 */
	public String resolveLabel(Context context) {
		return context.getString(stringResId);
	}

}
