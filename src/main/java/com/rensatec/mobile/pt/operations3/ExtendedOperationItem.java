/*
 * Value holder for one extended operation row: an icon resource, two description and data text
 * pairs that can be changed after creation, and a click listener.
 */
package com.rensatec.mobile.pt.operations3;

import android.view.View;

public class ExtendedOperationItem {

	private int imageResource;
	private String description;
	private String data;
	private String descriptionExt;
	private String dataExt;
	private View.OnClickListener clickListener;

	public ExtendedOperationItem(int imageResource, String description, String data, String descriptionExt, String dataExt, View.OnClickListener clickListener) {

		this.imageResource = imageResource;
		this.description = description;
		this.data = data;
		this.descriptionExt = descriptionExt;
		this.dataExt = dataExt;
		this.clickListener = clickListener;
	}

	public String getData() {
		return data;
	}

	public String getDataExt() {
		return dataExt;
	}

	public String getDescription() {
		return description;
	}

	public String getDescriptionExt() {
		return descriptionExt;
	}

	public int getImageResource() {
		return imageResource;
	}

	/**
	 * Calls the listener with a null view, so the listener must not rely on its argument.
	 */
	public void click() {

		clickListener.onClick(null);
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setDataExt(String dataExt) {
		this.dataExt = dataExt;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDescriptionExt(String descriptionExt) {
		this.descriptionExt = descriptionExt;
	}
}
