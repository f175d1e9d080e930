package com.rensatec.mobile.pt.carregamentoscartoes.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Simple Java Bean class for carregamentos cartoes
 */
public class RecarregamentoSmsInput extends JSONRequestBody implements
		Serializable {

	/** Serial ID */
	private static final long serialVersionUID = 1L;

	/** Número do cartão dessintonizado para recarga. */
	private String numeroCartaoRecarreg;
	/** Número da conta. */
	private String numeroConta;
	/** Valor de recarregamento. */
	private BigDecimal valor;

	/**
	 * @param numeroCartaoRecarreg
	 *            the numeroCartaoRecarreg to set
	 */
	public void setNumeroCartaoRecarreg(String numeroCartaoRecarreg) {
		this.numeroCartaoRecarreg = numeroCartaoRecarreg;
	}

	/**
	 * @param numeroConta
	 *            the numeroConta to set
	 */
	public void setNumeroConta(String numeroConta) {
		this.numeroConta = numeroConta;
	}

	/**
	 * @param valor
	 *            the valor to set
	 */
	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	/**
	 * @param valor
	 *            the valor to set
	 */
	public void setValor(long valor) {
		// new BigDecimal(long) has scale 0, so 15 is stored as 15, not 15.00. By equals it differs
		// from a 15.00 set through the other overload.
		this.valor = new BigDecimal(valor);
	}
}
