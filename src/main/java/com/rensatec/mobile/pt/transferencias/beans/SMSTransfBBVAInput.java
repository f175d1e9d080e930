/*
 * Request body with valor, tipoTransferenciaDesc, contaOrigem and nibBeneficiario, set through
 * setters only; it has no getters here. It matches SMSTransfInput except that it has no urgente
 * field.
 */
package com.rensatec.mobile.pt.transferencias.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;
import java.math.BigDecimal;

public class SMSTransfBBVAInput extends JSONRequestBody implements Serializable {
    private static final long serialVersionUID = 1L;
    private BigDecimal valor;
    private String tipoTransferenciaDesc;
    private String contaOrigem;
    private String nibBeneficiario;
    
    public void setContaOrigem(String contaOrigem) {
        this.contaOrigem = contaOrigem;
    }
    
    public void setNibBeneficiario(String nibBeneficiario) {
        this.nibBeneficiario = nibBeneficiario;
    }
    
    public void setTipoTransferenciaDesc(String tipoTransferenciaDesc) {
        this.tipoTransferenciaDesc = tipoTransferenciaDesc;
    }
    
    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }
}
