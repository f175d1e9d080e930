/*
 * Read-only result holding fund and linked-account data: identifiers, names, currencies, prices,
 * participation units and minimum and maximum amounts. There are no setters or constructor, so
 * every field stays null unless filled from outside.
 */
package com.rensatec.mobile.pt.fundos.beans;

import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.Valor;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class CondicoesFinanceirasOutput implements Serializable {

	private static final long serialVersionUID = 1L;
	private String contaAssociada;
	private BigDecimal cotacao;
	/**
	 * A list of strings rather than one date, as is dataUltimoCambio.
	 */
	private List<String> dataCotacao;
	private List<String> dataUltimoCambio;
	private String idClient;
	private String idFundo;
	private String mensagem;
	private String moedaContaAssociada;
	private String moedaFundo;
	private String nomeClient;
	private String nomeFundo;
	private String numeroContrato;
	private BigDecimal ultimoCambio;
	private BigDecimal unidadesParticipacao;
	/**
	 * The limits use Valor, while prices and units use BigDecimal.
	 */
	private Valor valorMaximo;
	private Valor valorMinimo;
	private BigDecimal valorUnidadesParticipacao;

	public String getContaAssociada() {
		return contaAssociada;
	}

	public BigDecimal getCotacao() {
		return cotacao;
	}

	/**
	 * Returns the stored list itself, so changes made by a caller show up in this object.
	 */
	public List<String> getDataCotacao() {
		return dataCotacao;
	}

	public List<String> getDataUltimoCambio() {
		return dataUltimoCambio;
	}

	public String getIdClient() {
		return idClient;
	}

	public String getIdFundo() {
		return idFundo;
	}

	public String getMensagem() {
		return mensagem;
	}

	public String getMoedaContaAssociada() {
		return moedaContaAssociada;
	}

	public String getMoedaFundo() {
		return moedaFundo;
	}

	public String getNomeClient() {
		return nomeClient;
	}

	public String getNomeFundo() {
		return nomeFundo;
	}

	public String getNumeroContrato() {
		return numeroContrato;
	}

	public BigDecimal getUltimoCambio() {
		return ultimoCambio;
	}

	public BigDecimal getUnidadesParticipacao() {
		return unidadesParticipacao;
	}

	public Valor getValorMaximo() {
		return valorMaximo;
	}

	public Valor getValorMinimo() {
		return valorMinimo;
	}

	public BigDecimal getValorUnidadesParticipacao() {
		return valorUnidadesParticipacao;
	}

}
