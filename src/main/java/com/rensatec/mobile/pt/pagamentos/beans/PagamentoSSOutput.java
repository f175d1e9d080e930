/*
 * Read-only result of a social security payment: its status, entity name, invoice number and paid
 * amount as a Valor, all through getters only.
 */
package com.rensatec.mobile.pt.pagamentos.beans;

import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.Valor;

import java.io.Serializable;

/**
 * Classe que trata dos output dos pagamentos para a seguranca social
 * 
 */
public class PagamentoSSOutput implements Serializable {

	/**
	 * Status is a String here, while ConsultaPagamentoSSOutput holds it as an Integer.
	 */
	private String estadoPagamento;
	private String nomeEntidade;
	private String nrFactura;
	private Valor valorPagamento;

	public PagamentoSSOutput() {
		super();
	}

	public String getEstadoPagamento() {
		return estadoPagamento;
	}

	public String getNomeEntidade() {
		return nomeEntidade;
	}

	public String getNrFactura() {
		return nrFactura;
	}

	public Valor getValorPagamento() {
		return valorPagamento;
	}

}
