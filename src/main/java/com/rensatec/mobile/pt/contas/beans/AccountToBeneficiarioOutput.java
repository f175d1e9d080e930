/*
 * Response holding one description; no constructor or setter in this class assigns it.
 */
package com.rensatec.mobile.pt.contas.beans;

import java.io.Serializable;

public class AccountToBeneficiarioOutput implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String descricao;

	public String getDescricao() {
		return descricao;
	}
}
