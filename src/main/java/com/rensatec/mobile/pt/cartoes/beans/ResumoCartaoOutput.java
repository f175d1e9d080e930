/*
 * Card summary combining a CaracteristicasResumoCartaoOutput with a page of movements, a maximum
 * movement count and two boolean flags for cancelling and loading the card.
 */
package com.rensatec.mobile.pt.cartoes.beans;

import com.rensatec.mobile.pt.contas.beans.MovimentoOutput;

import java.io.Serializable;
import java.util.List;

public class ResumoCartaoOutput implements Serializable {

    private static final long serialVersionUID = 1L;

    private CaracteristicasResumoCartaoOutput caracteristicas;

    private String descUltMov;
    /**
     * The primitive int and booleans default to 0 and false when not populated, so a missing flag
     * reads as false.
     */
    private int numeroMaxMovimentos;
    private boolean paginaId;
    private boolean podeCancelar;
    private boolean podeCarregar;
    /**
     * Package-private, unlike the other fields, so classes in this package can assign or read it
     * directly.
     */
    List<MovimentoOutput> movimentos;


    public CaracteristicasResumoCartaoOutput getCaracteristicas() {
        return caracteristicas;
    }


    public String getDescUltMov() {
        return descUltMov;
    }


    public List<MovimentoOutput> getMovimentos() {
        return movimentos;
    }


    public int getNumeroMaxMovimentos() {
        return numeroMaxMovimentos;
    }


    public boolean getPaginaId() {
        return paginaId;
    }


    public boolean getPodeCancelar() {
        return podeCancelar;
    }


    public boolean getPodeCarregar() {
        return podeCarregar;
    }

}
