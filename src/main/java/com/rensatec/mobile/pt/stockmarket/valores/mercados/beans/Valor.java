/*
 * Keeps an amount and a round price, each in two independent forms, a BigDecimal and a String,
 * together with a currency code.
 */
package com.rensatec.mobile.pt.stockmarket.valores.mercados.beans;

import java.io.Serializable;
import java.math.BigDecimal;

public class Valor implements Serializable{

	private static final long serialVersionUID = 1L;
	private BigDecimal amount;
	private String amountString;
	private String currencyCode;
	private BigDecimal roundPrice;
	private String roundPriceString;
	
	public BigDecimal getAmount() {
		return amount;
	}
	public String getAmountString() {
		return amountString;
	}
	public String getCurrencyCode() {
		return currencyCode;
	}
	public BigDecimal getRoundPrice() {
		return roundPrice;
	}
	public String getRoundPriceString() {
		return roundPriceString;
	}
	/**
	 * The argument type picks the overload: setAmount(String) fills only amountString and
	 * setAmount(BigDecimal) fills only amount. Setting one leaves the other getter returning its
	 * earlier value or null.
	 */
	public void setAmount(String amountString) {
		this.amountString = amountString;
	}
	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}
	public void setRoundPrice(BigDecimal roundPrice) {
		this.roundPrice = roundPrice;
	}
	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}
	/**
	 * Same split as setAmount: the String overload writes roundPriceString, and the BigDecimal one
	 * writes roundPrice.
	 */
	public void setRoundPrice(String roundPriceString) {
		this.roundPriceString = roundPriceString;
	}
	
	
	
	
}
