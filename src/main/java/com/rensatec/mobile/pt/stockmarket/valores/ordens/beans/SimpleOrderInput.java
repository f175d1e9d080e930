/*
 * Request body for placing an order. Callers fill it through setters only, one per field, and each
 * setter stores its argument unchanged with no checks. Prices use BigDecimal, but the quantity is
 * a String, so the caller formats the count beforehand. The confirmSeq field shares its name with
 * the value SimpleOrderOutput returns.
 */
package com.rensatec.mobile.pt.stockmarket.valores.ordens.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;
import java.math.BigDecimal;

public class SimpleOrderInput extends JSONRequestBody implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String calcEncargos;
	private String cctitCodigo;
	private String clientId;
	/**
	 * Bears the same name as the value SimpleOrderOutput.getConfirmSeq returns.
	 */
	private String confirmSeq;
	private String currency;
	/**
	 * Primitive, so it cannot be left unset; it is false until setDia is called.
	 */
	private boolean dia;
	private String exDestination;
	private String expireTime;
	private String field4;
	private String field5;
	/**
	 * Object-typed fields may be left null, because nothing in this class fills in defaults for
	 * them.
	 */
	private BigDecimal mdEntryPx;
	private String mnemonicaWeb;
	private String operation;
	private String ordType;
	/**
	 * Held as text, unlike the BigDecimal prices; no parsing or range check happens here.
	 */
	private String orderQty;
	/**
	 * Same field name as in CancelOrderInput; the value is stored exactly as given.
	 */
	private String pinAcesso;
	private BigDecimal price;
	private String securityDescr;
	private String securityId;
	private String securityType;
	private String senderSubId;
	private String side;
	private BigDecimal stopPx;
	private String symbol;
	private String timeInForce;
	private String titMnemonica;
	
	public SimpleOrderInput() {
		super();
	}
	
	public void setCalcEncargos(String calcEncargos) {
		this.calcEncargos = calcEncargos;
	}

	public void setCctitCodigo(String cctitCodigo) {
		this.cctitCodigo = cctitCodigo;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public void setConfirmSeq(String confirmSeq) {
		this.confirmSeq = confirmSeq;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setDia(boolean dia) {
		this.dia = dia;
	}

	public void setExDestination(String exDestination) {
		this.exDestination = exDestination;
	}

	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}

	public void setField4(String field4) {
		this.field4 = field4;
	}

	public void setField5(String field5) {
		this.field5 = field5;
	}

	public void setMdEntryPx(BigDecimal mdEntryPx) {
		this.mdEntryPx = mdEntryPx;
	}

	public void setMnemonicaWeb(String mnemonicaWeb) {
		this.mnemonicaWeb = mnemonicaWeb;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public void setOrdType(String ordType) {
		this.ordType = ordType;
	}

	public void setOrderQty(String orderQty) {
		this.orderQty = orderQty;
	}

	public void setPinAcesso(String pinAcesso) {
		this.pinAcesso = pinAcesso;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public void setSecurityDescr(String securityDescr) {
		this.securityDescr = securityDescr;
	}

	public void setSecurityId(String securityId) {
		this.securityId = securityId;
	}

	public void setSecurityType(String securityType) {
		this.securityType = securityType;
	}

	public void setSenderSubId(String senderSubId) {
		this.senderSubId = senderSubId;
	}

	public void setSide(String side) {
		this.side = side;
	}

	public void setStopPx(BigDecimal stopPx) {
		this.stopPx = stopPx;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public void setTimeInForce(String timeInForce) {
		this.timeInForce = timeInForce;
	}

	public void setTitMnemonica(String titMnemonica) {
		this.titMnemonica = titMnemonica;
	}
	
}
