/*
 * Response with the same ten fields and getters as ConsultarAccoesPossiveisOutput; there are no
 * setters, so values arrive only by direct field population.
 */
package com.rensatec.mobile.pt.cartoes.beans;

import java.io.Serializable;

public class ModificarAccoesPossiveisOutput implements Serializable {

    private static final long serialVersionUID = 1L;

    private String activarDesactivarCartao;
    private String cashAdvanceATM;
    private String cashAdvanceATMPort;
    private String contactless;
    private String pagamentosNaoPresenciais;
    /**
     * The start and end come back as strings and the minimum as an Integer, while the request
     * sends one Integer timer, so callers convert between these forms themselves.
     */
    private String pagamentosNaoPresenciaisEndTimer;
    private String pagamentosNaoPresenciaisIniTimer;
    /**
     * May be null; unboxing it into an int without a check throws NullPointerException.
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
