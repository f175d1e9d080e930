package com.rensatec.mobile.pt.carregamentoscartoes.beans;

import java.io.Serializable;
import java.math.BigDecimal;

/** Parametros do valor predefinido */
public class ValorPredefinidoOutput implements Serializable {

	/**
	 * Nothing here checks that minValor <= valor <= maxValor. Compare the amounts with compareTo,
	 * because equals also compares scale, so 10.0 and 10.00 are not equal.
	 */
	private static final long serialVersionUID = 1L;

	/** descritivo do valor predefinido */
	private String label;

	/** subtipo do indice */
	private String subTipoIndice;

	/** valor máximo */
	private BigDecimal maxValor;

	/** valor mínimo */
	private BigDecimal minValor;

	/** valor padrão. */
	private BigDecimal valor;

	/** Obter o descritivo do valor predefinido */
	public String getLabel() {
		return label;
	}

	/** Obter o valor máximo */
	public BigDecimal getMaxValor() {
		return maxValor;
	}

	/** Obter o valor mínimo */
	public BigDecimal getMinValor() {
		return minValor;
	}

	/** Obter o valor subTipoIndice */
	public String getSubTipoIndice() {
		return subTipoIndice;
	}

	/** Obter o valor valor */
	public BigDecimal getValor() {
		return valor;
	}

}
