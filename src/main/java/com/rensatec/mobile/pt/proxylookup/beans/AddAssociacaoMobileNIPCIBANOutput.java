/*
 * Response holder whose only field, the String aux, is read by a getter and is not assigned
 * anywhere in this class.
 */
package com.rensatec.mobile.pt.proxylookup.beans;

import java.io.Serializable;

public class AddAssociacaoMobileNIPCIBANOutput implements Serializable {
	private String aux;

	public AddAssociacaoMobileNIPCIBANOutput(){}

	public String getAux() {
		return aux;
	}

}
