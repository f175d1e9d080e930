/*
 * Holds a security's cotacao, qtd, valorizacao and variations as BigDecimal, its lastDatetime as a
 * list of strings, and its codes as String or BigInteger. The class declares only getters and no
 * constructor that assigns fields, so every value is null unless set by something other than its
 * own methods.
 */
package com.rensatec.mobile.pt.stockmarket.valores.mercados.beans;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.List;

public class TituloOutput implements Serializable{

	/**
	 * Must stay fixed while the fields are unchanged, so that previously serialized instances
	 * still deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private BigDecimal cotacao;
	private String displayName;
	private String divisa;
	private String exchangeId;
	private List<String> lastDatetime;
	/**
	 * qtd is a BigDecimal here, whereas QuotesOutput stores qtd as a BigInteger.
	 */
	private BigDecimal qtd;
	private BigDecimal roundPrice;
	private BigInteger securityExchangeId;
	private String securityType;
	private String symbol;
	private BigDecimal valorizacao;
	private BigDecimal variationPctg;
	private BigDecimal variationPx;
	
	public BigDecimal getCotacao() {
		return cotacao;
	}
	public String getDisplayName() {
		return displayName;
	}
	public String getDivisa() {
		return divisa;
	}
	public String getExchangeId() {
		return exchangeId;
	}
	public List<String> getLastDatetime() {
		return lastDatetime;
	}
	public BigDecimal getQtd() {
		return qtd;
	}
	public BigDecimal getRoundPrice() {
		return roundPrice;
	}
	public BigInteger getSecurityExchangeId() {
		return securityExchangeId;
	}
	public String getSecurityType() {
		return securityType;
	}
	public String getSymbol() {
		return symbol;
	}
	public BigDecimal getValorizacao() {
		return valorizacao;
	}
	public BigDecimal getVariationPctg() {
		return variationPctg;
	}
	public BigDecimal getVariationPx() {
		return variationPx;
	}
	
	
	
}
