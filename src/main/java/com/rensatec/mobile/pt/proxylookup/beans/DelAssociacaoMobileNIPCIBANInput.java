/*
 * Request payload with the same five fields as the add-association input: SMS key, confirm flag,
 * IBAN, boolean nif flag and signature id. It is filled only through setters and has no getters.
 */
package com.rensatec.mobile.pt.proxylookup.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class DelAssociacaoMobileNIPCIBANInput extends JSONRequestBody implements Serializable {
	private String chaveSms;
	private boolean confirm;
	private String iban;
	private boolean nif;
	private String signatureId;
	
	public DelAssociacaoMobileNIPCIBANInput(){}

	public void setChaveSms(String chaveSms) {
		this.chaveSms = chaveSms;
	}

	public void setConfirm(boolean confirm) {
		this.confirm = confirm;
	}
	
	public void setIban(String iban) {
		this.iban = iban;
	}
	
	public void setNif(boolean is_nif) {
		this.nif = is_nif;
	}
	
	public void setSignatureId(String signatureId) {
		this.signatureId = signatureId;
	}

}
