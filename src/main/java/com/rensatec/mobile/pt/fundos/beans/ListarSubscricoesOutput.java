/*
 * Response to a subscription listing: the subscription details plus the total page count and the
 * result count. The counts are boxed Integer, so they can be null and must be checked before
 * unboxing.
 */
package com.rensatec.mobile.pt.fundos.beans;

import java.io.Serializable;
import java.util.List;

public class ListarSubscricoesOutput implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<DetalheSubscreverOutput> detalhes;
    private Integer totalPaginas;
    private Integer numeroResultados;

    public List<DetalheSubscreverOutput> getDetalhes() {
        return detalhes;
    }

    public Integer getNumeroResultados() {
        return numeroResultados;
    }

    public Integer getTotalPaginas() {
        return totalPaginas;
    }
}
