/*
 * Request body that carries one image code. It extends JSONRequestBody, and its fixed
 * serialVersionUID keeps serialized copies compatible.
 */
package com.rensatec.mobile.pt.dadospessoais.beans.image;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class ImagemInput extends JSONRequestBody implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Integer, not int, so the code stays null until setCodigoImagem is called and is never a
	 * silent 0.
	 */
	private Integer codigoImagem;

	public Integer getCodigoImagem() {
		return codigoImagem;
	}

	public void setCodigoImagem(Integer codigoImagem) {
		this.codigoImagem = codigoImagem;
	}

}
