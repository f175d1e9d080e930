/*
 * Mutable short account record used both for real accounts and for separator rows. Its two display
 * helpers fall back between alias, account number and subtype. TextUtils.isEmpty treats null and
 * an empty string alike, so either counts as a missing alias.
 */
package com.rensatec.mobile.pt.contas.beans;

import android.text.TextUtils;

import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.Valor;

import java.io.Serializable;
import java.math.BigDecimal;

public class InfoContaReduzidaOutput implements Serializable {

	private static final long serialVersionUID = 1L;

	private String alias;
	private BigDecimal maxValor;
	private BigDecimal minValor;
	private String nomeTitular;
	private String numeroConta;
	private Valor saldoDisp;
	private String subTipo;

	private String iban;
	/**
	 * A primitive, so it defaults to false when never set.
	 */
	private boolean ordenante;
	private Valor saldoAutorizado;

	/**
	 * Builds a placeholder row: alias and subTipo both get the label, and every other field keeps
	 * its default. For separatorEntry("123", "Outros") the display name and the description are
	 * both "Outros"; with the label "" the display name falls back to "123" and the description is
	 * "".
	 */
	public static InfoContaReduzidaOutput separatorEntry(String numeroConta, String label) {
		InfoContaReduzidaOutput separator = new InfoContaReduzidaOutput();
		separator.setNumeroConta(numeroConta);
		separator.setAlias(label);
		separator.setSubTipo(label);
		return separator;
	}

	public String getAccountDisplayName() {
		return !TextUtils.isEmpty(this.alias) ? this.alias : this.getNumeroConta();
	}

	public String getAlias() {
		return alias;
	}

	/**
	 * Unlike getAccountDisplayName, this falls back to subTipo, not to the account number.
	 */
	public String getDescription() {
		return !TextUtils.isEmpty(this.alias) ? this.alias : this.subTipo;
	}

	public String getIban() {
		return iban;
	}

	public BigDecimal getMaxValor() {
		return maxValor;
	}

	public BigDecimal getMinValor() {
		return minValor;
	}

	public String getNomeTitular() {
		return nomeTitular;
	}

	public String getNumeroConta() {
		return numeroConta;
	}

	public Valor getSaldoAutorizado() {
		return saldoAutorizado;
	}

	public Valor getSaldoDisp() {
		return saldoDisp;
	}
	public String getSubTipo() {
		return subTipo;
	}

	public boolean isOrdenante() {
		return ordenante;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setIban(String iban) {
		this.iban = iban;
	}

	public void setMaxValor(BigDecimal maxValor) {
		this.maxValor = maxValor;
	}

	public void setMinValor(BigDecimal minValor) {
		this.minValor = minValor;
	}

	public void setNomeTitular(String nomeTitular) {
		this.nomeTitular = nomeTitular;
	}

	public void setNumeroConta(String numeroConta) {
		this.numeroConta = numeroConta;
	}

	public void setOrdenante(boolean ordenante) {
		this.ordenante = ordenante;
	}

	public void setSaldoAutorizado(Valor saldoAutorizado) {
		this.saldoAutorizado = saldoAutorizado;
	}

	public void setSaldoDisp(Valor saldoDisp) {
		this.saldoDisp = saldoDisp;
	}

	public void setSubTipo(String subTipo) {
		this.subTipo = subTipo;
	}
}
