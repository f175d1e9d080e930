/*
 * A request body that sends the eight consent indicators and their start dates. Each indicator and
 * each date is a single String set through its own setter, and the class has no getters. Any field
 * whose setter is never called stays null.
 */
package com.rensatec.mobile.pt.politicaprivacidade.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class GDPRConsentInput extends JSONRequestBody implements Serializable {

    private String indMarkBBVA;
    /**
     * Unlike the List of dates in GDPRConsentGetOutput, this start date is a single String, so
     * data taken from that output has to be reduced to one value per category before being set
     * here.
     */
    private String dataInicioMarkBBVA;
    private String indBancaTelefonica;
    private String dtInicioBancaTelefonica;
    private String indEmail;
    private String dtInicioEmail;
    private String indSms;
    private String dtInicioSms;
    private String indCorreio;
    private String dtInicioCorreio;
    private String indGrupoBBVA;
    private String dtInicioGrupoBBVA;
    private String indQualidade;
    private String dtInicioQualidade;
    private String indConsentGDPR;
    private String dtInicioConsentGDPR;

    /**
     * The setters are grouped with the dates first and the indicators after, not in the order the
     * fields are declared, so check each name when pairing a setter with its field.
     */
    public void setDataInicioMarkBBVA(String dataInicioMarkBBVA) {
        this.dataInicioMarkBBVA = dataInicioMarkBBVA;
    }

    public void setDtInicioBancaTelefonica(String dtInicioBancaTelefonica) {
        this.dtInicioBancaTelefonica = dtInicioBancaTelefonica;
    }

    public void setDtInicioConsentGDPR(String dtInicioConsentGDPR) {
        this.dtInicioConsentGDPR = dtInicioConsentGDPR;
    }

    public void setDtInicioCorreio(String dtInicioCorreio) {
        this.dtInicioCorreio = dtInicioCorreio;
    }

    public void setDtInicioEmail(String dtInicioEmail) {
        this.dtInicioEmail = dtInicioEmail;
    }

    public void setDtInicioGrupoBBVA(String dtInicioGrupoBBVA) {
        this.dtInicioGrupoBBVA = dtInicioGrupoBBVA;
    }

    public void setDtInicioQualidade(String dtInicioQualidade) {
        this.dtInicioQualidade = dtInicioQualidade;
    }

    public void setDtInicioSms(String dtInicioSms) {
        this.dtInicioSms = dtInicioSms;
    }

    public void setIndBancaTelefonica(String indBancaTelefonica) {
        this.indBancaTelefonica = indBancaTelefonica;
    }

    public void setIndConsentGDPR(String indConsentGDPR) {
        this.indConsentGDPR = indConsentGDPR;
    }

    public void setIndCorreio(String indCorreio) {
        this.indCorreio = indCorreio;
    }

    public void setIndEmail(String indEmail) {
        this.indEmail = indEmail;
    }

    public void setIndGrupoBBVA(String indGrupoBBVA) {
        this.indGrupoBBVA = indGrupoBBVA;
    }

    /**
     * Sets only the indicator. Its start date goes through setDataInicioMarkBBVA, whose name
     * begins with data rather than dt.
     */
    public void setIndMarkBBVA(String indMarkBBVA) {
        this.indMarkBBVA = indMarkBBVA;
    }

    public void setIndQualidade(String indQualidade) {
        this.indQualidade = indQualidade;
    }

    public void setIndSms(String indSms) {
        this.indSms = indSms;
    }
}
