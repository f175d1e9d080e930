/*
 * Holds one operation row's icon and description resource ids, an optional data string set after
 * construction, and a click listener.
 */
package com.rensatec.mobile.pt.operations3;

import android.view.View;

public class OperationItem {

	private int imageResource;
	private int descriptionResource;
	private View.OnClickListener clickListener;
	private String data;
	
	public OperationItem(int imageResource, int descriptionResource, View.OnClickListener clickListener) {
		
		this.imageResource = imageResource;
		this.descriptionResource = descriptionResource;
		this.clickListener = clickListener;
	}
	
	public int getDescriptionResource() {
		return descriptionResource;
	}

	public String getData() {
		return data;
	}
	
	public int getImageResource() {
		return imageResource;
	}
	
	/**
	 * Passes a null view to the listener, as ExtendedOperationItem does, so the listener must not
	 * depend on it.
	 */
	public void click() {
		
		clickListener.onClick(null);
	}
	
	public void setData(String data) {
		this.data = data;
	}
}
