/*
 * Input that extends DravizoInput with strHash and email. Both are set in the constructor.
 */
package com.rensatec.mobile.pt.depositos.beans;

import com.rensatec.mobile.pt.general.beans.DravizoInput;

public class DravizoMobilizacaoInput extends DravizoInput {

	protected String strHash;

	protected String email;

	public DravizoMobilizacaoInput(String strHash, String email) {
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
	 * As an override, setEmail called through a DravizoInput reference updates this class's email
	 * field.
	 */
	@Override
    public void setEmail(String email) {
		this.email = email;
	}

	public void setStrHash(String strHash) {
		this.strHash = strHash;
	}
}
