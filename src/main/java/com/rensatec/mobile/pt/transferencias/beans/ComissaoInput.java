/*
 * Request bean extending JSONRequestBody that callers can only fill, because the class has setters
 * and no getters. Thirteen of its fourteen fields are Strings, including the execution date and
 * the urgente flag. Only the amount valor uses BigDecimal.
 */
package com.rensatec.mobile.pt.transferencias.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Serializable with no declared serialVersionUID, so the JVM derives one from the class shape, and
 * any field change alters it.
 */
public class ComissaoInput extends JSONRequestBody implements Serializable {

	private String chaveSms;

	private String contaBeneficiario;

	private String contaOrigem;

	/**
	 * Held as a single String here, whereas DetalheTransferOutput keeps dataExecucao as a
	 * List<String>.
	 */
	private String dataExecucao;

	private String descBeneficiario;

	private String descCliente;

	private String nomeBeneficiario;

	private String nomeCliente;

	private String serviceType;

	private String signatureId;

	private String swift;

	private String transferType;

	/**
	 * A String, unlike the boolean urgente in DetalheTransferOutput, so callers must convert the
	 * flag themselves.
	 */
	private String urgente;

	/**
	 * BigDecimal keeps the exact decimal amount, with none of the rounding that float or double
	 * would add.
	 */
	private BigDecimal valor;

	public void setChaveSms(String chaveSms) {
		this.chaveSms = chaveSms;
	}

	public void setContaBeneficiario(String contaBeneficiario) {
		this.contaBeneficiario = contaBeneficiario;
	}

	public void setContaOrigem(String contaOrigem) {
		this.contaOrigem = contaOrigem;
	}

	public void setDataExecucao(String dataExecucao) {
		this.dataExecucao = dataExecucao;
	}

	public void setDescBeneficiario(String descBeneficiario) {
		this.descBeneficiario = descBeneficiario;
	}

	public void setDescCliente(String descCliente) {
		this.descCliente = descCliente;
	}

	public void setNomeBeneficiario(String nomeBeneficiario) {
		this.nomeBeneficiario = nomeBeneficiario;
	}

	public void setNomeCliente(String nomeCliente) {
		this.nomeCliente = nomeCliente;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public void setSignatureId(String signatureId) {
		this.signatureId = signatureId;
	}

	public void setSwift(String swift) {
		this.swift = swift;
	}

	public void setTransferType(String transferType) {
		this.transferType = transferType;
	}

	public void setUrgente(String urgente) {
		this.urgente = urgente;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}
}
