package com.rensatec.mobile.pt.pagamentos.beans;

import android.text.TextUtils;

import com.rensatec.mobile.pt.util.AppLog;

import java.io.Serializable;
import java.math.BigDecimal;

public class OCRPaymentInfo implements Serializable {
	
	private String entity;
	private String reference;
	private String amount;
	
	public OCRPaymentInfo(String entity, String reference, String amount) {
		super();
		this.entity = entity;
		this.reference = reference;
		this.amount = amount;
	}
	public String getAmountAsString() {
		return amount;
	}
	/**
	 * Converts the amount text to BigDecimal, accepting dots and commas as
	 * separators. Returns null when the amount is empty or not a number.
	 */	
	public BigDecimal getAmout() {
		BigDecimal valorPagamento;
		if(TextUtils.isEmpty(amount)) {
			return null;
		}
		
		try {			
			// verify if is numbers with dots
			int ocurrences = amount.length() - amount.replace(".", "").length();
			
			// regularize amount
			String amount2Convert = "";
			if(amount.contains(".") && amount.contains(",")) {
				// A dot before the comma means the dots group thousands. "1.234,56" loses its
				// dots, and the comma then becomes the decimal point, giving 1234.56.
				if(amount.indexOf(".") > amount.indexOf(",")) {
					// case: xxxx,xxx.xx
					amount2Convert = amount.replace(",", "");
				} else {
					// case: xxxx.xxx,xx
					amount2Convert = amount.replace(".", "");
				}
			} else {
				if(ocurrences > 1) {
					// case: x.xxx.xxx
					amount2Convert = amount.replace(".", "");
				} else {
					// case: amount
					amount2Convert = amount;
				}
			}
				
			// A lone comma is read as the decimal point, so "12,50" becomes 12.50.
			if(amount2Convert.contains(",")) {
				amount2Convert = amount2Convert.replace(",", ".");
			}			

			amount2Convert = amount2Convert.trim();
			
			valorPagamento = BigDecimal.valueOf(Double.parseDouble(amount2Convert));			
		} catch (NumberFormatException ex) {
			AppLog.info(getClass().toString(), ex.getMessage());
			return null;
		}
		
		return valorPagamento;
	}
	public String getEntity() {
		return entity;
	}
	public String getReference() {
		return reference;
	}
	

}
