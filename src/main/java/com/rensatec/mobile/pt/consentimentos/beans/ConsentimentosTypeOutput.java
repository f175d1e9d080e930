package com.rensatec.mobile.pt.consentimentos.beans;

import java.io.Serializable;

/**
 * The type of a customer or consent (id N, U, O... and its description).
 */
public class ConsentimentosTypeOutput implements Serializable {

	private String id;
	private String description;

	public ConsentimentosTypeOutput(String id, String description) {
		super();
		this.id = id;
		this.description = description;
	}

	public String getId() {
		return id;
	}

	public String getDescription() {
		return description;
	}
}
