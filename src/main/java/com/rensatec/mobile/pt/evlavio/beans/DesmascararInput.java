/*
 * Request body pairing an SMS key and a signature id with the InteraccaoInput that identifies the
 * interaction. Its fields are package-private, so classes in this package can read and write them
 * without the accessors.
 */
package com.rensatec.mobile.pt.evlavio.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class DesmascararInput extends JSONRequestBody implements Serializable {

	String				chaveSms;

	InteraccaoInput		interaccao;

	String				signatureId;

	public String getChaveSms() {
		return chaveSms;
	}

	public InteraccaoInput getInteraccao() {
		return interaccao;
	}

	public String getSignatureId() {
		return signatureId;
	}

	public void setChaveSms(String chaveSms) {
		this.chaveSms = chaveSms;
	}

	public void setInteraccao(InteraccaoInput interaccao) {
		this.interaccao = interaccao;
	}

	public void setSignatureId(String signatureId) {
		this.signatureId = signatureId;
	}

}
