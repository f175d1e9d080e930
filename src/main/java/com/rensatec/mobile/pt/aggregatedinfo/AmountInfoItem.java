/*
 * A header row whose title is resolved from a string resource id through the fragment, with the
 * divider height handed to HeaderInfoItem.
 */
package com.rensatec.mobile.pt.aggregatedinfo;

import androidx.fragment.app.Fragment;

import java.math.BigDecimal;

public class AmountInfoItem extends HeaderInfoItem {

	public AmountInfoItem(int title, BigDecimal amount, Fragment fragment, int dividerHeight) {
		
		super(dividerHeight);

		this.title = fragment.getString(title);
	}
}
