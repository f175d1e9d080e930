/*
 * Holds one catalogue entry for social security payments: a payment nature and a remuneration
 * type, each as a code plus a description, a currency, and minimum and maximum values for both the
 * payment unit and the monthly remuneration. It implements Serializable and has only getters, so
 * once it is filled its values can't be changed through its own methods.
 */
package com.rensatec.mobile.pt.pagamentos.beans;

import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.Valor;

import java.io.Serializable;

/**
 * Classe que trata dos output dos pagamentos para a seguranca social
 * 
 */
public class CatalogoPagamentosSSOutput implements Serializable {

	private String descNaturezaPagamento;
	private String codNaturezaPagamento;
	private String codTipoRemuneracao;
	private String descTipoRemuneracao;
	private String moeda;
	private String unidadePagamentoMax;
	private String unidadePagamentoMin;

	/**
	 * The monthly remuneration bounds are Valor objects, unlike the payment unit bounds above,
	 * which are plain strings.
	 */
	private Valor valorRemuneracaoMensalMax;
	private Valor valorRemuneracaoMensalMin;

	public CatalogoPagamentosSSOutput() {
		super();
	}

	public String getCodNaturezaPagamento() {
		return codNaturezaPagamento;
	}

	public String getCodTipoRemuneracao() {
		return codTipoRemuneracao;
	}

	public String getDescNaturezaPagamento() {
		return descNaturezaPagamento;
	}

	public String getDescTipoRemuneracao() {
		return descTipoRemuneracao;
	}

	public String getMoeda() {
		return moeda;
	}

	public String getUnidadePagamentoMax() {
		return unidadePagamentoMax;
	}

	public String getUnidadePagamentoMin() {
		return unidadePagamentoMin;
	}

	public Valor getValorRemuneracaoMensalMax() {
		return valorRemuneracaoMensalMax;
	}

	public Valor getValorRemuneracaoMensalMin() {
		return valorRemuneracaoMensalMin;
	}

}
