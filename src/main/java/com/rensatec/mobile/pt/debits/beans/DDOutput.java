/*
 * Response bean for one direct-debit entry, holding creditor, authorization, dates, frequency,
 * status and amount. Items of this type make up the list in ListaDDOutput. Every accessor stores
 * or returns the field as it is, with no copying or checks.
 */
package com.rensatec.mobile.pt.debits.beans;

import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.Valor;

import java.io.Serializable;
import java.util.List;

public class DDOutput implements Serializable {

	private static final long serialVersionUID = 1L;

	private String credor;

	/**
	 * Held as a list of strings, unlike dataExpiracao, which is a single string; callers must not
	 * assume a fixed number of elements.
	 */
	private List<String> dataAssinatura;

	private String dataExpiracao;

	/**
	 * Also a list, and like dataInicial and dataAssinatura it may be null when the source omits
	 * it.
	 */
	private List<String> dataFinal;

	private List<String> dataInicial;

	private String descricaoCredor;

	private String descricaoEstado;

	private String descricaoFrequencia;

	/**
	 * Kept separate from credor and descricaoCredor, so the creditor has a raw value, a
	 * description and a name in three fields.
	 */
	private String nomeCredor;

	/**
	 * Together with credor, this matches the ultimoCredor and ultimoNumAutoriz values carried in
	 * ListaDDOutput and ListaDDInput.
	 */
	private String numAutoriz;

	private String tipoAutoriz;

	private String tipoDebitosDirecto;

	private String tipoFrequencia;

	private String tipoSistema;

	/**
	 * Uses the shared Valor type from the stock-market beans, not a number.
	 */
	private Valor valor;

	public String getCredor() {
		return credor;
	}

	/**
	 * Returns the stored list itself, so changes by the caller alter this object.
	 */
	public List<String> getDataAssinatura() {
		return dataAssinatura;
	}

	public String getDataExpiracao() {
		return dataExpiracao;
	}

	public List<String> getDataFinal() {
		return dataFinal;
	}

	public List<String> getDataInicial() {
		return dataInicial;
	}

	public String getDescricaoCredor() {
		return descricaoCredor;
	}

	public String getDescricaoEstado() {
		return descricaoEstado;
	}

	public String getDescricaoFrequencia() {
		return descricaoFrequencia;
	}

	public String getNomeCredor() {
		return nomeCredor;
	}

	public String getNumAutoriz() {
		return numAutoriz;
	}

	public String getTipoAutoriz() {
		return tipoAutoriz;
	}

	public String getTipoDebitosDirecto() {
		return tipoDebitosDirecto;
	}

	public String getTipoFrequencia() {
		return tipoFrequencia;
	}

	public String getTipoSistema() {
		return tipoSistema;
	}

	public Valor getValor() {
		return valor;
	}

	public void setCredor(String credor) {
		this.credor = credor;
	}

	public void setDataAssinatura(List<String> dataAssinatura) {
		this.dataAssinatura = dataAssinatura;
	}

	public void setDataExpiracao(String dataExpiracao) {
		this.dataExpiracao = dataExpiracao;
	}

	public void setDataFinal(List<String> dataFinal) {
		this.dataFinal = dataFinal;
	}

	public void setDataInicial(List<String> dataInicial) {
		this.dataInicial = dataInicial;
	}

	public void setDescricaoCredor(String descricaoCredor) {
		this.descricaoCredor = descricaoCredor;
	}

	public void setDescricaoEstado(String descricaoEstado) {
		this.descricaoEstado = descricaoEstado;
	}

	public void setDescricaoFrequencia(String descricaoFrequencia) {
		this.descricaoFrequencia = descricaoFrequencia;
	}

	public void setNomeCredor(String nomeCredor) {
		this.nomeCredor = nomeCredor;
	}

	public void setNumAutoriz(String numAutoriz) {
		this.numAutoriz = numAutoriz;
	}

	public void setTipoAutoriz(String tipoAutoriz) {
		this.tipoAutoriz = tipoAutoriz;
	}

	public void setTipoDebitosDirecto(String tipoDebitosDirecto) {
		this.tipoDebitosDirecto = tipoDebitosDirecto;
	}

	public void setTipoFrequencia(String tipoFrequencia) {
		this.tipoFrequencia = tipoFrequencia;
	}

	public void setTipoSistema(String tipoSistema) {
		this.tipoSistema = tipoSistema;
	}

	public void setValor(Valor valor) {
		this.valor = valor;
	}

}
