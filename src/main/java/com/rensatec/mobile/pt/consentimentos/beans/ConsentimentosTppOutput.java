package com.rensatec.mobile.pt.consentimentos.beans;

import java.io.Serializable;
import java.util.List;

/**
 * One TPP (third-party provider) of the consents reply, with its customers and their consents.
 * active is not sent by the server: TppListFragment sets it from the consent types.
 */
public class ConsentimentosTppOutput implements Serializable {

	private String id;
	private String name;
	private boolean active;
	private List<ConsentimentosTppCustomerOutput> customerList;

	public ConsentimentosTppOutput(String id, String name, List<ConsentimentosTppCustomerOutput> customerList) {
		super();
		this.id = id;
		this.name = name;
		this.customerList = customerList;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public List<ConsentimentosTppCustomerOutput> getCustomerList() {
		return customerList;
	}
}
