/*
 * Request body with the same four fields as SMSTransfBBVAInput (valor, tipoTransferenciaDesc,
 * contaOrigem, nibBeneficiario) plus urgente, all set through setters only.
 */
package com.rensatec.mobile.pt.transferencias.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;
import java.math.BigDecimal;

public class SMSTransfInput extends JSONRequestBody implements Serializable {
    private static final long serialVersionUID = 1L;
    private BigDecimal valor;
    private String tipoTransferenciaDesc;
    private String contaOrigem;
    private String nibBeneficiario;
    /**
     * urgente is a String here, not a boolean as in InfoTransfInicialOutput, so a boolean flag
     * must be converted to a String before setUrgente is called.
     */
    private String urgente;
    
    public void setContaOrigem(String contaOrigem) {
        this.contaOrigem = contaOrigem;
    }
    
    public void setNibBeneficiario(String nibBeneficiario) {
        this.nibBeneficiario = nibBeneficiario;
    }
    
    public void setTipoTransferenciaDesc(String tipoTransferenciaDesc) {
        this.tipoTransferenciaDesc = tipoTransferenciaDesc;
    }
    
    public void setUrgente(String urgente) {
        this.urgente = urgente;
    }
    
    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }
}
