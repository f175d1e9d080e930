/*
 * A header-top row with an icon and up to two text lines that, when opened, forwards to a supplied
 * click listener. Resource ids of -1 mean absent: the icon falls back to a default drawable, and a
 * missing title or subtitle hides its label.
 */
package com.rensatec.mobile.pt.aggregatedinfo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

import com.rensatec.mobile.pt.R;

public class ActionInfoItem extends HeaderTopInfoItem {
	
	protected int imageResource;
	protected String title2;
	protected String subtitle2;
	protected View.OnClickListener clickListener;
	
	public ActionInfoItem(int imageResource, int title, int subtitle, View.OnClickListener clickListener, Fragment fragment, int dividerHeight) {
		
		super(true, true, dividerHeight);
		
		this.imageResource = imageResource != -1 ? imageResource : R.drawable.alrt03_bkg;
		this.title2 = title != -1 ? fragment.getString(title) : null;
		this.subtitle2 = subtitle != -1 ? fragment.getString(subtitle) : null;
		this.clickListener = clickListener;
	}

	@Override
	public AggregatedInfoType getType() {
		return AggregatedInfoType.AGGREGATED_INFO_ACTION;
	}

	/**
	 * Binds the icon and the two labels directly, without the superclass binding; hidden labels
	 * use GONE so they take no space.
	 */
	@Override
	public void bindView(InfoViewHolder holder, View convertView, ViewGroup parent, BaseAdapter adapter, Fragment fragment) {
		
		holder.iconView.setImageResource(imageResource);
		holder.iconView.setVisibility(View.VISIBLE);
		
		if (title2 != null) {
			
			holder.primaryLabel.setText(title2);
			holder.primaryLabel.setVisibility(View.VISIBLE);
		} else {
			holder.primaryLabel.setVisibility(View.GONE);
		}
		
		if (subtitle2 != null) {
			
			holder.primaryValue.setText(subtitle2);
			holder.primaryValue.setVisibility(View.VISIBLE);
		} else {
			holder.primaryValue.setVisibility(View.GONE);
		}
	}

	@Override
	public void open(Activity activity) {
		
		// The listener receives the window's decor view as its clicked view; if the activity,
		// window or decor view is null, nothing runs.
		if (activity != null && activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
			clickListener.onClick(activity.getWindow().getDecorView());
		}
	}
}
