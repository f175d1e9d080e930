package com.rensatec.mobile.pt.emprestimos.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

/**
 * Request body naming a loan by contract and sub-contract number, set through write-only setters.
 */
public class EmprestimoInput extends JSONRequestBody implements Serializable {

	private static final long serialVersionUID = 1L;

	private String numeroContracto;

	private String numeroSubContracto;

	public void setNumeroContracto(String numeroContracto) {
		this.numeroContracto = numeroContracto;
	}

	public void setNumeroSubContracto(String numeroSubContracto) {
		this.numeroSubContracto = numeroSubContracto;
	}

}
