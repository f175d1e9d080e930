/*
 * A page of MovimentoOutput entries with a description string and a boolean paging flag, read
 * through getters only.
 */
package com.rensatec.mobile.pt.cartoes.beans;

import com.rensatec.mobile.pt.contas.beans.MovimentoOutput;

import java.io.Serializable;
import java.util.List;

public class MovimentosOutput implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<MovimentoOutput> movimentos;
    private String descUltMov;
    /**
     * A primitive boolean, so it reads false whenever it is not populated.
     */
    private boolean paginaId;


    public String getDescUltMov() {
        return descUltMov;
    }


    public List<MovimentoOutput> getMovimentos() {
        return movimentos;
    }


    public boolean isPaginaId() {
        return paginaId;
    }

}
