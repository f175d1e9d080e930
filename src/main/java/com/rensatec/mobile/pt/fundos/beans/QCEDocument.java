/*
 * Read-only pair of document type and document number; either value is null when not filled.
 */
package com.rensatec.mobile.pt.fundos.beans;

import java.io.Serializable;

/**
 * Documento QCE.
 */
@SuppressWarnings("unused")
public class QCEDocument implements Serializable {
    private String documentType;
    private String documentNumber;

    public String getDocumentNumber() {
        return documentNumber;
    }
    public String getDocumentType() {
        return documentType;
    }
}
