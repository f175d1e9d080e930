/*
 * One page of top-ups: the list of RecarregamentoOutput entries, a page flag and the ultimoRegisto
 * value that a follow-up ListaRecarregamentosInput can carry back.
 */
package com.rensatec.mobile.pt.cartoes.beans;

import java.util.List;

public class RecarregamentosOutput {

    /**
     * A primitive boolean, so it reads false when absent.
     */
    private boolean indicePagina;

    private Integer ultimoRegisto;

    private List<RecarregamentoOutput> recarregamentos;


    /**
     * @return the indicePagina
     */
    public boolean getIndicePagina() {
        return indicePagina;
    }


    /**
     * @return the recarregamentos
     */
    public List<RecarregamentoOutput> getRecarregamentos() {
        return recarregamentos;
    }


    /**
     * @return the ultimoRegisto
     */
    public Integer getUltimoRegisto() {
        return ultimoRegisto;
    }

}
