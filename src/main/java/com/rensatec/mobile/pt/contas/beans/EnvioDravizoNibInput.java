/*
 * Extends InfoInput with an account number that can only be written, through its setter.
 */
package com.rensatec.mobile.pt.contas.beans;

import com.rensatec.mobile.pt.general.beans.InfoInput;

public class EnvioDravizoNibInput extends InfoInput {
	
	private String numeroConta;

	public void setNumeroConta(String numeroConta) {
		this.numeroConta = numeroConta;
	}
}
