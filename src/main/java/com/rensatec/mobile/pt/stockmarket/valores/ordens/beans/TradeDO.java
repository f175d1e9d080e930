/*
 * Holds one trade being prepared: the quote and dossier it concerns, buy or sell, the price type,
 * share count, prices and an optional date. The constructor sets every field and derives the day
 * flag from whether a date was given. Later setters each change a single field without touching
 * the others. The date has two names, expiration and scheduling, and both read and write the same
 * field.
 */
package com.rensatec.mobile.pt.stockmarket.valores.ordens.beans;

import com.rensatec.mobile.pt.stockmarket.valores.carteiras.beans.DossierOutput;
import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.BaseQuoteOutput;
import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.QuotesByIndexOutput;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class TradeDO implements Serializable {

    /**
     * Trade Price Type
     *
     */
	public static final int MARKET_PRICE = 1;
	/**
	 * Worked values: MARKET_PRICE is 1, CUSTOM_PRICE is 2 and STOP_PRICE is 4; none of these
	 * constants uses 3.
	 */
	public static final int CUSTOM_PRICE = MARKET_PRICE + 1;
	public static final int STOP_PRICE = MARKET_PRICE + 3;
	
	/**
	 * Trade Operation Type
	 *
	 */
	public static final String TRADE_OPERATION_BUY = "B";
	/**
	 * These are not the C and V codes that DravizoOrdemInput uses.
	 */
	public static final String TRADE_OPERATION_SELL = "S";
	
	private static final long serialVersionUID = 1L;

	private int amount;
	private Date expirationDate;
	private DossierOutput dossie;
	private BigDecimal price;
	private BigDecimal priceStop;
	private BaseQuoteOutput quotesByIndex;
	private String tradeOperation;
	private int tradeType;
	private boolean day;
	
	public TradeDO(BaseQuoteOutput quotesByIndex, DossierOutput dossie, String tradeoperation, int tradeType,
			       int amount, BigDecimal price, BigDecimal priceStop, Date agendamento) {
		super();
		this.quotesByIndex = quotesByIndex;
		this.dossie = dossie;
		this.tradeType = tradeType;
		this.amount = amount;
		this.price = price;
		this.priceStop = priceStop;
		this.expirationDate = agendamento;
		// A null date makes a day order: passing null gives day true, and any date gives false.
		// Only the constructor derives this; the date setters leave day as it is, so setDay has to
		// be called alongside them to keep the two in step.
		this.day = agendamento == null;
		this.tradeOperation = tradeoperation;
	}
	
	public int getAmount() {
		return amount;
	}

	public Date getDataAgendamento() {
		return expirationDate;
	}

	public DossierOutput getDossie() {
		return dossie;
	}
	
	public Date getExpirationDate() {
		return expirationDate;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public BigDecimal getPriceStop() {
		return priceStop;
	}
	
	public BaseQuoteOutput getQuotesByIndex() {
		return quotesByIndex;
	}
	
	public String getTradeOperation() {
		return tradeOperation;
	}
	
	public int getTradeType() {
		return tradeType;
	}
	
	public boolean isDay() {
		return day;
	}
	
	public void setAmount(int numberOfShares) {
		this.amount = numberOfShares;
	}

	public void setDataAgendamento(Date agendamento) {
		this.expirationDate = agendamento;
	}

	public void setDay(boolean day) {
		this.day = day;
	}

	public void setDossie(DossierOutput dossie) {
		this.dossie = dossie;
	}
	
	public void setExpirationDate(Date agendamento) {
		this.expirationDate = agendamento;
	}
	
	public void setPrice(BigDecimal price) {
		this.price = price;
	}
	
	public void setPriceStop(BigDecimal stopPrice) {
		this.priceStop = stopPrice;
	}
	
	/**
	 * Takes the narrower QuotesByIndexOutput, although the field and the constructor accept any
	 * BaseQuoteOutput.
	 */
	public void setQuotesByIndex(QuotesByIndexOutput quotesByIndex) {
		this.quotesByIndex = quotesByIndex;
	}

	public void setTradeOperation(String tradeOperation) {
		this.tradeOperation = tradeOperation;
	}
	
	public void setTradeType(int tradeType) {
		this.tradeType = tradeType;
	}

	
}
