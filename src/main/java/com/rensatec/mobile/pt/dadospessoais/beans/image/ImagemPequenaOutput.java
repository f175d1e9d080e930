package com.rensatec.mobile.pt.dadospessoais.beans.image;

import java.io.Serializable;

/**
 * The small copy of the profile image that the side menu shows, as a base64 string.
 */
public class ImagemPequenaOutput implements Serializable {

	private static final long serialVersionUID = 1L;

	private String imagem;

	public String getImagem() {
		return imagem;
	}

	public void setImagem(String imagem) {
		this.imagem = imagem;
	}
}
