/*
 * Response bean describing one stored image by path, numeric code and name. It is a plain
 * serializable holder with no logic.
 */
package com.rensatec.mobile.pt.dadospessoais.beans.image;

import java.io.Serializable;

public class PerfilImagemOutput implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String caminhoImagem;
	
	/**
	 * Uses the same Integer type as ImagemInput.codigoImagem, so a value read here can be passed
	 * straight to ImagemInput.setCodigoImagem without conversion.
	 */
	private Integer codigoImagem;
	
	private String nomeImagem;

	public String getCaminhoImagem() {
		return caminhoImagem;
	}

	public Integer getCodigoImagem() {
		return codigoImagem;
	}

	public String getNomeImagem() {
		return nomeImagem;
	}

	public void setCaminhoImagem(String caminhoImagem) {
		this.caminhoImagem = caminhoImagem;
	}

	public void setCodigoImagem(Integer codigoImagem) {
		this.codigoImagem = codigoImagem;
	}

	public void setNomeImagem(String nomeImagem) {
		this.nomeImagem = nomeImagem;
	}
	
	
}
