package com.rensatec.mobile.pt.carregamentostelecom.beans;

import java.io.Serializable;

/** Contacto de cartão com o respetivo descritivo para a recarga */
public class CartaoContacto implements Serializable {

	/** Serial ID */
	private static final long serialVersionUID = 1L;

	/** Descritivo do cartão */
	private String descritivo;

	/** Numero do cartão */
	private String numeroCartao;

	/** Descritivo do cartão
	 * 
	 * @return the descritivo do cartão */
	public String getDescritivo() {
		// Same fields as InfoCartaoReduzida minus the balance. No field is assigned in this class,
		// so getters return null unless filled when the object was built.
		return descritivo;
	}

	/** Número do cartão de contacto
	 * 
	 * @return the número do cartão de contacto */
	public String getNumeroCartao() {
		return numeroCartao;
	}

}
