/*
 * Extends ContactoOutput with a saved payment contact's alias, entity and reference, each readable
 * through a getter, with no setter in this class.
 */
package com.rensatec.mobile.pt.pagamentos.beans;

import com.rensatec.mobile.pt.transferencias.beans.ContactoOutput;

public class PagamentoContactoOutput extends ContactoOutput {

    private static final long serialVersionUID = 1L;
    private String alias;
	private String entidade;
	private String referencia;

	public PagamentoContactoOutput() {
		super();
	}

	public String getAlias() {
		return alias;
	}

	public String getEntidade() {
		return entidade;
	}

	public String getReferencia() {
		return referencia;
	}
}
