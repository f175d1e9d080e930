/*
 * A request body for a payment sent by SMS. It collects the entity, reference, account number,
 * beneficiary, amount, social security number and strHash through setters. Only beneficiario and
 * strHash can be read back through this class's own methods.
 */
package com.rensatec.mobile.pt.pagamentos.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;
import java.math.BigDecimal;

public class SMSPagamentoInput extends JSONRequestBody implements Serializable {

    private static final long serialVersionUID = 1L;

    private String entidade;
    private String referencia;
    private String numeroConta;
    private String beneficiario;
    /**
     * This amount is a BigDecimal, while PagamentosDO keeps montante as a String, so moving data
     * between the two needs an explicit conversion.
     */
    private BigDecimal valor;
    private String numeroSegurancaSocial;
    private String strHash;

    public String getBeneficiario() {
        return beneficiario;
    }

    /**
     * Returns strHash as it was set. It stays null until setStrHash is called.
     */
    public String getStrHash() {
        return strHash;
    }

    public void setBeneficiario(String beneficiario) {
        this.beneficiario = beneficiario;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public void setNumeroConta(String numeroConta) {
        this.numeroConta = numeroConta;
    }

    public void setNumeroSegurancaSocial(String numeroSegurancaSocial) {
        this.numeroSegurancaSocial = numeroSegurancaSocial;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    public void setStrHash(String strHash) {
        this.strHash = strHash;
    }

    /**
     * Stores the reference that was passed, and no scale or rounding is applied here.
     */
    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }
}
