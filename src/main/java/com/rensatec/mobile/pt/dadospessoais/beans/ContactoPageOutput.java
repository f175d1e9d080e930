/*
 * Serializable holder of alias, descritivo, entidade, referencia, tipoServico, subTipoServico and
 * pagamentoServicoId, exposed through getters only.
 */
package com.rensatec.mobile.pt.dadospessoais.beans;

import java.io.Serializable;

public class ContactoPageOutput implements Serializable {

	private String alias;
	private String descritivo;
	private String entidade;
	private String pagamentoServicoId;
	private String referencia;
	/**
	 * Primitive int, so it reads 0 when never assigned, while the String fields read null. The
	 * class has no setters, so every value comes from outside its own methods.
	 */
	private int subTipoServico;
	private String tipoServico;

	public String getAlias() {
		return this.alias;
	}

	public String getDescritivo() {
		return this.descritivo;
	}

	public String getEntidade() {
		return this.entidade;
	}

	public String getPagamentoServicoId() {
		return this.pagamentoServicoId;
	}

	public String getReferencia() {
		return this.referencia;
	}

	public int getSubTipoServico() {
		return this.subTipoServico;
	}

	public String getTipoServico() {
		return this.tipoServico;
	}
}
