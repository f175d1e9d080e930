package com.rensatec.mobile.pt.carregamentoscartoes.beans;

import com.rensatec.mobile.pt.carregamentostelecom.beans.CartaoContacto;
import com.rensatec.mobile.pt.transferencias.beans.ContactoOutput;

import java.util.List;

public class CarregamentoCartoesContactoOutput extends ContactoOutput {

	/** Serial ID */
	private static final long serialVersionUID = 1L;

	/** Lista de cartões */
	private List<CartaoContacto> cartoes;
	/** Nome completo */
	private String nomeCompleto;
	/** Personalização do cartão */
	private String personalizacao;

	/**
	 * Identificadores dos cartões.
	 * 
	 * @return identificadores dos cartões
	 */
	public List<CartaoContacto> getCartoes() {
		// Returns the stored list itself, not a copy, so changes made by the caller are seen by
		// this object. It is null if the field was never assigned.
		return cartoes;
	}

	/**
	 * Obter o nome completo
	 * 
	 * @return nome completo
	 */
	public String getNomeCompleto() {
		return nomeCompleto;
	}

	/**
	 * Obter a personalização para apresentar nos cartões.
	 * 
	 * @return personalização
	 */
	public String getPersonalizacao() {
		return personalizacao;
	}

}
