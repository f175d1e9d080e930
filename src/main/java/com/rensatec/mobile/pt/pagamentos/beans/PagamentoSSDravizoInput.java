package com.rensatec.mobile.pt.pagamentos.beans;

import com.rensatec.mobile.pt.general.beans.DravizoInput;

public class PagamentoSSDravizoInput extends DravizoInput {

	/**
	 * This has the same shape as PagamentoEstadoDravizoInput. email is fixed at construction,
	 * while strHash can be replaced through its setter.
	 */
	protected String strHash = null;

	protected String email = null;

	/**
	 * Classe que trata do input dos pagamentos para a seguranca social para a
	 * obtencao dos dados do dravizo
	 * 
	 */
	public PagamentoSSDravizoInput(final String strHash,
			final String email) {
		super();
		this.strHash = strHash;
		this.email = email;
	}

	public String getEmail() {
		return email;
	}

	public String getStrHash() {
		return strHash;
	}

	public void setStrHash(final String strHash) {
		this.strHash = strHash;
	}

}
