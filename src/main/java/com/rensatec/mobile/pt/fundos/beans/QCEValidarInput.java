/*
 * Request body holding one testId, which this class lets callers set but exposes no getter for.
 */
package com.rensatec.mobile.pt.fundos.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class QCEValidarInput extends JSONRequestBody implements Serializable {
	private String testId;

	public void setTestId(String testId) {
		this.testId = testId;
	}

}
