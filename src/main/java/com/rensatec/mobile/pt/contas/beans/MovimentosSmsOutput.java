/*
 * Response holding one signature string, exposed through a getter only.
 */
package com.rensatec.mobile.pt.contas.beans;

import java.io.Serializable;

public class MovimentosSmsOutput implements Serializable {

	private String signature;

	public String getSignature() {
		return this.signature;
	}
}
