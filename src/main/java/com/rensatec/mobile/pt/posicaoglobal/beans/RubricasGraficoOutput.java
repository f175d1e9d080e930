/*
 * Serializable chart data for one name: a list of RubricaOutput items and their total value, built
 * either through the full constructor or empty and then filled by setters.
 */
package com.rensatec.mobile.pt.posicaoglobal.beans;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RubricasGraficoOutput implements Serializable {

	private static final long serialVersionUID = 1L;

	private String nome;

	private List<RubricaOutput> rubricas;

	private BigDecimal valorTotal;

	public RubricasGraficoOutput(final String nome,
			final BigDecimal valorTotal, final ArrayList<RubricaOutput> rubricas) {
		this.nome = nome;
		this.valorTotal = valorTotal;
		this.rubricas = rubricas;
	}

	public RubricasGraficoOutput() {
	}

	public String getNome() {
		return nome;
	}

	/**
	 * Never returns null: when unset it hands out a fresh empty list that is not stored, so items
	 * added to that list are lost.
	 */
	public List<RubricaOutput> getRubricas() {
		return (rubricas != null ? rubricas : new ArrayList<RubricaOutput>());
	}

	public BigDecimal getValorTotal() {
		return valorTotal;
	}

	public void setNome(final String nome) {
		this.nome = nome;
	}

	public void setRubricas(final List<RubricaOutput> rubricas) {
		this.rubricas = rubricas;
	}

	public void setValorTotal(final BigDecimal valorTotal) {
		this.valorTotal = valorTotal;
	}

}
