/*
 * Holds the result of a social security payment query: status code, payment identifier, currency,
 * entity name, payment reference, a hash string, interest, payment amount and the amount
 * calculated by social security. Only strHash has a setter, so it is the one field a caller can
 * replace after the object is filled.
 */
package com.rensatec.mobile.pt.pagamentos.beans;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Classe que trata dos pagamentos para a seguranca social
 * 
 */
public class ConsultaPagamentoSSOutput implements Serializable {

	private Integer estadoPagamento;
	private String identificadorPagamento;
	private String moeda;
	private String nomeEntidade;
	private String referenciaPagamento;
	private String strHash;
	private BigDecimal valorJuros;
	/**
	 * valorPagamento is a String, while interest and the calculated amount are BigDecimal, so it
	 * must be parsed before any arithmetic with them.
	 */
	private String valorPagamento;
	private BigDecimal valorPagamentoCalculadoSS;

	public ConsultaPagamentoSSOutput() {
		super();
	}

	public Integer getEstadoPagamento() {
		return estadoPagamento;
	}

	public String getIdentificadorPagamento() {
		return identificadorPagamento;
	}

	public String getMoeda() {
		return moeda;
	}

	public String getNomeEntidade() {
		return nomeEntidade;
	}

	public String getReferenciaPagamento() {
		return referenciaPagamento;
	}

	public String getStrHash() {
		return strHash;
	}

	public BigDecimal getValorJuros() {
		return valorJuros;
	}

	public String getValorPagamento() {
		return valorPagamento;
	}

	public BigDecimal getValorPagamentoCalculadoSS() {
		return valorPagamentoCalculadoSS;
	}

	public void setStrHash(String strHash) {
		this.strHash = strHash;
	}
}
