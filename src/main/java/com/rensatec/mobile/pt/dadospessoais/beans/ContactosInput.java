/*
 * Request body for phone or email contact details, sent together with chaveSms and signatureId.
 * The constructor takes a ContactStoreType and stores its code in opcao, recording whether this is
 * the PHONE or the EMAIL variant. The remaining fields are set one by one through setters. No
 * getters are exposed.
 */
package com.rensatec.mobile.pt.dadospessoais.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class ContactosInput extends JSONRequestBody implements Serializable {
	
	/**
	 * Maps each store kind to the one-letter code kept in opcao: PHONE gives "T" and EMAIL gives
	 * "E".
	 */
	public enum ContactStoreType {
		PHONE("T"), EMAIL("E");
		
		private String mType;
		
		private ContactStoreType(String value) {
			this.mType = value;
		}
		
		public String getType() {
			return mType;
		}
	}
	
	private static final long serialVersionUID = 1L;
	
	private String chaveSms;
	
	private String contactoPref;
	private String emailCasa;
	private String emailTrabalho;
	
	private String prefixoCasa;
	private String prefixoMovel;
	private String prefixoTrabalho;
	private String signatureId;
	private String telefoneCasa;
	private String telefoneMovel;
	private String telefoneTrabalho;
	private String timeStamp;
	private String opcao;
	
	/**
	 * This is the only constructor, so every instance starts with a code in opcao. Passing null
	 * for type throws NullPointerException at type.getType().
	 */
	public ContactosInput(ContactStoreType type) {
		opcao = type.getType();
	}
	
	public void setChaveSms(String chaveSms) {
		this.chaveSms = chaveSms;
	}
	
	public void setContactoPref(String contactoPref) {
		this.contactoPref = contactoPref;
	}
	
	public void setEmailCasa(String emailCasa) {
		this.emailCasa = emailCasa;
	}
	
	public void setEmailTrabalho(String emailTrabalho) {
		this.emailTrabalho = emailTrabalho;
	}
	
	public void setNumeroCartao(String numeroCartao) {}
	
	/**
	 * Replaces the code set by the constructor with any string, without going through the enum.
	 */
	public void setOpcao(String opcao) {
		this.opcao = opcao;
	}
	
	public void setPrefixoCasa(String prefixoCasa) {
		this.prefixoCasa = prefixoCasa;
	}
	
	public void setPrefixoMovel(String prefixoMovel) {
		this.prefixoMovel = prefixoMovel;
	}
	
	public void setPrefixoTrabalho(String prefixoTrabalho) {
		this.prefixoTrabalho = prefixoTrabalho;
	}
	
	public void setSignatureId(String signatureId) {
		this.signatureId = signatureId;
	}
	
	public void setTelefoneCasa(String telefoneCasa) {
		this.telefoneCasa = telefoneCasa;
	}
	
	public void setTelefoneMovel(String telefoneMovel) {
		this.telefoneMovel = telefoneMovel;
	}
	
	public void setTelefoneTrabalho(String telefoneTrabalho) {
		this.telefoneTrabalho = telefoneTrabalho;
	}
	
	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}
}
