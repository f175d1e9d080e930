/*
 * Response holder with getters only; nothing here assigns a field, so each stays null until it is
 * populated from outside the class. Getters hand back the stored objects, so changing a returned
 * list changes this object.
 */
package com.rensatec.mobile.pt.fundos.beans;

import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.Valor;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class SubscreverFundoOutput implements Serializable {

	private static final long serialVersionUID = 1L;
	private Valor cotacao;
	private String modelo;
	private String printId;
	/**
	 * Long rather than long, so an absent referencia reads as null and callers must check for that
	 * before unboxing.
	 */
	private Long referencia;
	/**
	 * A plain BigDecimal, unlike cotacao and taxaComissao, which use Valor.
	 */
	private BigDecimal taxaCambio;
	private Valor taxaComissao;
	/**
	 * Each date field is a list of strings rather than a single value; an absent list is null, not
	 * empty.
	 */
	private List<String> dataCotacao;
	private List<String> dataSubscricao;
	private List<String> dataConfirmacao;
	private List<String> dataLiquidacao;
	private String status;
	private String formaContratacao;
	private List<MensagemOutput> mensagens;

    private List<DocumentoOutput> listaDocumentos;

	public SubscreverFundoOutput() {
	}

	public Valor getCotacao() {
		return cotacao;
	}

	public List<String> getDataConfirmacao() {
		return dataConfirmacao;
	}

	public List<String> getDataCotacao() {
		return dataCotacao;
	}

	public List<String> getDataLiquidacao() {
		return dataLiquidacao;
	}

	public List<String> getDataSubscricao() {
		return dataSubscricao;
	}

	public String getFormaContratacao() {
		return formaContratacao;
	}

	public List<DocumentoOutput> getListaDocumentos() {
		return listaDocumentos;
	}

	public List<MensagemOutput> getMensagens() {
		return mensagens;
	}

	public String getModelo() {
		return modelo;
	}

	public String getPrintId() {
		return printId;
	}

	public Long getReferencia() {
		return referencia;
	}

	public String getStatus() {
		return status;
	}

	public BigDecimal getTaxaCambio() {
		return taxaCambio;
	}

	public Valor getTaxaComissao() {
		return taxaComissao;
	}

}
