/*
 * Response entry holding the client as a code-and-description pair, the contaDO string and a
 * description text. The fixed serialVersionUID keeps Java serialization compatible across
 * recompiles that leave the fields unchanged.
 */
package com.rensatec.mobile.pt.evlavio.beans;

import com.rensatec.mobile.pt.util.network.CodigoDescricao;

import java.io.Serializable;

public class PedidosOutput implements Serializable {

	private static final long	serialVersionUID	= 1L;

	private CodigoDescricao		cliente;

	private String				contaDO;

	private String				descricao;

	public CodigoDescricao getCliente() {
		return cliente;
	}

	public String getContaDO() {
		return contaDO;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setCliente(CodigoDescricao cliente) {
		this.cliente = cliente;
	}

	public void setContaDO(String contaDO) {
		this.contaDO = contaDO;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

}
