/*
 * Holds one valida flag with only a getter; unless it is filled from outside the class, it reads
 * false.
 */
package com.rensatec.mobile.pt.fundos.beans;

import java.io.Serializable;

public class SetSubscreverFundoOutput implements Serializable {

	private static final long serialVersionUID = 1L;
	private boolean valida;

	public SetSubscreverFundoOutput() {
	}

	public boolean isValida() {
		return valida;
	}

}
