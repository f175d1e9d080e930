/*
 * One page of deposit movements plus the paging marks that come with it: page index, last movement
 * date parts and last sequence value. getUltimaDataMovimentoFormatted turns the date parts into a
 * single string.
 */
package com.rensatec.mobile.pt.depositos.beans;

import com.rensatec.mobile.pt.contas.beans.MovimentoOutput;

import java.io.Serializable;
import java.util.List;

public class MovimentosDepositoOutput implements Serializable {

	private static final long serialVersionUID = 1L;

	private int indicePagina;

	private List<MovimentoOutput> movimentos;

	private List<String> ultimaDataMovimento;

	private String ultimaSeqMovimento;

	/**
	 * Autoboxes the primitive field, so this never returns null; an unset index reads as 0.
	 */
	public Integer getIndicePagina() {
		return this.indicePagina;
	}

	public List<MovimentoOutput> getMovimentos() {
		return this.movimentos;
	}

	public List<String> getUltimaDataMovimento() {
		return this.ultimaDataMovimento;
	}

	/**
	 * Joins the three date parts with "-", or returns an empty string.
	 */
	public String getUltimaDataMovimentoFormatted() {
		// Only a non-null list of exactly three parts is joined, in list order: ["A","B","C"]
		// gives "A-B-C"; null, two or four parts give "". A null element inside the list becomes
		// the text "null".
		return this.ultimaDataMovimento != null
				&& this.ultimaDataMovimento.size() == 3 ? this.ultimaDataMovimento
				.get(0)
				+ "-"
				+ this.ultimaDataMovimento.get(1)
				+ "-"
				+ this.ultimaDataMovimento.get(2) : "";
	}

	public String getUltimaSeqMovimento() {
		return this.ultimaSeqMovimento;
	}

	/**
	 * Unboxes the argument, so passing null throws NullPointerException.
	 */
	public void setIndicePagina(Integer value) {
		this.indicePagina = value;
	}

	public void setMovimentos(List<MovimentoOutput> value) {
		this.movimentos = value;
	}

	public void setUltimaDataMovimento(List<String> value) {
		this.ultimaDataMovimento = value;
	}

	public void setUltimaSeqMovimento(String value) {
		this.ultimaSeqMovimento = value;
	}

}
