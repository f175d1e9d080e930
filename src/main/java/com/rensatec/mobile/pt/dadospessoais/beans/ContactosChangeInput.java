package com.rensatec.mobile.pt.dadospessoais.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

/**
 * Classe usada para informar o servidor que os contactos foram alterados
 */
public class ContactosChangeInput extends JSONRequestBody implements Serializable {
	
	/**
	 * Stays false until set, since a boolean field defaults to false.
	 */
	private boolean changeContacts;
	
	public void setChangeContacts(boolean changeContacts){
		 this.changeContacts = changeContacts;
	 }

}
