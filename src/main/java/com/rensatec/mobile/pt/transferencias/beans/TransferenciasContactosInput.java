/*
 * Request body that carries only a transfer type, used to filter contacts. It is write-only
 * through this class, and the value stays null until the setter is called.
 */
package com.rensatec.mobile.pt.transferencias.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class TransferenciasContactosInput extends JSONRequestBody implements Serializable {

    // ====================================================================================================[ Constantes de Classe ]

    private static final long serialVersionUID = 1L;

    // =====================================================================================================[ Atributos de Classe ]

    private String tipoTransferencia;

    // =====================================================================================================[ Getters / Setters ]

    public void setTipoTransferencia(String tipoTransferencia) {
        // Stores the argument unchecked; null and any string are accepted.
        this.tipoTransferencia = tipoTransferencia;
    }

}
