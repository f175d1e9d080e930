package com.rensatec.mobile.pt.pagamentos.beans;

import com.rensatec.mobile.pt.general.beans.DravizoInput;

public class PagamentoEstadoDravizoInput extends DravizoInput {

	/**
	 * Both fields start null. Only the constructor sets email, while strHash can be replaced later
	 * through its setter.
	 */
	protected String strHash = null;

	protected String email = null;

	/**
	 * Classe que trata do input dos pagamentos ao Estado para a obtencao dos
	 * dados do dravizo
	 * 
	 * @param strHash
	 * @param email
	 */
	public PagamentoEstadoDravizoInput(final String strHash,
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
