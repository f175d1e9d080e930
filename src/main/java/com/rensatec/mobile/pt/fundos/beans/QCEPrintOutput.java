/*
 * Response holding the QCE document templates as a list, which is null when absent; it has only a
 * getter.
 */
package com.rensatec.mobile.pt.fundos.beans;

import java.io.Serializable;
import java.util.List;

public class QCEPrintOutput implements Serializable {

    private List<QCETemplates> listaTemplatesQCE;

    public List<QCETemplates> getListaTemplatesQCE() {
        return listaTemplatesQCE;
    }
}
