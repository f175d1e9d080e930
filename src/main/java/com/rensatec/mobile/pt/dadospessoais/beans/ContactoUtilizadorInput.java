/*
 * Request body with exactly the fields of PrivateContactBaseInput; it adds only a
 * serialVersionUID.
 */
package com.rensatec.mobile.pt.dadospessoais.beans;

public class ContactoUtilizadorInput extends PrivateContactBaseInput {
	
	private static final long serialVersionUID = 1L;
	
}
