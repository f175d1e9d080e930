/*
 * Response of per-card option values, all held as raw strings except one Integer timer minimum; it
 * has the same ten fields as ModificarAccoesPossiveisOutput, so both can be read the same way.
 */
package com.rensatec.mobile.pt.cartoes.beans;

import java.io.Serializable;

public class ConsultarAccoesPossiveisOutput implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Each option is a raw string, and its allowed values are decided by whoever produces the
     * response, not checked here.
     */
    private String activarDesactivarCartao;
    private String cashAdvanceATM;
    private String cashAdvanceATMPort;
    private String contactless;
    private String pagamentosNaoPresenciais;
    private String pagamentosNaoPresenciaisEndTimer;
    /**
     * The start and end of the remote-payment timer come as strings, so callers must parse them
     * before doing any time arithmetic.
     */
    private String pagamentosNaoPresenciaisIniTimer;
    /**
     * Integer rather than int, so it is null when absent; unboxing it into an int without a null
     * check throws NullPointerException.
     */
    private Integer pagamentosNaoPresenciaisMinTimer;
    private String pagamentosPresenciais;
    private String pagamentosPresenciaisPort;


    public String getActivarDesactivarCartao() {
        return activarDesactivarCartao;
    }


    public String getCashAdvanceATM() {
        return cashAdvanceATM;
    }


    public String getCashAdvanceATMPort() {
        return cashAdvanceATMPort;
    }


    public String getContactless() {
        return contactless;
    }


    public String getPagamentosNaoPresenciais() {
        return pagamentosNaoPresenciais;
    }


    public String getPagamentosNaoPresenciaisEndTimer() {
        return pagamentosNaoPresenciaisEndTimer;
    }


    public String getPagamentosNaoPresenciaisIniTimer() {
        return pagamentosNaoPresenciaisIniTimer;
    }


    public Integer getPagamentosNaoPresenciaisMinTimer() {
        return pagamentosNaoPresenciaisMinTimer;
    }


    public String getPagamentosPresenciais() {
        return pagamentosPresenciais;
    }


    public String getPagamentosPresenciaisPort() {
        return pagamentosPresenciaisPort;
    }

}
