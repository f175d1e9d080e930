/*
 * Immutable holder for one account in a consent: a mask string, its operation list and a
 * separately supplied operation count.
 */
package com.rensatec.mobile.pt.consentimentos.beans;

import java.io.Serializable;
import java.util.List;

public class ConsentimentosAccountOutput implements Serializable {
	
	private String mask;
	/**
	 * Stored as given and never checked against operationList.size(), so the two can disagree.
	 */
	private int countOperationList;
	private List<ConsentimentosAccountOperationOutput> operationList;
	
	public ConsentimentosAccountOutput(String mask, int countOperationList, List<ConsentimentosAccountOperationOutput> operationList) {
		super();
		this.mask = mask;
		this.countOperationList = countOperationList;
		this.operationList = operationList;
	}
	
	public int getCountOperationList() {
		return countOperationList;
	}
	public String getMask() {
		return mask;
	}
	public List<ConsentimentosAccountOperationOutput> getOperationList() {
		return operationList;
	}
}
