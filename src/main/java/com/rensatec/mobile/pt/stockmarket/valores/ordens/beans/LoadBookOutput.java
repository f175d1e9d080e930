/*
 * Read-only record of one order loaded from the book. Quantities and prices are BigDecimal, and
 * codes are strings, most of them paired with a description field. It also holds a list of session
 * ids and a flag saying whether cancelling is offered. Nothing here assigns the fields, so each
 * keeps its default of null or false unless something sets it reflectively.
 */
package com.rensatec.mobile.pt.stockmarket.valores.ordens.beans;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class LoadBookOutput implements Serializable {

    /**
     * Kept fixed at 1, so Java serialization still accepts streams written by an edited class;
     * fields that were added or removed then come back as defaults instead of failing the version
     * check.
     */
    private static final long serialVersionUID = 1L;

    private BigDecimal avgPx;

    private BigDecimal cumQty;

    private String currency;

    private String displayName;

    private String exchangeDesc;

    private String haltReason;

    private String haltTextReason;

    private BigDecimal lastPx;

    private BigDecimal lastShares;

    private BigDecimal leavesQty;

    private BigDecimal maxFloor;

    private BigDecimal minQty;

    /**
     * Same key name that CancelOrderInput and LoadOrderInput take, so this value can be passed to
     * them.
     */
    private String ordBookKey;

    private String ordRejReason;

    private String ordRejReasonDesc;

    private String ordStatus;

    private String ordStatusDesc;

    private String ordType;

    private String ordTypeDesc;

    private BigDecimal orderQty;

    private String side;

    private String text;

    private String timeInForce;

    private String timeInForceDesc;

    private String orderId;
    
    private String sideDesc;
    
    private BigDecimal stopPx;
    
    private List<String> sessionId;
    
    /**
     * Primitive, so an object that was never filled in reports false, meaning cancellation is not
     * offered.
     */
    private boolean disponivelCancelar;
    
    /**
     * Construtor Vazio
     */
    public LoadBookOutput() {
    	super();
    }

	public BigDecimal getAvgPx() {
		return avgPx;
	}

	public BigDecimal getCumQty() {
		return cumQty;
	}

	public String getCurrency() {
		return currency;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getExchangeDesc() {
		return exchangeDesc;
	}

	public String getHaltReason() {
		return haltReason;
	}

	public String getHaltTextReason() {
		return haltTextReason;
	}

	public BigDecimal getLastPx() {
		return lastPx;
	}

	public BigDecimal getLastShares() {
		return lastShares;
	}

	public BigDecimal getLeavesQty() {
		return leavesQty;
	}

	public BigDecimal getMaxFloor() {
		return maxFloor;
	}

	public BigDecimal getMinQty() {
		return minQty;
	}

	public String getOrdBookKey() {
		return ordBookKey;
	}

	public String getOrdRejReason() {
		return ordRejReason;
	}

	public String getOrdRejReasonDesc() {
		return ordRejReasonDesc;
	}

	public String getOrdStatus() {
		return ordStatus;
	}

	public String getOrdStatusDesc() {
		return ordStatusDesc;
	}

	public String getOrdType() {
		return ordType;
	}

	public String getOrdTypeDesc() {
		return ordTypeDesc;
	}

	public String getOrderId() {
		return orderId;
	}

	public BigDecimal getOrderQty() {
		return orderQty;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes alter this object; the result may
	 * be null.
	 */
	public List<String> getSessionId() {
		return sessionId;
	}

	public String getSide() {
		return side;
	}

	public String getSideDesc() {
		return sideDesc;
	}

	public BigDecimal getStopPx() {
		return stopPx;
	}

	public String getText() {
		return text;
	}

	public String getTimeInForce() {
		return timeInForce;
	}

	public String getTimeInForceDesc() {
		return timeInForceDesc;
	}

	public boolean isDisponivelCancelar() {
		return disponivelCancelar;
	}
	
}
