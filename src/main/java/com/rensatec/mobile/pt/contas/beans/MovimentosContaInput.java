/*
 * Request body for an account's movements: account number, start and end dates and amounts,
 * movement type, reference, indicePagina, sequencia, dataUltMovimento, chaveSms and signatureId.
 * Each of the twelve fields has a setter and none has a getter.
 */
package com.rensatec.mobile.pt.contas.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;
import java.math.BigDecimal;

public class MovimentosContaInput extends JSONRequestBody implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String chaveSms;
	private String dataFim;
	private String dataIni;
	private String dataUltMovimento;
	/**
	 * The int fields indicePagina and sequencia read 0 when never set, while unset String and
	 * BigDecimal fields stay null.
	 */
	private int indicePagina;
	private String numeroConta;
	private String referencia;
	private int sequencia;
	private String signatureId;
	private String tipoMovimento;
	/**
	 * The amount bounds are BigDecimal, so the range keeps exact decimal values.
	 */
	private BigDecimal valorFim;
	private BigDecimal valorIni;
		
	public void setChaveSms(String chaveSms) {
		this.chaveSms = chaveSms;
	}

	public void setDataFim(String dataFim) {
		this.dataFim = dataFim;
	}

	public void setDataIni(String dataIni) {
		this.dataIni = dataIni;
	}

	public void setDataUltMovimento(String dataUltMovimento) {
		this.dataUltMovimento = dataUltMovimento;
	}

	public void setIndicePagina(int indicePagina) {
		this.indicePagina = indicePagina;
	}

	public void setNumeroConta(String numeroConta) {
		this.numeroConta = numeroConta;
	}

	public void setReferencia(String referencia) {
		this.referencia = referencia;
	}

	public void setSequencia(int sequencia) {
		this.sequencia = sequencia;
	}

	public void setSignatureId(String signatureId) {
		this.signatureId = signatureId;
	}

	public void setTipoMovimento(String tipoMovimento) {
		this.tipoMovimento = tipoMovimento;
	}

	public void setValorFim(BigDecimal valorFim) {
		this.valorFim = valorFim;
	}

	public void setValorIni(BigDecimal valorIni) {
		this.valorIni = valorIni;
	}
}
