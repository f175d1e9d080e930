/*
 * Top of the consent response: wraps the list of TPP entries given to the constructor, and the
 * getter returns that same reference.
 */
package com.rensatec.mobile.pt.consentimentos.beans;

import java.util.List;

public class ConsentimentosOutput {

	private List<ConsentimentosTppOutput> listaTpps;

	public ConsentimentosOutput(List<ConsentimentosTppOutput> listaTpps) {
		super();
		this.listaTpps = listaTpps;
	}

	public List<ConsentimentosTppOutput> getListaTpps() {
		return listaTpps;
	}

}
