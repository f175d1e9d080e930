/*
 * Request body carrying a chaveSms and a signatureId, set through setters, with no getters. The
 * empty constructor leaves both fields null until they are set.
 */
package com.rensatec.mobile.pt.dadospessoais.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class DesmascararInput extends JSONRequestBody implements Serializable {

	private static final long serialVersionUID = 1L;
	private String chaveSms;
	private String signatureId;

	public DesmascararInput() {
	}

	public void setChaveSms(String chaveSms) {
		this.chaveSms = chaveSms;
	}

	public void setSignatureId(String signatureId) {
		this.signatureId = signatureId;
	}
}
