/*
 * Request body for an SMS step of a deposit mobilization, holding the ordering account and an
 * amount.
 */
package com.rensatec.mobile.pt.depositos.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;
import java.math.BigDecimal;

public class SMSMobilizacaoDepositoInput extends JSONRequestBody implements Serializable {

	private static final long serialVersionUID = 1L;

	private String contaOrdem;
	
	/**
	 * BigDecimal keeps the amount exact, free of double rounding.
	 */
	private BigDecimal valor;
	
	public String getContaOrdem() {
		return this.contaOrdem;
	}
	
	public BigDecimal getValor() {
		return this.valor;
	}
	

	public void setContaOrdem(String value) {
		this.contaOrdem = value;
	}
	
	public void setValor(BigDecimal value) {
		this.valor = value;
	}
}
