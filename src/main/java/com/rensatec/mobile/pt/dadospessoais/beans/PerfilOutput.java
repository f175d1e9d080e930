/*
 * Serializable profile holder with a name, a client id and image details. The image itself is kept
 * as a string, which getImagemBitmap hands to BitmapUtils.decodeBase64Bitmap to produce an Android
 * Bitmap.
 */
package com.rensatec.mobile.pt.dadospessoais.beans;

import android.graphics.Bitmap;

import com.rensatec.mobile.pt.util.BitmapUtils;

import java.io.Serializable;

public class PerfilOutput implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String caminhoImagem;
	private Integer codigoImagem;
	private String idClient;
	private String imagem;
	private String nome;
	private String nomeImagem;
	
	public String getCaminhoImagem() {
		return caminhoImagem;
	}
	
	public Integer getCodigoImagem() {
		return codigoImagem;
	}
	
	public String getIdClient() {
		return idClient;
	}
	
	public String getImagem() {
		return imagem;
	}
	
	/**
	 * Decodes imagem through BitmapUtils on every call, and nothing is cached here, so callers
	 * that need the bitmap more than once should keep the result.
	 */
	public Bitmap getImagemBitmap() {
		return BitmapUtils.decodeBase64Bitmap(imagem);
	}
	
	public String getNome() {
		return nome;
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
	
	public void setIdClient(String idClient) {
		this.idClient = idClient;
	}
	
	public void setNome(String nome) {
		this.nome = nome;
	}
	
	public void setNomeImagem(String nomeImagem) {
		this.nomeImagem = nomeImagem;
	}
	
}
