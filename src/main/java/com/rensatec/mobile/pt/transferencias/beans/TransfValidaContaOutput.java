/*
 * Carries the result of an account check: an IBAN, the holder's name, a transfer type and a
 * SwiftOutput. All fields start as null. iban has a getter but no setter in this class, so code
 * here never fills it, while the other three fields can be both set and read.
 */
package com.rensatec.mobile.pt.transferencias.beans;

import java.io.Serializable;

public class TransfValidaContaOutput implements Serializable {

    // ====================================================================================================[ Constantes de Classe ]

    private static final long serialVersionUID = 1L;

    // =====================================================================================================[ Atributos de Classe ]
    private String tipoTransf;
    private String iban;
    private String nomeTitular;
    /**
     * Held as the SwiftOutput object itself, not as a code string, and returned as that same
     * reference.
     */
    private SwiftOutput swift;

    // =====================================================================================================[ Getters / Setters ]


    public String getIban() {
        // Stays null unless something outside these accessors assigns it, because this class has
        // no setter for it.
        return iban;
    }

    public String getNomeTitular() {
        return nomeTitular;
    }

    public SwiftOutput getSwift() {
        return swift;
    }

    public String getTipoTransf() {
        return tipoTransf;
    }


    public void setNomeTitular(String nomeTitular) {
        this.nomeTitular = nomeTitular;
    }

    public void setSwift(SwiftOutput swift) {
        this.swift = swift;
    }

    public void setTipoTransf(String tipoTransf) {
        this.tipoTransf = tipoTransf;
    }

}
