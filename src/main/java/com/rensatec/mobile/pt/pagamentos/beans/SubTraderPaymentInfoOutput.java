/*
 * Holds three names for a sub-trader payment: the PSP beneficiary, the sub-trader and the payment
 * owner. Each name is read and written through an English-named getter and setter that wraps a
 * Portuguese-named field. These values correspond to the pspBeneficiaryName, subTraderName and
 * proprietyName fields of PagamentosDO, but this class does no copying between them.
 */
package com.rensatec.mobile.pt.pagamentos.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class SubTraderPaymentInfoOutput extends JSONRequestBody implements Serializable {

    private String pspBeneficiario;

    private String nomeSubComerciante;

    /**
     * Exposed as getPaymentPropertyName and setPaymentPropertyName, not by the field's own name.
     */
    private String nomeProprietarioPagamento;

    /**
     * PSP beneficiary
     * 
     * @return the PSP beneficiary
     */
    public String getPSPBeneficiary() {
        return pspBeneficiario;
    }

    /**
     * Payment property name
     * 
     * @return the payment property name
     */
    public String getPaymentPropertyName() {
        return nomeProprietarioPagamento;
    }

    /**
     * SubTrader name
     * 
     * @return SubTrader name
     */
    public String getSubTraderName() {
        return nomeSubComerciante;
    }

    public void setPSPBeneficiary(String pspBeneficiario) {
        this.pspBeneficiario = pspBeneficiario;
    }

    /**
     * Writes nomeProprietarioPagamento, the field returned by getPaymentPropertyName.
     */
    public void setPaymentPropertyName(String nomeProprietarioPagamento) {
        this.nomeProprietarioPagamento = nomeProprietarioPagamento;
    }

    public void setSubTraderName(String nomeSubComerciante) {
        this.nomeSubComerciante = nomeSubComerciante;
    }
}
