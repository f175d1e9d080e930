/*
 * Read-only record of one trade event: client, last price and quantity, order book key, an
 * execution id and transaction time parts. Its fields are never assigned here.
 */
package com.rensatec.mobile.pt.stockmarket.valores.ordens.beans;

import java.math.BigDecimal;
import java.util.List;

public class LoadTradeEventsOutput {

    private String clientId;

    private BigDecimal lastPx;

    private BigDecimal lastShares;

    /**
     * Named orderBookKey, while the other classes here use ordBookKey.
     */
    private String orderBookKey;

    private String secundaryExecId;

    private List<String> transactTime;

    public LoadTradeEventsOutput() {
        super();
    }

	public String getClientId() {
		return clientId;
	}

	public BigDecimal getLastPx() {
		return lastPx;
	}

	public BigDecimal getLastShares() {
		return lastShares;
	}

	public String getOrderBookKey() {
		return orderBookKey;
	}

	public String getSecundaryExecId() {
		return secundaryExecId;
	}

	public List<String> getTransactTime() {
		return transactTime;
	}
	
}
