/*
 * Request body that names a source account, with only a setter for it, built on the shared JSON
 * request base.
 */
package com.rensatec.mobile.pt.contas.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class MovimentosSmsInput extends JSONRequestBody implements Serializable {

	private String contaOrigem;

	public void setContaOrigem(final String contaOrigem) {
		this.contaOrigem = contaOrigem;
	}
}
