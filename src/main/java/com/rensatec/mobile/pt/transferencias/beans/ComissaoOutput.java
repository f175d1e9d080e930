/*
 * Response bean for charges: a commission amount and a portes amount, each paired with its tax
 * amount and its tax rate, plus a currency code and a commission type. All values come in through
 * the constructor, and every field also has a getter and a setter. Amounts are BigDecimal, while
 * tax rates and codes stay Strings.
 */
package com.rensatec.mobile.pt.transferencias.beans;

import java.io.Serializable;
import java.math.BigDecimal;

public class ComissaoOutput implements Serializable {
	private static final long serialVersionUID = 1L;

	private String codMoeda;

	private BigDecimal impostoComissao;

	private BigDecimal impostoPortes;

	/**
	 * Tax rates are Strings, so any arithmetic on them needs parsing first, unlike the BigDecimal
	 * amounts.
	 */
	private String taxaImpostoComissao;

	private String taxaImpostoPortes;

	private String tipoComissao;

	private BigDecimal valorComissao;

	private BigDecimal valorPortes;

	/**
	 * The argument order is currency, then commission value, tax and rate, then portes value, tax
	 * and rate, then type. This differs from the field order. Four arguments are Strings and four
	 * are BigDecimals, so swapping two arguments of the same type still compiles.
	 */
	public ComissaoOutput(String codMoeda, BigDecimal valorComissao, BigDecimal impostoComissao,
			String taxaImpostoComissao, BigDecimal valorPortes, BigDecimal impostoPortes,
			String taxaImpostoPortes, String tipoComissao) {
		this.codMoeda = codMoeda;
		this.valorComissao = valorComissao;
		this.impostoComissao = impostoComissao;
		this.taxaImpostoComissao = taxaImpostoComissao;
		this.valorPortes = valorPortes;
		this.impostoPortes = impostoPortes;
		this.taxaImpostoPortes = taxaImpostoPortes;
		this.tipoComissao = tipoComissao;
	}

	public String getCodMoeda() {
		return codMoeda;
	}

	public BigDecimal getImpostoComissao() {
		return impostoComissao;
	}

	public BigDecimal getImpostoPortes() {
		return impostoPortes;
	}

	public String getTaxaImpostoComissao() {
		return taxaImpostoComissao;
	}

	public String getTaxaImpostoPortes() {
		return taxaImpostoPortes;
	}

	public String getTipoComissao() {
		return tipoComissao;
	}

	public BigDecimal getValorComissao() {
		return valorComissao;
	}

	public BigDecimal getValorPortes() {
		return valorPortes;
	}

	public void setCodMoeda(String codMoeda) {
		this.codMoeda = codMoeda;
	}

	public void setImpostoComissao(BigDecimal impostoComissao) {
		this.impostoComissao = impostoComissao;
	}

	public void setImpostoPortes(BigDecimal impostoPortes) {
		this.impostoPortes = impostoPortes;
	}

	public void setTaxaImpostoComissao(String taxaImpostoComissao) {
		this.taxaImpostoComissao = taxaImpostoComissao;
	}

	public void setTaxaImpostoPortes(String taxaImpostoPortes) {
		this.taxaImpostoPortes = taxaImpostoPortes;
	}

	public void setTipoComissao(String tipoComissao) {
		this.tipoComissao = tipoComissao;
	}

	public void setValorComissao(BigDecimal valorComissao) {
		this.valorComissao = valorComissao;
	}

	public void setValorPortes(BigDecimal valorPortes) {
		this.valorPortes = valorPortes;
	}
}
