/*
 * Serializable snapshot of the global position: the active product groups plus per-account chart
 * data. Chart entries are found by matching their nome against an account number, and getSize and
 * getValorTotal build on that lookup with fallbacks of 0 and BigDecimal.ZERO. obtemCopia returns a
 * new object whose lists can be changed without touching this one.
 */
package com.rensatec.mobile.pt.posicaoglobal.beans;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PosicaoGlobalOutput implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<PosicaoGlobalGrupoOutput> grupoProdutosActivos;

	private List<RubricasGraficoOutput> dadosGrafico;

	public PosicaoGlobalOutput(
			final List<PosicaoGlobalGrupoOutput> grupoProdutosActivos,
			final List<RubricasGraficoOutput> dadosGrafico) {
		this.grupoProdutosActivos = grupoProdutosActivos;
		this.dadosGrafico = dadosGrafico;

	}

	public List<RubricasGraficoOutput> getDadosGrafico() {
		return dadosGrafico;
	}

	public List<PosicaoGlobalGrupoOutput> getGrupoProdutosActivos() {
		return grupoProdutosActivos;
	}

	/**
	 * Linear scan that returns the first entry whose nome equals numeroConta ignoring case, or
	 * null if none matches; dadosGrafico must be non-null.
	 */
	public RubricasGraficoOutput getRubricasGrafico(final String numeroConta) {
		for (final RubricasGraficoOutput rubricasGrafico : dadosGrafico) {
			if (rubricasGrafico.getNome().equalsIgnoreCase(numeroConta)) {
				return rubricasGrafico;
			}
		}
		return null;
	}

	/**
	 * Number of rubricas for the account; this is 0 when there is no matching entry, and also 0
	 * when the matching entry has null rubricas, through getRubricas.
	 */
	public int getSize(final String numeroConta) {
		final RubricasGraficoOutput rubricasGrafico = getRubricasGrafico(numeroConta);
		return (rubricasGrafico != null) ? rubricasGrafico.getRubricas()
				.size() : 0;
	}

	public BigDecimal getValorTotal(final String numeroConta) {
		final RubricasGraficoOutput rubricasGrafico = getRubricasGrafico(numeroConta);
		return (rubricasGrafico != null) ? rubricasGrafico.getValorTotal()
				: BigDecimal.ZERO;
	}

	/**
	 * Shallow copy: both lists are new ArrayLists, so adding or removing entries in the copy
	 * leaves this object alone, but the group and chart objects inside are shared.
	 */
	public PosicaoGlobalOutput obtemCopia() {
		final List<PosicaoGlobalGrupoOutput> nGrupoProdutosActivos = new ArrayList<PosicaoGlobalGrupoOutput>(
				getGrupoProdutosActivos());
		final List<RubricasGraficoOutput> nDadosGrafico = new ArrayList<RubricasGraficoOutput>(
				getDadosGrafico());
		return new PosicaoGlobalOutput(nGrupoProdutosActivos, nDadosGrafico);
	}

}
