/*
 * Read-only account detail response: authorisation flags, alias, currency, three balances, a
 * podeOperar flag, a maximum movements count and the movements themselves. The flags are nullable
 * Boolean objects; two getters turn null into false, while the others return the raw value.
 */
package com.rensatec.mobile.pt.contas.beans;

import java.io.Serializable;
import java.math.BigDecimal;

public class DetalheContaOutput implements Serializable {

	private static final long serialVersionUID = 1L;

	private Boolean carregAutorizado;
	private Boolean constituicaoDepositoAutorizado;
	private Boolean pagamAutorizado;
	private Boolean subscricaoFundoAutorizado;
	private Boolean transfAutorizado;
	private String alias;
	private String moeda;
	private BigDecimal saldoAutorizado;
	private BigDecimal saldoContabilistico;
	private BigDecimal saldoDisponivel;
	private Boolean podeOperar;
	/**
	 * A primitive, so it reads 0 when never assigned rather than null.
	 */
	private int numeroMaxMovimentos;

	private MovimentosOutput movimentos;

	public String getAlias() {
		return alias;
	}

	/**
	 * Returns the Boolean as stored; unboxing a null result in a condition throws
	 * NullPointerException.
	 */
	public Boolean getCarregAutorizado() {
		return carregAutorizado;
	}

	/**
	 * Reads the Boolean field, returning false if the field was never set.
	 */
	public boolean getConstituicaoDepositoAutorizado() {
		return Boolean.TRUE.equals(constituicaoDepositoAutorizado);
	}

	public String getMoeda() {
		return moeda;
	}

	public MovimentosOutput getMovimentos() {
		return movimentos;
	}

	public int getNumeroMaxMovimentos() {
		return numeroMaxMovimentos;
	}

	public Boolean getPagamAutorizado() {
		return pagamAutorizado;
	}

	/**
	 * Like the other raw Boolean getters, this may return null.
	 */
	public Boolean getPodeOperar() {
		return podeOperar;
	}

	public BigDecimal getSaldoAutorizado() {
		return saldoAutorizado;
	}

	public BigDecimal getSaldoContabilistico() {
		return saldoContabilistico;
	}

	public BigDecimal getSaldoDisponivel() {
		return saldoDisponivel;
	}

	public Boolean getTransfAutorizado() {
		return transfAutorizado;
	}

	/**
	 * Same as getConstituicaoDepositoAutorizado: a null field yields false.
	 */
	public boolean isSubscricaoFundoAutorizado() {
		return Boolean.TRUE.equals(subscricaoFundoAutorizado);
	}
}
