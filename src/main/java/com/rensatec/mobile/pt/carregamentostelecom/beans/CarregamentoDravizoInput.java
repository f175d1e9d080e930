package com.rensatec.mobile.pt.carregamentostelecom.beans;

import com.rensatec.mobile.pt.general.beans.DravizoInput;

public class CarregamentoDravizoInput extends DravizoInput {
	
	protected String strHash;
	protected String email;

	/**
	 * There is no explicit super call, so the no-argument DravizoInput constructor runs
	 * first.
	 */
	public CarregamentoDravizoInput(String strHash, String email) {
		this.strHash = strHash;
		this.email = email;
	}

	public String getEmail() {
		return email;
	}

	public String getStrHash() {
		return strHash;
	}

	/**
	 * Writes the email field declared in this class.
	 */
	@Override
	public void setEmail(String email) {
		this.email = email;
	}

	public void setStrHash(String strHash) {
		this.strHash = strHash;
	}

	
}
