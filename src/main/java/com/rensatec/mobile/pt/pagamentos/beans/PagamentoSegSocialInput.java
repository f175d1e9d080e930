/*
 * Request body that names a social security payment by its identifier and hash string, together
 * with email, mobile number, SMS key and signature id. Unlike the other input classes here it has
 * getters as well as setters, so values can be read back after they are set.
 */
package com.rensatec.mobile.pt.pagamentos.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

/**
 * Classe que trata do input dos pagamentos para a seguranca social
 * 
 */
public class PagamentoSegSocialInput extends JSONRequestBody implements Serializable {

	private String chaveSms;
	private String email;
	/**
	 * identificadorPagamento and strHash match the fields of the same names in
	 * ConsultaPagamentoSSOutput, whose getters can supply both.
	 */
	private String identificadorPagamento;
	private String strHash;
	private String telemovel;
	private String signatureId;

	public String getChaveSms() {
		return chaveSms;
	}

	public String getEmail() {
		return email;
	}

	public String getIdentificadorPagamento() {
		return identificadorPagamento;
	}
	
	public String getSignatureId(){
		return signatureId;
	}

	public String getStrHash() {
		return strHash;
	}

	public String getTelemovel() {
		return telemovel;
	}

	public void setChaveSms(String chaveSms) {
		this.chaveSms = chaveSms;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setIdentificadorPagamento(String identificadorPagamento) {
		this.identificadorPagamento = identificadorPagamento;
	}
	
	public void setSignatureId(String signatureId){
		this.signatureId = signatureId;
	}

	public void setStrHash(String strHash) {
		this.strHash = strHash;
	}

	public void setTelemovel(String telemovel) {
		this.telemovel = telemovel;
	}
}
