/*
 * Page of a transfer listing: the transfers as DetalheTransferOutput items plus paginaControlo,
 * ultimoRegisto and the indicePagina flag, exposed through getters only.
 */
package com.rensatec.mobile.pt.transferencias.beans;

import java.io.Serializable;
import java.util.List;

public class ListTransferOutput implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<DetalheTransferOutput> listaTransferencias;
    private String paginaControlo;
    private String ultimoRegisto;
    /**
     * Primitive, so it reads false when unset, unlike the other fields, which read null.
     */
    private boolean indicePagina;

    public List<DetalheTransferOutput> getListaTransferencias() {
        return listaTransferencias;
    }

    public String getPaginaControlo() {
        return paginaControlo;
    }

    public String getUltimoRegisto() {
        return ultimoRegisto;
    }

    public boolean isIndicePagina() {
        return indicePagina;
    }

}
