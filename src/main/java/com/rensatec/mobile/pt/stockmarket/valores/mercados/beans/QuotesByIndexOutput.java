/*
 * Holds one quote row for a security listed under an index, extending BaseQuoteOutput with prices
 * and volume as BigDecimal, codes and flags as String, and securityExchangeId as BigInteger. The
 * six-argument constructor is the only code here that assigns fields, and no method changes them
 * afterwards. Every field outside the constructor's arguments stays null after construction. The
 * getters return the stored references as they are.
 */
package com.rensatec.mobile.pt.stockmarket.valores.mercados.beans;

import java.math.BigDecimal;
import java.math.BigInteger;

public class QuotesByIndexOutput extends BaseQuoteOutput {
	
	private static final long serialVersionUID = 1L;
	private String actSubs;
	private BigDecimal askPx;
	private String auxExchangeId;
	private BigDecimal avgPx;
	private BigDecimal bidPx;
	private String cfiCode;
	private BigDecimal closePx;
	private String currencyId;
	/**
	 * disponivelNegociar is a String here, while QuotesOutput keeps its availability flags as
	 * primitive booleans.
	 */
	private String disponivelNegociar;
	private String exchangeId;
	private BigDecimal highPx;
	private String isinCode;
	/**
	 * lastDatetime is a single String here but a List<String> in QuotesOutput, so values cannot be
	 * copied between the two beans without conversion.
	 */
	private String lastDatetime;
	private BigDecimal lastPx;
	private BigDecimal lowPx;
	private String mnemonicaWeb;
	private String noticiasHoje;
	private BigDecimal openPx;
	private String praCodigo;
	private BigDecimal roundPrice;
	private String securityDescr;
	private BigInteger securityExchangeId;
	private String securityType;
	private String securityTypeWeb;
	private String symbol;
	private String titCodigo;
	private BigDecimal totalVolumeTraded;
	private BigDecimal variationPctg;
	/**
	 * warDtVencimento is also a single String here, unlike the list form used in QuotesOutput.
	 */
	private String warDtVencimento;
	private String warPrecoExerc;

	/**
	 * titCodigo is stored twice, also as symbol, and lastPx is copied into roundPrice. For
	 * example, with titCodigo "ABC" and lastPx 12.50, getSymbol() returns "ABC" and
	 * getRoundPrice() returns 12.50.
	 */
	public QuotesByIndexOutput(String titCodigo, String securityDescr,
			BigDecimal lastPx, BigDecimal bidPx, BigDecimal askPx,
			String exchangeId) {
		super();
		
		this.titCodigo = titCodigo;
		// symbol has no other assignment in this class, so getSymbol and getTitCodigo always
		// return the same reference.
		this.symbol = titCodigo;
		this.securityDescr = securityDescr;
		this.lastPx = lastPx;
		this.bidPx = bidPx;
		this.askPx = askPx;
		this.exchangeId = exchangeId;
		
		// roundPrice shares the lastPx reference. BigDecimal is immutable, so neither value can
		// change through the other.
		this.roundPrice = lastPx;
	}
	
	public String getActSubs() {
		return actSubs;
	}

	public BigDecimal getAskPx() {
		return askPx;
	}

	public String getAuxExchangeId() {
		return auxExchangeId;
	}

	public BigDecimal getAvgPx() {
		return avgPx;
	}

	public BigDecimal getBidPx() {
		return bidPx;
	}

	public String getCfiCode() {
		return cfiCode;
	}

	public BigDecimal getClosePx() {
		return closePx;
	}

	public String getCurrencyId() {
		return currencyId;
	}

	public String getDisponivelNegociar() {
		return disponivelNegociar;
	}

	public String getExchangeId() {
		return exchangeId;
	}

	public BigDecimal getHighPx() {
		return highPx;
	}

	public String getIsinCode() {
		return isinCode;
	}

	public String getLastDatetime() {
		return lastDatetime;
	}

	public BigDecimal getLastPx() {
		return lastPx;
	}

	public BigDecimal getLowPx() {
		return lowPx;
	}

	public String getMnemonicaWeb() {
		return mnemonicaWeb;
	}

	public String getNoticiasHoje() {
		return noticiasHoje;
	}

	public BigDecimal getOpenPx() {
		return openPx;
	}

	public String getPraCodigo() {
		return praCodigo;
	}

	public BigDecimal getRoundPrice() {
		return roundPrice;
	}

	public String getSecurityDescr() {
		return securityDescr;
	}

	public BigInteger getSecurityExchangeId() {
		return securityExchangeId;
	}

	public String getSecurityType() {
		return securityType;
	}

	public String getSecurityTypeWeb() {
		return securityTypeWeb;
	}

	public String getSymbol() {
		return symbol;
	}

	public String getTitCodigo() {
		return titCodigo;
	}

	public BigDecimal getTotalVolumeTraded() {
		return totalVolumeTraded;
	}

	public BigDecimal getVariationPctg() {
		return variationPctg;
	}

	public String getWarDtVencimento() {
		return warDtVencimento;
	}

	public String getWarPrecoExerc() {
		return warPrecoExerc;
	}

}
