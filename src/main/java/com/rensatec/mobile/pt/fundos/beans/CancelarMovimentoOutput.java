package com.rensatec.mobile.pt.fundos.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Read-only result with a print value and a list of document ids. Nothing in the class assigns
 * either field, so both stay null unless filled from outside.
 */
public class CancelarMovimentoOutput implements Serializable {
    private static final long serialVersionUID = 1L;

    private String print;
    private List<String> listaIdsDocumentos;

    /**
     * Getters
     */
    public List<String> getListaIdsDocumentos() {
        // Returns the stored list itself, not a copy.
        return listaIdsDocumentos;
    }

    public String getPrint() {
        return print;
    }
}
