/*
 * Holds one page of account movements with its page index, plus the last movement's sequence
 * number and date, the date kept as a list of string parts. getUltimaDataMovimentoFormatted joins
 * those date parts into one string.
 */
package com.rensatec.mobile.pt.contas.beans;

import java.io.Serializable;
import java.util.List;

public class MovimentosOutput implements Serializable {

	private static final long serialVersionUID = 1L;

	private int indicePagina;

	private List<MovimentoOutput> movimentos;

	private List<String> ultimaDataMovimento;

	private int ultimaSeqMovimento;

	/**
	 * Boxes the primitive field, so the result is never null; the matching setter unboxes its
	 * argument and throws NullPointerException if given null.
	 */
	public Integer getIndicePagina() {
		return indicePagina;
	}

	public List<MovimentoOutput> getMovimentos() {
		return movimentos;
	}

	public List<String> getUltimaDataMovimento() {
		return ultimaDataMovimento;
	}

	/**
	 * Joins exactly three parts in stored order with hyphens, so ["A","B","C"] gives "A-B-C"; a
	 * null list or a list of any other size gives an empty string.
	 */
	public String getUltimaDataMovimentoFormatted() {
		String date = "";
		if (ultimaDataMovimento != null && ultimaDataMovimento.size() == 3) {
			date = ultimaDataMovimento.get(0) + "-" + ultimaDataMovimento.get(1) + "-" + ultimaDataMovimento.get(2);
		}
		return date;
	}

	public int getUltimaSeqMovimento() {
		return ultimaSeqMovimento;
	}

	public void setIndicePagina(final Integer indicePagina) {
		this.indicePagina = indicePagina;
	}

	public void setMovimentos(final List<MovimentoOutput> movimentos) {
		this.movimentos = movimentos;
	}

	public void setUltimaDataMovimento(final List<String> ultimaDataMovimento) {
		this.ultimaDataMovimento = ultimaDataMovimento;
	}

	public void setUltimaSeqMovimento(final int ultimaSeqMovimento) {
		this.ultimaSeqMovimento = ultimaSeqMovimento;
	}

}
