/*
 * Holds a role id and description that only the constructor sets; with no setters, they never
 * change afterwards.
 */
package com.rensatec.mobile.pt.consentimentos.beans;

import java.io.Serializable;

/**
 * The role of a consent (id and description).
 */
public class ConsentimentosRolOutput implements Serializable {

	private String id;
	private String description;

	public ConsentimentosRolOutput(String id, String description) {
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
