/*
 * Holds the full detail of one quote, extending BaseQuoteOutput with prices, sizes and volumes as
 * BigDecimal, quantities as BigInteger, codes and warrant terms as String, dates as lists of
 * strings, and two DossierOutput lists. setVariationPx is the only method that writes a field.
 * Every other field keeps its default, null or false for the two booleans, unless something other
 * than this class's methods assigns it. Getters hand back stored references, including the lists,
 * so changing a returned list changes this object.
 */
package com.rensatec.mobile.pt.stockmarket.valores.mercados.beans;

import com.rensatec.mobile.pt.stockmarket.valores.carteiras.beans.DossierOutput;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.List;

public class QuotesOutput extends BaseQuoteOutput{
	
	private static final long serialVersionUID = 1L;
	
	private BigDecimal askPx;
	private BigDecimal askQty;
	private BigDecimal askSize;
	private String auxExchangeId;
	private BigDecimal avg1MVol;
	private BigDecimal avg3MVol;
	private BigDecimal avgPx;
	private BigDecimal bidPx;
	private BigDecimal bidQty;
	private BigDecimal bidSize;
	private String cfiCode;
	/**
	 * Each date or time value in this class is a List<String> rather than a single string, and any
	 * of these lists may be null.
	 */
	private List<String> changeDatetime;
	private List<String> closeDatetime;
	private BigDecimal closePx;
	private String currencyId;
	private String displayName;
	/**
	 * The two primitive booleans default to false. Their Boolean getters box them, so the getters
	 * never return null.
	 */
	private boolean disponivelComprar;
	private boolean disponivelVender;
	private String eemiCodigo;
	private String eemiDescricao;
	private String exchangeId;
	private String exchangeMnemonicaWeb;
	private BigDecimal highPx;
	private String isinCode;
	private String koBarrier;
	private List<String> lastDatetime;
	private BigDecimal lastPx;
	private BigDecimal lowPx;
	private List<String> max1MDate;
	private BigDecimal max1MPx;
	private List<String> max52WDate;
	private BigDecimal max52WPx;
	private List<String> maxYtdDate;
	private BigDecimal maxYtdPx;
	private List<String> min1MDate;
	private BigDecimal min1MPx;
	private List<String> min52WDate;
	private BigDecimal min52WPx;
	private List<String> minYtdDate;
	private BigDecimal minYtdPx;
	/**
	 * montanteMaxReembolso is a String, not a BigDecimal, so callers must parse it before doing
	 * arithmetic.
	 */
	private String montanteMaxReembolso;
	private BigDecimal openPx;
	private String praCodigo;
	private String praCodigoPrincipal;
	/**
	 * listaDossiers is read through getDossierOutput and listaDossiersVenda through
	 * getDossierOutputVenda. The getter names do not match the field names.
	 */
	private List<DossierOutput> listaDossiers;
	private List<DossierOutput> listaDossiersVenda;
	/**
	 * qtd and qtdDisponivel hold whole quantities as BigInteger, unlike the BigDecimal sizes and
	 * volumes above and unlike qtd in TituloOutput.
	 */
	private BigInteger qtd;
	private BigInteger qtdDisponivel;
	/**
	 * roundPrice is a String here, while QuotesByIndexOutput and TituloOutput keep it as
	 * BigDecimal. Code moving it between these beans must convert it.
	 */
	private String roundPrice;
	private String securityDescr;
	private BigInteger securityExchangeId;
	private String securityType;
	private String securityTypeWeb;
	private String symbol;
	private String titCodigo;
	private BigDecimal totalVolumeTraded;
	private String ttitCodigo;
	private String ttitDescricao;
	private BigDecimal valorizacao;
	private BigDecimal variationPctg;
	private BigDecimal variationPx;
	private List<String> warDtEmissao;
	private List<String> warDtFimNego;
	private List<String> warDtVencimento;
	/**
	 * The warrant fields from here on, including limits, prices and quantities, are all stored as
	 * String.
	 */
	private String warIfCodigoWag;
	private String warLimiteInferior;
	private String warLimiteSuperior;
	private String warParidade;
	private String warPrecoEmissao;
	private String warPrecoExerc;
	private String warQtdExerc;
	private String warTipo;
	private String warTipoLiq;
	private String warTipoVenc;
	private String warTitCodigoSubj;
	
	public BigDecimal getAskPx() {
		return askPx;
	}
	public BigDecimal getAskQty() {
		return askQty;
	}
	public BigDecimal getAskSize() {
		return askSize;
	}
	public String getAuxExchangeId() {
		return auxExchangeId;
	}
	public BigDecimal getAvg1MVol() {
		return avg1MVol;
	}
	public BigDecimal getAvg3MVol() {
		return avg3MVol;
	}
	public BigDecimal getAvgPx() {
		return avgPx;
	}
	public BigDecimal getBidPx() {
		return bidPx;
	}
	public BigDecimal getBidQty() {
		return bidQty;
	}
	public BigDecimal getBidSize() {
		return bidSize;
	}
	public String getCfiCode() {
		return cfiCode;
	}
	public List<String> getChangeDatetime() {
		return changeDatetime;
	}
	public List<String> getCloseDatetime() {
		return closeDatetime;
	}
	public BigDecimal getClosePx() {
		return closePx;
	}
	public String getCurrencyId() {
		return currencyId;
	}
	public String getDisplayName() {
		return displayName;
	}
	/**
	 * Autoboxes the primitive field, so the result is Boolean.TRUE or Boolean.FALSE.
	 */
	public Boolean getDisponivelComprar() {
		return disponivelComprar;
	}
	public Boolean getDisponivelVender() {
		return disponivelVender;
	}
	/**
	 * Returns the listaDossiers reference itself, not a copy, and may return null.
	 */
	public List<DossierOutput> getDossierOutput() {
		return listaDossiers;
	}
	public List<DossierOutput> getDossierOutputVenda() {
		return listaDossiersVenda;
	}
	public String getEemiCodigo() {
		return eemiCodigo;
	}
	public String getEemiDescricao() {
		return eemiDescricao;
	}
	public String getExchangeId() {
		return exchangeId;
	}
	public String getExchangeMnemonicaWeb() {
		return exchangeMnemonicaWeb;
	}
	public BigDecimal getHighPx() {
		return highPx;
	}
	public String getIsinCode() {
		return isinCode;
	}
	public String getKoBarrier() {
		return koBarrier;
	}
	public List<String> getLastDatetime() {
		return lastDatetime;
	}
	public BigDecimal getLastPx() {
		return lastPx;
	}
	public BigDecimal getLowPx() {
		return lowPx;
	}
	public List<String> getMax1MDate() {
		return max1MDate;
	}
	public BigDecimal getMax1MPx() {
		return max1MPx;
	}
	public List<String> getMax52WDate() {
		return max52WDate;
	}
	public BigDecimal getMax52WPx() {
		return max52WPx;
	}
	public List<String> getMaxYtdDate() {
		return maxYtdDate;
	}
	public BigDecimal getMaxYtdPx() {
		return maxYtdPx;
	}
	public List<String> getMin1MDate() {
		return min1MDate;
	}
	public BigDecimal getMin1MPx() {
		return min1MPx;
	}
	public List<String> getMin52WDate() {
		return min52WDate;
	}
	public BigDecimal getMin52WPx() {
		return min52WPx;
	}
	public List<String> getMinYtdDate() {
		return minYtdDate;
	}
	public BigDecimal getMinYtdPx() {
		return minYtdPx;
	}
	public String getMontanteMaxReembolso() {
		return montanteMaxReembolso;
	}
	public BigDecimal getOpenPx() {
		return openPx;
	}
	public String getPraCodigo() {
		return praCodigo;
	}
	public String getPraCodigoPrincipal() {
		return praCodigoPrincipal;
	}
	public BigInteger getQtd() {
		return qtd;
	}
	public BigInteger getQtdDisponivel() {
		return qtdDisponivel;
	}
	public String getRoundPrice() {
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
	public String getTtitCodigo() {
		return ttitCodigo;
	}
	public String getTtitDescricao() {
		return ttitDescricao;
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
	public List<String> getWarDtEmissao() {
		return warDtEmissao;
	}
	public List<String> getWarDtFimNego() {
		return warDtFimNego;
	}
	public List<String> getWarDtVencimento() {
		return warDtVencimento;
	}
	public String getWarIfCodigoWag() {
		return warIfCodigoWag;
	}
	public String getWarLimiteInferior() {
		return warLimiteInferior;
	}
	public String getWarLimiteSuperior() {
		return warLimiteSuperior;
	}
	public String getWarParidade() {
		return warParidade;
	}
	public String getWarPrecoEmissao() {
		return warPrecoEmissao;
	}
	public String getWarPrecoExerc() {
		return warPrecoExerc;
	}
	public String getWarQtdExerc() {
		return warQtdExerc;
	}
	public String getWarTipo() {
		return warTipo;
	}
	public String getWarTipoLiq() {
		return warTipoLiq;
	}
	public String getWarTipoVenc() {
		return warTipoVenc;
	}
	public String getWarTitCodigoSubj() {
		return warTitCodigoSubj;
	}
	
	
	/**
	 * The only mutator in the class, so variationPx can be replaced after the object is built. It
	 * accepts null and does no check against lastPx or closePx.
	 */
	public void setVariationPx(BigDecimal variationPx) {
		this.variationPx = variationPx;
	}
}
