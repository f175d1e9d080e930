/*
 * Labelled value with a mask flag. All three fields are set together through the constructor and
 * can be changed afterwards; because there is no no-argument constructor, code must supply all
 * three values to create one.
 */
package com.rensatec.mobile.pt.evlavio.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class DadoOperativa extends JSONRequestBody implements Serializable {

	private boolean	mask;

	private String	label;

	private String	valor;

	public DadoOperativa(boolean mask, String label, String valor) {
		this.mask = mask;
		this.label = label;
		this.valor = valor;
	}

	public String getLabel() {
		return label;
	}

	public String getValor() {
		return valor;
	}

	public boolean isMask() {
		return mask;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setMask(boolean mask) {
		this.mask = mask;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}
}
