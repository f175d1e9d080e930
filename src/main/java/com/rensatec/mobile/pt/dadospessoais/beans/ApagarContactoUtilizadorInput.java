/*
 * Request body pairing a contactoId with a pin, readable and writable through getters and setters,
 * and Serializable with a fixed serialVersionUID.
 */
package com.rensatec.mobile.pt.dadospessoais.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class ApagarContactoUtilizadorInput extends JSONRequestBody implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String contactoId;
	private String pin;
	
	public String getContactoId() {
		return contactoId;
	}

	public String getPin() {
		return pin;
	}

	public void setContactoId(String idContacto) {
		this.contactoId = idContacto;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}
	
}
