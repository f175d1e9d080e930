/*
 * Adds to PrivateContactBaseInput a getter and setter for its inherited protected contactId.
 */
package com.rensatec.mobile.pt.dadospessoais.beans;

public class ModificarContactoInput extends PrivateContactBaseInput {

	private static final long serialVersionUID = 1L;

	public String getContactId() {
		return this.contactId;
	}

	public void setContactId(String contactId) {
		this.contactId = contactId;

	}

}
