package com.rensatec.mobile.pt.consentimentos.beans;

import java.io.Serializable;

/**
 * The operation a consent allows on an account (id and description).
 */
public class ConsentimentosAccountOperationOutput implements Serializable {

	private String id;
	private String description;

	public ConsentimentosAccountOperationOutput(String id, String description) {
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
