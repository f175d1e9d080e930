/*
 * Request body holding a single account number, written through its one setter and not readable
 * back from this class.
 */
package com.rensatec.mobile.pt.contas.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class AccountToBeneficiarioInput extends JSONRequestBody implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String numeroConta;

	public void setNumeroConta(String numeroConta) {
		this.numeroConta = numeroConta;
	}
}
