/*
 * Read-only holder for one term deposit's details: accounts, description, currency text, rate, the
 * amounts as Valor objects, a minimum mobilization amount and a nested MovimentosDepositoOutput
 * page of movements. There is no setter or constructor, so the private fields can only be filled
 * by reflection-based mapping or Java deserialization.
 */
package com.rensatec.mobile.pt.depositos.beans;

import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.Valor;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class InfoDepositoOutput implements Serializable {

	private static final long serialVersionUID = 1L;

	private String contaAssociada;

	private String contaDeposito;

	/**
	 * Held as a list of strings, not a date object, so callers must assemble the date themselves,
	 * as MovimentosDepositoOutput does for its own list.
	 */
	private List<String> dataExpiracao;

	private String descricao;

	private String descricaoMoeda;

	private boolean disponivelMobilizacao;

	private String idSequencia;

	private MovimentosDepositoOutput movimentos;

	private String taxa;

	private Valor valorCativo;

	private BigDecimal valorMinimoMobilizacao;

	private Valor valorMobilizado;

	private Valor valorTotal;

	private String vigencia;

	public String getContaAssociada() {
		return this.contaAssociada;
	}

	public String getContaDeposito() {
		return this.contaDeposito;
	}

	public List<String> getDataExpiracao() {
		return this.dataExpiracao;
	}

	public String getDescricao() {
		return this.descricao;
	}

	public String getDescricaoMoeda() {
		return this.descricaoMoeda;
	}

	/**
	 * Boolean getter uses the get prefix rather than is; tools that map bean properties by name
	 * see it as "disponivelMobilizacao".
	 */
	public boolean getDisponivelMobilizacao() {
		return this.disponivelMobilizacao;
	}

	public String getIdSequencia() {
		return this.idSequencia;
	}

	public MovimentosDepositoOutput getMovimentos() {
		return this.movimentos;
	}

	public String getTaxa() {
		return this.taxa;
	}

	public Valor getValorCativo() {
		return this.valorCativo;
	}

	public BigDecimal getValorMinimoMobilizacao() {
		return this.valorMinimoMobilizacao;
	}

	public Valor getValorMobilizado() {
		return this.valorMobilizado;
	}

	public Valor getValorTotal() {
		return this.valorTotal;
	}

	public String getVigencia() {
		return this.vigencia;
	}

}
