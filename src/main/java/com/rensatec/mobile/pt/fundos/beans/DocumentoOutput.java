/*
 * Holds a document's name and id.
 */
package com.rensatec.mobile.pt.fundos.beans;

import java.io.Serializable;

public class DocumentoOutput implements Serializable {
    private static final long serialVersionUID = 1L;

    private String idDocumento;
    private String nomeDocumento;
    private String documento;

    public DocumentoOutput(String nome, String id){
        this.nomeDocumento = nome;
        this.idDocumento = id;
        // documento receives the id too, so getDocumento and getIdDocumento return the same value.
        this.documento = id;
    }

    public String getDocumento() {
        return documento;
    }

    public String getIdDocumento() {
        return idDocumento;
    }

    public String getNomeDocumento() {
        return nomeDocumento;
    }

}
