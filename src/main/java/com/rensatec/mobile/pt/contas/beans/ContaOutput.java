/*
 * Read-only summary of one account: description, number, subtype and an amount held as BigDecimal,
 * with no setters; ContasOutput holds a list of these.
 */
package com.rensatec.mobile.pt.contas.beans;

import java.io.Serializable;
import java.math.BigDecimal;

public class ContaOutput implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private String descritivo;
	private String numeroConta;
	private String subTipo;
	private BigDecimal valor;

	public String getDescritivo() {
		return descritivo;
	}

	public String getNumeroConta() {
		return numeroConta;
	}

	public String getSubTipo() {
		return subTipo;
	}

	public BigDecimal getValor() {
		return valor;
	}
}
