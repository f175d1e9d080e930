/*
 * Holds the values of an order action (cancel, buy or sell) on an account, kept as strings ready
 * to be sent on. Every field is a String and most setters store their argument unchanged. The
 * execution date alone is converted on the way in, from a Date to ISO date-only text, so its
 * getter returns text rather than the Date that was passed in.
 */
package com.rensatec.mobile.pt.stockmarket.valores.ordens.beans;

import com.rensatec.mobile.pt.general.beans.DravizoInput;
import com.rensatec.mobile.pt.util.DateUtils;

import java.util.Date;

public class DravizoOrdemInput extends DravizoInput {

	/**
	 * Expected values for acao. setAcao does not check them, so it stores any string it is given.
	 */
	public static final String ACTION_CANCEL = "A";
	public static final String ACTION_BUY = "C";
	public static final String ACTION_SELL = "V";
	
	private String acao;
	private String dataExecucao;
	private String mercado;
	private String moeda;
	private String nomeTitulo;
	private String numeroConta;
	private String numeroTitulos;
	private String preco;
	private String precoStop;

	public DravizoOrdemInput() {
		super();
	}

	public String getAcao() {
		return acao;
	}

	public String getDataExecucao() {
		return dataExecucao;
	}

	public String getMercado() {
		return mercado;
	}

	public String getMoeda() {
		return moeda;
	}

	public String getNomeTitulo() {
		return nomeTitulo;
	}

	public String getNumeroConta() {
		return numeroConta;
	}

	public String getNumeroTitulos() {
		return numeroTitulos;
	}

	public String getPreco() {
		return preco;
	}

	public String getPrecoStop() {
		return precoStop;
	}
	
	public void setAcao(String acao) {
		this.acao = acao;
	}
	
	/**
	 * The Date is formatted at once through DateUtils, so later changes to the same Date object do
	 * not reach this field.
	 */
	public void setDataExecucao(Date dataExecucao) {
		this.dataExecucao = DateUtils.formatIsoDateOnly(dataExecucao);
	}
	
	public void setMercado(String mercado) {
		this.mercado = mercado;
	}
	
	public void setMoeda(String moeda) {
		this.moeda = moeda;
	}
	
	public void setNomeTitulo(String nomeTitulo) {
		this.nomeTitulo = nomeTitulo;
	}

	public void setNumeroConta(String numeroConta) {
		this.numeroConta = numeroConta;
	}

	public void setNumeroTitulos(String numeroTitulos) {
		this.numeroTitulos = numeroTitulos;
	}

	public void setPreco(String preco) {
		this.preco = preco;
	}

	public void setPrecoStop(String precoStop) {
		this.precoStop = precoStop;
	}

}
