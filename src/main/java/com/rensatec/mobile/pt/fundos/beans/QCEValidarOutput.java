/*
 * Read-only response holder: no setter or constructor assigns its fields, so each stays null, or
 * false for testIndicator, unless filled from outside the class; getters return the stored
 * references directly.
 */
package com.rensatec.mobile.pt.fundos.beans;

import java.io.Serializable;
import java.util.List;

public class QCEValidarOutput implements Serializable {
	private String lastTestRef;
	private String lastTestResult;
	private String lastTestTimer;
	private boolean testIndicator;
	private List<QCERespostas> listaRespostasQCE;
	

	public String getLastTestRef() {
		return lastTestRef;
	}

	public String getLastTestResult() {
		return lastTestResult;
	}

	public String getLastTestTimer() {
		return lastTestTimer;
	}

	public List<QCERespostas> getListaRespostasQCE() {
		return listaRespostasQCE;
	}

	public boolean isTestIndicator() {
		return testIndicator;
	}
}
