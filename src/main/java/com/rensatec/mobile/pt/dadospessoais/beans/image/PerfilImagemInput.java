/*
 * Request body holding an image together with its format. Both are plain strings set through the
 * setters before the object is handed on as a JSONRequestBody.
 */
package com.rensatec.mobile.pt.dadospessoais.beans.image;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class PerfilImagemInput extends JSONRequestBody implements Serializable {

	private static final long serialVersionUID = 1L;

	private String formato;

	/**
	 * Declared as String, so any binary image content must already be encoded as text before
	 * setImagem is called.
	 */
	private String imagem;

	public String getFormato() {
		return formato;
	}

	public String getImagem() {
		return imagem;
	}

	public void setFormato(String formato) {
		this.formato = formato;
	}

	public void setImagem(String imagem) {
		this.imagem = imagem;
	}

}
