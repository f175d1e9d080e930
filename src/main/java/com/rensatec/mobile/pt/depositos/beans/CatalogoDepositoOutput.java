/*
 * Response bean describing one deposit product option: maturity days, expiry and settlement codes
 * with their descriptions, interest and maturity option lists, and minimum and maximum amounts.
 * Several names match fields of ContratacaoDepositoInput, so values can be copied straight across.
 * Every accessor stores or returns the field as it is.
 */
package com.rensatec.mobile.pt.depositos.beans;

import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.Valor;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;

import java.io.Serializable;
import java.util.List;

public class CatalogoDepositoOutput implements Serializable {

	private static final long serialVersionUID = 1L;

	private String descPrazoLiquidacao;

	/**
	 * Integer, and the same type as ContratacaoDepositoInput.diasVencimento, so it can be copied
	 * across directly; it may be null.
	 */
	private Integer diasVencimento;

	/**
	 * Boolean wrappers: the two indiceAberto flags can each be null, and unboxing null throws a
	 * NullPointerException.
	 */
	private Boolean indiceAbertoExpiracao;

	private Boolean indiceAbertoLiquidacao;

	/**
	 * Code and description come in pairs: indiceExpiracao with indiceExpiracaoDesc, and
	 * indiceLiquidacao with indiceLiquidacaoDesc.
	 */
	private String indiceExpiracao;

	private String indiceExpiracaoDesc;

	private String indiceLiquidacao;

	private String indiceLiquidacaoDesc;

	/**
	 * Same name and type as ContratacaoDepositoInput.liquidacaoInteresses.
	 */
	private String liquidacaoInteresses;

	/**
	 * Lists of code and description pairs; a choice from each maps to the single-string opcaoJuros
	 * and opcaoVencimento fields of ContratacaoDepositoInput.
	 */
	private List<CodigoDescricao> opcoesJuros;

	private List<CodigoDescricao> opcoesVencimento;

	/**
	 * Pairs with descPrazoLiquidacao, which holds its text form.
	 */
	private String prazoLiquidacao;

	private String produtoDesc;

	/**
	 * The bounds use the Valor type, while ContratacaoDepositoInput.valor is a BigDecimal, so
	 * comparing them needs a conversion outside this class.
	 */
	private Valor valorMax;

	private Valor valorMin;

	public String getDescPrazoLiquidacao() {
		return descPrazoLiquidacao;
	}

	public Integer getDiasVencimento() {
		return diasVencimento;
	}

	public Boolean getIndiceAbertoExpiracao() {
		return indiceAbertoExpiracao;
	}

	public Boolean getIndiceAbertoLiquidacao() {
		return indiceAbertoLiquidacao;
	}

	public String getIndiceExpiracao() {
		return indiceExpiracao;
	}

	public String getIndiceExpiracaoDesc() {
		return indiceExpiracaoDesc;
	}

	public String getIndiceLiquidacao() {
		return indiceLiquidacao;
	}

	public String getIndiceLiquidacaoDesc() {
		return indiceLiquidacaoDesc;
	}

	public String getLiquidacaoInteresses() {
		return liquidacaoInteresses;
	}

	/**
	 * Returns the stored list itself, so a caller's changes alter this object.
	 */
	public List<CodigoDescricao> getOpcoesJuros() {
		return opcoesJuros;
	}

	public List<CodigoDescricao> getOpcoesVencimento() {
		return opcoesVencimento;
	}

	public String getPrazoLiquidacao() {
		return prazoLiquidacao;
	}

	public String getProdutoDesc() {
		return produtoDesc;
	}

	public Valor getValorMax() {
		return valorMax;
	}

	public Valor getValorMin() {
		return valorMin;
	}

	public void setDescPrazoLiquidacao(String descPrazoLiquidacao) {
		this.descPrazoLiquidacao = descPrazoLiquidacao;
	}

	public void setDiasVencimento(Integer diasVencimento) {
		this.diasVencimento = diasVencimento;
	}

	public void setIndiceAbertoExpiracao(Boolean indiceAbertoExpiracao) {
		this.indiceAbertoExpiracao = indiceAbertoExpiracao;
	}

	public void setIndiceAbertoLiquidacao(Boolean indiceAbertoLiquidacao) {
		this.indiceAbertoLiquidacao = indiceAbertoLiquidacao;
	}

	public void setIndiceExpiracao(String indiceExpiracao) {
		this.indiceExpiracao = indiceExpiracao;
	}

	public void setIndiceExpiracaoDesc(String indiceExpiracaoDesc) {
		this.indiceExpiracaoDesc = indiceExpiracaoDesc;
	}

	public void setIndiceLiquidacao(String indiceLiquidacao) {
		this.indiceLiquidacao = indiceLiquidacao;
	}

	public void setIndiceLiquidacaoDesc(String indiceLiquidacaoDesc) {
		this.indiceLiquidacaoDesc = indiceLiquidacaoDesc;
	}

	public void setLiquidacaoInteresses(String liquidacaoInteresses) {
		this.liquidacaoInteresses = liquidacaoInteresses;
	}

	public void setOpcoesJuros(List<CodigoDescricao> opcoesJuros) {
		this.opcoesJuros = opcoesJuros;
	}

	public void setOpcoesVencimento(List<CodigoDescricao> opcoesVencimento) {
		this.opcoesVencimento = opcoesVencimento;
	}

	public void setPrazoLiquidacao(String prazoLiquidacao) {
		this.prazoLiquidacao = prazoLiquidacao;
	}

	public void setProdutoDesc(String produtoDesc) {
		this.produtoDesc = produtoDesc;
	}

	public void setValorMax(Valor valorMax) {
		this.valorMax = valorMax;
	}

	public void setValorMin(Valor valorMin) {
		this.valorMin = valorMin;
	}

}
