/*
 * Request body for taking out a deposit. It gathers the account, product, maturity, expiry,
 * settlement and interest choices, the amount and rate, and the strHash, PIN, mobile number and
 * email. Several field names and types match CatalogoDepositoOutput, so catalogue values can be
 * copied in. Every accessor stores or returns the field as it is.
 */
package com.rensatec.mobile.pt.depositos.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;
import java.math.BigDecimal;

public class ContratacaoDepositoInput extends JSONRequestBody implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * strHash and email also appear in DravizoDepositoInput.
	 */
	private String strHash;

	/**
	 * Held as a plain String with a getter, like every other field, and is not marked transient.
	 */
	private String pin;

	private String telemovel;

	private String conta;

	private String contaOrdem;

	private String dataExpiracao;

	/**
	 * An Integer like CatalogoDepositoOutput.diasVencimento; leaving it unset sends null, not 0.
	 */
	private Integer diasVencimento;

	private String email;

	/**
	 * BigDecimal keeps exact decimal values. For example, new BigDecimal("0.1") stays exactly 0.1,
	 * while the double 0.1 does not.
	 */
	private BigDecimal taxa;

	private String indiceExpiracao;

	private String indiceLiquidacao;

	private String liquidacaoInteresses;

	/**
	 * Each holds one chosen code as a String; the available choices come as lists in
	 * CatalogoDepositoOutput.
	 */
	private String opcaoJuros;

	private String opcaoVencimento;

	private String prazoLiquidacao;

	private String produto;

	private String subProduto;

	/**
	 * An exact BigDecimal amount, unlike the Valor type used for the bounds in
	 * CatalogoDepositoOutput.
	 */
	private BigDecimal valor;

	public String getConta() {
		return conta;
	}

	public String getContaOrdem() {
		return contaOrdem;
	}

	public String getDataExpiracao() {
		return dataExpiracao;
	}

	public Integer getDiasVencimento() {
		return diasVencimento;
	}

	public String getEmail() {
		return email;
	}

	public String getIndiceExpiracao() {
		return indiceExpiracao;
	}

	public String getIndiceLiquidacao() {
		return indiceLiquidacao;
	}

	public String getLiquidacaoInteresses() {
		return liquidacaoInteresses;
	}

	public String getOpcaoJuros() {
		return opcaoJuros;
	}

	public String getOpcaoVencimento() {
		return opcaoVencimento;
	}

	public String getPin() {
		return pin;
	}

	public String getPrazoLiquidacao() {
		return prazoLiquidacao;
	}

	public String getProduto() {
		return produto;
	}

	public String getStrHash() {
		return strHash;
	}

	public String getSubProduto() {
		return subProduto;
	}

	public BigDecimal getTaxa() {
		return taxa;
	}

	public String getTelemovel() {
		return telemovel;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setConta(String conta) {
		this.conta = conta;
	}

	public void setContaOrdem(String contaOrdem) {
		this.contaOrdem = contaOrdem;
	}

	public void setDataExpiracao(String dataExpiracao) {
		this.dataExpiracao = dataExpiracao;
	}

	public void setDiasVencimento(Integer diasVencimento) {
		this.diasVencimento = diasVencimento;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setIndiceExpiracao(String indiceExpiracao) {
		this.indiceExpiracao = indiceExpiracao;
	}

	public void setIndiceLiquidacao(String indiceLiquidacao) {
		this.indiceLiquidacao = indiceLiquidacao;
	}

	public void setLiquidacaoInteresses(String liquidacaoInteresses) {
		this.liquidacaoInteresses = liquidacaoInteresses;
	}

	public void setOpcaoJuros(String opcaoJuros) {
		this.opcaoJuros = opcaoJuros;
	}

	public void setOpcaoVencimento(String opcaoVencimento) {
		this.opcaoVencimento = opcaoVencimento;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	public void setPrazoLiquidacao(String prazoLiquidacao) {
		this.prazoLiquidacao = prazoLiquidacao;
	}

	public void setProduto(String produto) {
		this.produto = produto;
	}

	public void setStrHash(String strHash) {
		this.strHash = strHash;
	}

	public void setSubProduto(String subProduto) {
		this.subProduto = subProduto;
	}

	public void setTaxa(BigDecimal taxa) {
		this.taxa = taxa;
	}

	public void setTelemovel(String telemovel) {
		this.telemovel = telemovel;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

}
