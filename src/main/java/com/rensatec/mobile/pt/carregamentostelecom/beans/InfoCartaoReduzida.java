package com.rensatec.mobile.pt.carregamentostelecom.beans;

import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.Valor;

import java.io.Serializable;

/** Informação do cartão de origem resumida */
public class InfoCartaoReduzida implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Descritivo do cartão */
	private String descritivo;

	/** Numero do cartão */
	private String numeroCartao;

	/** Saldo disponível do cartão */
	private Valor valor;

	/** Descritivo do cartão
	 * 
	 * @return the descritivo do cartão */
	public String getDescritivo() {

		return descritivo;
	}

	/** Número do cartão de contacto
	 * 
	 * @return the número do cartão de contacto */
	public String getNumeroCartao() {
		return numeroCartao;
	}

	/** Saldo disponível do cartão
	 * 
	 * @return the Saldo disponível do cartão */
	public Valor getValor() {
		return valor;
	}

	/** Set Numero de cartão
	 * 
	 * @param mNumeroCartao */
	public void setNumeroCartao(String mNumeroCartao) {
		// This is the only setter. descritivo and valor are never assigned in this class, so they
		// stay null unless filled when the object was built.
		numeroCartao = mNumeroCartao;
	}

}
