/*
 * Response holder whose only field, the String aux, is read by a getter and is set nowhere in this
 * class.
 */
package com.rensatec.mobile.pt.proxylookup.beans;

import java.io.Serializable;

public class DelAssociacaoMobileNIPCIBANOutput  implements Serializable {
	private String aux;
	
	public DelAssociacaoMobileNIPCIBANOutput(){}

	public String getAux() {
		return aux;
	}
}
