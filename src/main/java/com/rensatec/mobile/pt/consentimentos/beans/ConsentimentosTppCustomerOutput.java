/*
 * Immutable entry pairing an id and a type with a list of consents and a separately supplied
 * consent count.
 */
package com.rensatec.mobile.pt.consentimentos.beans;

import java.io.Serializable;
import java.util.List;

public class ConsentimentosTppCustomerOutput implements Serializable {

	private String id;
	private ConsentimentosTypeOutput type;
	/**
	 * Kept exactly as passed, with no link to consentList's size.
	 */
	private int countConsentList;
	private List<ConsentimentosTppCustomerConsentsOutput> consentList;

	public ConsentimentosTppCustomerOutput(String id,
			ConsentimentosTypeOutput type, int countConsentList,
			List<ConsentimentosTppCustomerConsentsOutput> consentList) {
		super();
		this.id = id;
		this.type = type;
		this.countConsentList = countConsentList;
		this.consentList = consentList;
	}

	/**
	 * Returns the list passed to the constructor, not a copy, so changes made through it are seen
	 * by every holder of this object.
	 */
	public List<ConsentimentosTppCustomerConsentsOutput> getConsentList() {
		return consentList;
	}

	public int getCountConsentList() {
		return countConsentList;
	}

	public String getId() {
		return id;
	}

	public ConsentimentosTypeOutput getType() {
		return type;
	}

}
