/*
 * One QCE template: a document string and its id, both readable and writable. It extends
 * JSONRequestBody like the request bodies and is listed in QCEPrintOutput's response.
 */
package com.rensatec.mobile.pt.fundos.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class QCETemplates  extends JSONRequestBody implements Serializable {

    /**
     * Held as a plain string; nothing in this class decodes or checks it.
     */
    private String document;
    private String documentId;


    public String getDocument() {
        return document;
    }

    public String getDocumentId() {
        return documentId;
    }

    public void setDocument(String document) {
        this.document = document;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }
}
