/*
 * Details of one interaction: its type and state as code-and-description pairs, an operation type,
 * the manager name and folder id, start and state dates as lists of string parts, the clients
 * involved and the attachments. Two boolean flags, infoSensivel and jaSMS, complete it.
 */
package com.rensatec.mobile.pt.evlavio.beans;

import com.rensatec.mobile.pt.util.network.CodigoDescricao;

import java.io.Serializable;
import java.util.List;

public class InteraccaoOutput implements Serializable {

	private List<AnexoOutput>		anexos;

	private List<ClienteOutput>		clientes;

	/**
	 * Both date fields hold a date split into string parts, the same form that MovimentosOutput
	 * joins with hyphens.
	 */
	private List<String>			dataEstado;

	private List<String>			dataInicio;

	private CodigoDescricao			estado;

	/**
	 * Kept as a boxed Integer, so a missing folder id stays null; a caller that unboxes it needs a
	 * null check first.
	 */
	private Integer					folderId;

	private boolean					infoSensivel;

	private boolean					jaSMS;

	private String					nomeGestor;

	private CodigoDescricao			tipoInteraccao;

	/**
	 * Unlike the other typed fields, this one is its own bean rather than a code-and-description
	 * pair.
	 */
	private TipoOperacaoOutput		tipoOperacao;

	public List<AnexoOutput> getAnexos() {
		return anexos;
	}

	public List<ClienteOutput> getClientes() {
		return clientes;
	}

	public List<String> getDataEstado() {
		return dataEstado;
	}

	public List<String> getDataInicio() {
		return dataInicio;
	}

	public CodigoDescricao getEstado() {
		return estado;
	}

	public Integer getFolderId() {
		return folderId;
	}

	public String getNomeGestor() {
		return nomeGestor;
	}

	public CodigoDescricao getTipoInteraccao() {
		return tipoInteraccao;
	}

	public TipoOperacaoOutput getTipoOperacao() {
		return tipoOperacao;
	}

	public boolean isInfoSensivel() {
		return infoSensivel;
	}

	public boolean isJaSMS() {
		return jaSMS;
	}

	public void setAnexos(List<AnexoOutput> anexos) {
		this.anexos = anexos;
	}

	public void setClientes(List<ClienteOutput> clientes) {
		this.clientes = clientes;
	}

	public void setDataEstado(List<String> dataEstado) {
		this.dataEstado = dataEstado;
	}

	public void setDataInicio(List<String> dataInicio) {
		this.dataInicio = dataInicio;
	}

	public void setEstado(CodigoDescricao estado) {
		this.estado = estado;
	}

	public void setFolderId(Integer folderId) {
		this.folderId = folderId;
	}

	public void setInfoSensivel(boolean infoSensivel) {
		this.infoSensivel = infoSensivel;
	}

	// The value is not stored.
	public void setJaSMS(boolean jaSMS) {
	}

	public void setNomeGestor(String nomeGestor) {
		this.nomeGestor = nomeGestor;
	}

	public void setTipoInteraccao(CodigoDescricao tipoInteraccao) {
		this.tipoInteraccao = tipoInteraccao;
	}

	public void setTipoOperacao(TipoOperacaoOutput tipoOperacao) {
		this.tipoOperacao = tipoOperacao;
	}

}
