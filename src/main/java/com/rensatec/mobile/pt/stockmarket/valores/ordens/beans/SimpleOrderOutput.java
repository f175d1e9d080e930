/*
 * Result of submitting an order: a code, a confirmation sequence, an error text and two flags.
 * This class assigns none of them, so they stay null or false unless something fills them
 * reflectively.
 */
package com.rensatec.mobile.pt.stockmarket.valores.ordens.beans;

public class SimpleOrderOutput {

	public static final String SI_FOX_REJECTED = "R";
	public static final String SI_FOX_WARNING = "8";
	
    private String codigo;

    private String confirmSeq;

    private String errorDescription;

    private boolean hasWarning;

    private boolean impede;

    public SimpleOrderOutput() {
        super();
    }

	public String getCodigo() {
		return codigo;
	}

	public String getConfirmSeq() {
		return confirmSeq;
	}

	public String getErrorDescription() {
		return errorDescription;
	}

	public boolean isHasWarning() {
		return hasWarning;
	}

	public boolean isImpede() {
		return impede;
	}
	
}
