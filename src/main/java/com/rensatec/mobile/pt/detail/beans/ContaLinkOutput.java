/*
 * Account entry with number, alias, description and a visibility flag. getTitle picks which of
 * number or alias to show.
 */
package com.rensatec.mobile.pt.detail.beans;

import android.text.TextUtils;

import java.io.Serializable;

public class ContaLinkOutput implements Serializable {

	private String alias;

	private String description;

	private String numeroConta;

	private boolean show;

	public String getAlias() {
		return this.alias;
	}

	public String getDescription() {
		return this.description;
	}

	public String getNumeroConta() {
		return this.numeroConta;
	}

	/**
	 * Alias wins only if it is non-null, non-empty and longer than 2 characters: alias "abc" gives
	 * "abc", "ab" or null falls back to numeroConta.
	 */
	public String getTitle() {
		String title = getNumeroConta();
		if ((!TextUtils.isEmpty(getAlias()) && getAlias().length() > 2)) {
			title = getAlias();
		}
		return title;
	}

	public boolean isShow() {
		return this.show;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setNumeroConta(String numeroConta) {
		this.numeroConta = numeroConta;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

}
