/*
 * Adds a name, an alias and a list of account entries to ContactoOutput. All three are read-only
 * through this class and stay null unless assigned elsewhere.
 */
package com.rensatec.mobile.pt.transferencias.beans;

import com.rensatec.mobile.pt.contas.beans.ContaContactoOutput;

import java.util.List;

public class TransferenciaContactoOutput extends ContactoOutput {

    // ====================================================================================================[ Constantes de Classe ]

    private static final long serialVersionUID = 1L;

    // =====================================================================================================[ Atributos de Classe ]

    private String nome;
    private String aliasContacto;
    /**
     * Package-private, so other classes in this package can assign the list directly.
     */
    List<ContaContactoOutput> contas;

    // =====================================================================================================[ Getters / Setters ]

    public String getAliasContacto() {
        return aliasContacto;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up here.
     */
    public List<ContaContactoOutput> getContas() {
        return contas;
    }

    public String getNome() {
        return nome;
    }

}
