/*
 * Input that extends DravizoInput with strHash, email and a deposit account. All three are set
 * through the constructor and can be changed later through the setters.
 */
package com.rensatec.mobile.pt.depositos.beans;

import com.rensatec.mobile.pt.general.beans.DravizoInput;

public class DravizoDepositoInput extends DravizoInput {

	/**
	 * The fields are protected, so subclasses in other packages can also write them directly.
	 */
	protected String strHash;

	protected String email;

	protected String contaDeposito;

	public DravizoDepositoInput(String strHash, String email, String contaDeposito) {
		this.strHash = strHash;
		this.email = email;
		this.contaDeposito = contaDeposito;
	}

	public String getContaDeposito() {
		return contaDeposito;
	}

	public String getEmail() {
		return email;
	}

	public String getStrHash() {
		return strHash;
	}

	public void setContaDeposito(String contaDeposito) {
		this.contaDeposito = contaDeposito;
	}

	/**
	 * Overrides the parent's setEmail, so calls through a DravizoInput reference also write this
	 * class's email field.
	 */
	@Override
    public void setEmail(String email) {
		this.email = email;
	}

	public void setStrHash(String strHash) {
		this.strHash = strHash;
	}
	
}
