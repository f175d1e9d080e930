/*
 * Read-only holder for one loan's details: contract, product, term, amounts as Valor objects, next
 * instalment and code/description lists of parties and parameters. With no setters, fields are
 * filled only by reflection-based mapping or deserialization.
 */
package com.rensatec.mobile.pt.emprestimos.beans;

import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.Valor;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;

import java.io.Serializable;
import java.util.List;

public class InfoEmprestimoOutput implements Serializable {

	private static final long serialVersionUID = 1L;

	private String contaAssociada;

	private String contracto;

	/**
	 * Dates here and at the next field are lists of strings that callers must assemble.
	 */
	private List<String> dataExpiracao;

	private List<String> dataProximaPrestacao;

	private List<CodigoDescricao> intervenientes;

	private Valor montantePendente;

	private Valor montanteTotal;

	private List<CodigoDescricao> parametros;

	private String prazo;

	private String produto;

	private Valor proximaPrestacao;

	public String getContaAssociada() {
		return this.contaAssociada;
	}

	public String getContracto() {
		return this.contracto;
	}

	public List<String> getDataExpiracao() {
		return this.dataExpiracao;
	}

	public List<String> getDataProximaPrestacao() {
		return this.dataProximaPrestacao;
	}

	/**
	 * The getter name is spelled differently from the field, so name-based mapping exposes the
	 * property as "intervinientes", not the field's name.
	 */
	public List<CodigoDescricao> getIntervinientes() {
		return this.intervenientes;
	}

	public Valor getMontantePendente() {
		return this.montantePendente;
	}

	public Valor getMontanteTotal() {
		return this.montanteTotal;
	}

	public List<CodigoDescricao> getParametros() {
		return this.parametros;
	}

	public String getPrazo() {
		return this.prazo;
	}

	public String getProduto() {
		return this.produto;
	}

	public Valor getProximaPrestacao() {
		return this.proximaPrestacao;
	}

}
