/*
 * Base class holding a message string readable through getMensagem.
 */
package com.rensatec.mobile.pt.detail.beans;

public class DetailInfo {
	private String mensagem;
	
	/**
	 * @return the mensagem
	 */
	public String getMensagem() {
		return mensagem;
	}
}
