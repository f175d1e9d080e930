/*
 * Immutable record of one consent: its id; creation, modification and expiry dates kept as raw
 * strings; a frequency also held as a string; role and type objects; and the accounts it covers
 * together with their count.
 */
package com.rensatec.mobile.pt.consentimentos.beans;

import java.io.Serializable;
import java.util.List;

public class ConsentimentosTppCustomerConsentsOutput implements Serializable {

	private String id;
	private String createdDate;
	private String modifiedDate;
	private String expiredDate;
	private String frequencyPerDay;
	private ConsentimentosRolOutput rol;
	private ConsentimentosTypeOutput type;
	private int countAccountList;
	private List<ConsentimentosAccountOutput> accountList;

	/**
	 * countAccountList is the second parameter although it is declared later among the fields. It
	 * is stored as given and not derived from accountList, which may differ in size or be null.
	 */
	public ConsentimentosTppCustomerConsentsOutput(String id, int countAccountList,
			String createdDate, String modifiedDate, String expiredDate,
			String frequencyPerDay, ConsentimentosRolOutput rol,
			ConsentimentosTypeOutput type,
			List<ConsentimentosAccountOutput> accountList) {
		super();
		this.id = id;
		this.countAccountList = countAccountList;
		this.createdDate = createdDate;
		this.modifiedDate = modifiedDate;
		this.expiredDate = expiredDate;
		this.frequencyPerDay = frequencyPerDay;
		this.rol = rol;
		this.type = type;
		this.accountList = accountList;
	}

	public List<ConsentimentosAccountOutput> getAccountList() {
		return accountList;
	}

	public int getCountAccountList() {
		return countAccountList;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public String getExpiredDate() {
		return expiredDate;
	}

	/**
	 * Returned unparsed, as a String; any numeric use needs its own conversion.
	 */
	public String getFrequencyPerDay() {
		return frequencyPerDay;
	}

	public String getId() {
		return id;
	}

	public String getModifiedDate() {
		return modifiedDate;
	}

	public ConsentimentosRolOutput getRol() {
		return rol;
	}

	public ConsentimentosTypeOutput getType() {
		return type;
	}
}
