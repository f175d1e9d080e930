/*
 * Serializable name and value pair for one chart item.
 */
package com.rensatec.mobile.pt.posicaoglobal.beans;

import java.io.Serializable;
import java.math.BigDecimal;

public class RubricaOutput implements Serializable {

	private static final long serialVersionUID = 1L;

	private String nome;

	private BigDecimal valor;

	public String getNome() {
		return nome;
	}

	public BigDecimal getValor() {
		return valor;
	}

}
