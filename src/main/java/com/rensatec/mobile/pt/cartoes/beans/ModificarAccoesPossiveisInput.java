/*
 * Request body that sets per-card options with the same option fields as
 * ConsultarAccoesPossiveisOutput, but with one Integer timer in place of that response's start,
 * end and minimum timer values, plus the card number, a signature id and an SMS key.
 */
package com.rensatec.mobile.pt.cartoes.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class ModificarAccoesPossiveisInput extends JSONRequestBody implements Serializable {

    private static final long serialVersionUID = 1L;

    private String activarDesactivarCartao;
    private String cashAdvanceATM;
    private String cashAdvanceATMPort;
    private String contactless;
    private String numeroCartao;
    private String pagamentosNaoPresenciais;
    /**
     * Integer so it can stay null when unset, where an int would default to 0.
     */
    private Integer pagamentosNaoPresenciaisTimer;
    private String pagamentosPresenciais;
    private String pagamentosPresenciaisPort;
    /**
     * signatureId and chaveSms are the same pair of fields that CartaoPinInput carries, and both
     * stay null until set.
     */
    private String signatureId;
    private String chaveSms;

    /**
     * Spelled setChaveSMS, unlike CartaoPinInput.setChaveSms, so callers must use this exact
     * capitalisation; it still writes the chaveSms field.
     */
    public void setChaveSMS(String chaveSms) {
        this.chaveSms = chaveSms;
    }

    public void setActivarDesactivarCartao(String activarDesactivarCartao) {
        this.activarDesactivarCartao = activarDesactivarCartao;
    }

    public void setCashAdvanceATM(String cashAdvanceATM) {
        this.cashAdvanceATM = cashAdvanceATM;
    }


    public void setCashAdvanceATMPort(String cashAdvanceATMPort) {
        this.cashAdvanceATMPort = cashAdvanceATMPort;
    }


    public void setContactless(String contactless) {
        this.contactless = contactless;
    }


    public void setNumeroCartao(String numeroCartao) {
        this.numeroCartao = numeroCartao;
    }


    public void setPagamentosNaoPresenciais(String pagamentosNaoPresenciais) {
        this.pagamentosNaoPresenciais = pagamentosNaoPresenciais;
    }


    public void setPagamentosNaoPresenciaisTimer(Integer pagamentosNaoPresenciaisTimer) {
        this.pagamentosNaoPresenciaisTimer = pagamentosNaoPresenciaisTimer;
    }


    public void setPagamentosPresenciais(String pagamentosPresenciais) {
        this.pagamentosPresenciais = pagamentosPresenciais;
    }


    public void setPagamentosPresenciaisPort(String pagamentosPresenciaisPort) {
        this.pagamentosPresenciaisPort = pagamentosPresenciaisPort;
    }

    public void setSignatureId(String signatureId) {
        this.signatureId = signatureId;
    }

}
