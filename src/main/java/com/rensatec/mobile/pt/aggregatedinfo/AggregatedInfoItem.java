/*
 * Base contract for every row in the aggregated list: getType reports the row's kind from the
 * enum, bindView fills a recycled view holder, and open runs the row's action from an activity.
 */
package com.rensatec.mobile.pt.aggregatedinfo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

public abstract class AggregatedInfoItem {
	
	public static enum AggregatedInfoType {
		AGGREGATED_INFO_CHILD_MINIMAL,
		AGGREGATED_INFO_CHILD_ENHANCED,
		AGGREGATED_INFO_HEADER,
		AGGREGATED_INFO_HEADER_TOP,
		AGGREGATED_INFO_ACTION,
		AGGREGATED_INFO_GENERAL_MESSAGE,
		AGGREGATED_INFO_FUNDS,
		AGGREGATED_INFO_UNKNOWN;
	}

	public abstract AggregatedInfoType getType();
	
	public abstract void bindView(InfoViewHolder holder, View convertView, ViewGroup parent, BaseAdapter adapter, Fragment fragment);
	
	public abstract void open(Activity activity);
}
