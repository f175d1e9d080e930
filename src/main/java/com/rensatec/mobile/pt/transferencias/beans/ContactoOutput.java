/*
 * Empty abstract Serializable base with a fixed serialVersionUID; it declares no members.
 */
package com.rensatec.mobile.pt.transferencias.beans;

import java.io.Serializable;

public abstract class ContactoOutput implements Serializable {
	private static final long serialVersionUID = 1L;
}
