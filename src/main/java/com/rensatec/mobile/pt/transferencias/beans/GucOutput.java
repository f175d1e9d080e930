/*
 * Result bean collecting outcome values from several kinds of operation. It holds carregamentoTlm
 * details, flags with messages for card recharge, Dravizo and fund, deposit account and indicator
 * values, and payment and transfer ids with a hash string. It neither implements Serializable nor
 * extends JSONRequestBody. contaDeposito, dataOperacao and indicadorDeposito have getters but no
 * setters. getDataOperacao is the only getter that transforms its field.
 */
package com.rensatec.mobile.pt.transferencias.beans;

import com.rensatec.mobile.pt.util.DateUtils;

import java.util.List;

public class GucOutput {
	private String carregamentoTlmDataExpiracao;

	private String carregamentoTlmFactura;

	private String carregamentoTlmNome;

	/**
	 * Primitive flags: cartoesCarregamento, dravizoEnviado and fundoErro read false until a setter
	 * changes them.
	 */
	private boolean cartoesCarregamento;

	private boolean dravizoEnviado;

	private String contaDeposito;

	private String data;

	private String dataLimite;

	/**
	 * Stored as a list and turned into a single String only when getDataOperacao is called.
	 */
	private List<String> dataOperacao;

	private String entidade;

	private String factura;

	private boolean fundoErro;

	private String indicadorDeposito;

	private String msgCartoesCarregamento;

	private String msgDravizo;

	private String msgFundo;

	private String paymentId;

	/**
	 * HashInput declares strHash and transferId fields of the same type with matching setters.
	 */
	private String strHash;

	private String transferId;

	public String getCarregamentoTlmDataExpiracao() {
		return carregamentoTlmDataExpiracao;
	}

	public String getCarregamentoTlmFactura() {
		return carregamentoTlmFactura;
	}

	public String getCarregamentoTlmNome() {
		return carregamentoTlmNome;
	}

	public String getContaDeposito() {
		return contaDeposito;
	}

	public String getData() {
		return data;
	}

	public String getDataLimite() {
		return dataLimite;
	}

	/**
	 * Converts on every call instead of caching. A null list short-circuits to null, so
	 * DateUtils.toIsoDate never receives null.
	 */
	public String getDataOperacao() {
		return dataOperacao != null ? DateUtils.toIsoDate(dataOperacao) : null;
	}

	public String getEntidade() {
		return entidade;
	}

	public String getFactura() {
		return factura;
	}

	public String getIndicadorDeposito() {
		return indicadorDeposito;
	}

	public String getMsgCartoesCarregamento() {
		return msgCartoesCarregamento;
	}

	public String getMsgDravizo() {
		return msgDravizo;
	}

	public String getMsgFundo() {
		return msgFundo;
	}

	public String getPaymentId() {
		return paymentId;
	}

	public String getStrHash() {
		return strHash;
	}

	public String getTransferId() {
		return transferId;
	}

	public boolean isCartoesCarregamento() {
		return cartoesCarregamento;
	}

	public boolean isDravizoEnviado() {
		return dravizoEnviado;
	}

	public boolean isFundoErro() {
		return fundoErro;
	}

	public void setCarregamentoTlmDataExpiracao(String carregamentoTlmDataExpiracao) {
		this.carregamentoTlmDataExpiracao = carregamentoTlmDataExpiracao;
	}

	public void setCarregamentoTlmFactura(String carregamentoTlmFactura) {
		this.carregamentoTlmFactura = carregamentoTlmFactura;
	}

	public void setCarregamentoTlmNome(String carregamentoTlmNome) {
		this.carregamentoTlmNome = carregamentoTlmNome;
	}

	public void setCartoesCarregamento(boolean cartoesCarregamento) {
		this.cartoesCarregamento = cartoesCarregamento;
	}

	public void setDravizoEnviado(boolean dravizoEnviado) {
		this.dravizoEnviado = dravizoEnviado;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setDataLimite(String dataLimite) {
		this.dataLimite = dataLimite;
	}

	public void setEntidade(String entidade) {
		this.entidade = entidade;
	}

	public void setFactura(String factura) {
		this.factura = factura;
	}

	public void setFundoErro(boolean fundoErro) {
		this.fundoErro = fundoErro;
	}

	public void setMsgCartoesCarregamento(String msgCartoesCarregamento) {
		this.msgCartoesCarregamento = msgCartoesCarregamento;
	}

	public void setMsgDravizo(String msgDravizo) {
		this.msgDravizo = msgDravizo;
	}

	public void setMsgFundo(String msgFundo) {
		this.msgFundo = msgFundo;
	}

	public void setPaymentId(String paymentId) {
		this.paymentId = paymentId;
	}

	public void setStrHash(String strHash) {
		this.strHash = strHash;
	}

	public void setTransferId(String transferId) {
		this.transferId = transferId;
	}
}
