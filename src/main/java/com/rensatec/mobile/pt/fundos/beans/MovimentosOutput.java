/*
 * One page of fund movements with the page index and the maximum number of movements. Both ints
 * read 0 when not filled, which cannot be told apart from a real 0.
 */
package com.rensatec.mobile.pt.fundos.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Conjunto de movimentos.
 */
public class MovimentosOutput implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<MovimentoFundoOutput> movimentos;
    private int indicePagina;
    private int numeroMaxMovimentos;

    public int getIndicePagina() {
        return indicePagina;
    }

    public List<MovimentoFundoOutput> getMovimentos() {
        return movimentos;
    }

    public int getNumeroMaxMovimentos() {
        return numeroMaxMovimentos;
    }
}
