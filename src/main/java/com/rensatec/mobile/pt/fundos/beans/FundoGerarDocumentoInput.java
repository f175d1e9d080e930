package com.rensatec.mobile.pt.fundos.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

/**
 * Request body with setters only, so values leave only through the JSONRequestBody base. Unset
 * fields stay null.
 */
public class FundoGerarDocumentoInput extends JSONRequestBody implements Serializable{

	private static final long serialVersionUID = 1L;

	private String numeroFundo;
	private String printId;
	private String documentId;
	/**
	 * @param numeroFundo the numeroFundo to set
	 */
	public void setNumeroFundo(final String numeroFundo) {
		this.numeroFundo = numeroFundo;
	}
	/**
	 * @param printId the printId to set
	 */
	public void setPrintId(final String printId) {
		this.printId = printId;
	}
	/**
	 * @param documentId the documentId to set
	 */
	public void setDocumentId(final String documentId) {
		this.documentId = documentId;
	}


}
