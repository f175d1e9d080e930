/*
 * Holds a client's consent answers as read back: a client number plus eight consent categories.
 * Each category has a String indicator and a List of String start dates. All values arrive through
 * the single constructor and can only be read afterwards, because the class has no setters.
 * GDPRConsentInput carries the same eight indicators but with a single String date for each.
 */
package com.rensatec.mobile.pt.politicaprivacidade.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also requires the List objects it holds to be Serializable.
 */
public class GDPRConsentGetOutput implements Serializable {

    private String numeroCliente;
    private String indMarkBBVA;
    /**
     * This is the only start-date field whose name begins with data rather than dt, so search for
     * both prefixes when matching fields.
     */
    private List<String> dataInicioMarkBBVA;
    private String indBancaTelefonica;
    private List<String> dtInicioBancaTelefonica;
    private String indEmail;
    private List<String> dtInicioEmail;
    private String indSms;
    private List<String> dtInicioSms;
    private String indCorreio;
    private List<String> dtInicioCorreio;
    private String indGrupoBBVA;
    private List<String> dtInicioGrupoBBVA;
    private String indQualidade;
    private List<String> dtInicioQualidade;
    private String indConsentGDPR;
    private List<String> dtInicioConsentGDPR;

    /**
     * Arguments alternate between an indicator and its date list in a fixed order, so a misplaced
     * List or String argument is caught by the compiler only when the types differ.
     */
    public GDPRConsentGetOutput(String numeroCliente, String indMarkBBVA, List<String> dataInicioMarkBBVA,
            String indBancaTelefonica, List<String> dtInicioBancaTelefonica, String indEmail, List<String> dtInicioEmail,
            String indSms, List<String> dtInicioSms, String indCorreio, List<String> dtInicioCorreio, String indGrupoBBVA,
            List<String> dtInicioGrupoBBVA, String indQualidade, List<String> dtInicioQualidade, String indConsentGDPR,
            List<String> dtInicioConsentGDPR) {
        // Each List is stored as the object passed, with no copy made.
        this.numeroCliente = numeroCliente;
        this.indMarkBBVA = indMarkBBVA;
        this.dataInicioMarkBBVA = dataInicioMarkBBVA;
        this.indBancaTelefonica = indBancaTelefonica;
        this.dtInicioBancaTelefonica = dtInicioBancaTelefonica;
        this.indEmail = indEmail;
        this.dtInicioEmail = dtInicioEmail;
        this.indSms = indSms;
        this.dtInicioSms = dtInicioSms;
        this.indCorreio = indCorreio;
        this.dtInicioCorreio = dtInicioCorreio;
        this.indGrupoBBVA = indGrupoBBVA;
        this.dtInicioGrupoBBVA = dtInicioGrupoBBVA;
        this.indQualidade = indQualidade;
        this.dtInicioQualidade = dtInicioQualidade;
        this.indConsentGDPR = indConsentGDPR;
        this.dtInicioConsentGDPR = dtInicioConsentGDPR;
    }

    /**
     * @return the dataInicioMarkBBVA
     */
    public List<String> getDataInicioMarkBBVA() {
        // Returns the stored List itself, so changes made through it show up in this object and in
        // every other holder of that list.
        return dataInicioMarkBBVA;
    }

    /**
     * @return the dtInicioBancaTelefonica
     */
    public List<String> getDtInicioBancaTelefonica() {
        return dtInicioBancaTelefonica;
    }

    /**
     * @return the dtInicioConsentGDPR
     */
    public List<String> getDtInicioConsentGDPR() {
        // Null if the constructor received null. The class adds no empty-list default.
        return dtInicioConsentGDPR;
    }

    /**
     * @return the dtInicioCorreio
     */
    public List<String> getDtInicioCorreio() {
        return dtInicioCorreio;
    }

    /**
     * @return the dtInicioEmail
     */
    public List<String> getDtInicioEmail() {
        return dtInicioEmail;
    }

    /**
     * @return the dtInicioGrupoBBVA
     */
    public List<String> getDtInicioGrupoBBVA() {
        return dtInicioGrupoBBVA;
    }

    /**
     * @return the dtInicioQualidade
     */
    public List<String> getDtInicioQualidade() {
        return dtInicioQualidade;
    }

    /**
     * @return the dtInicioSms
     */
    public List<String> getDtInicioSms() {
        return dtInicioSms;
    }

    /**
     * @return the indBancaTelefonica
     */
    public String getIndBancaTelefonica() {
        return indBancaTelefonica;
    }

    /**
     * @return the indConsentGDPR
     */
    public String getIndConsentGDPR() {
        // Indicators are kept as raw Strings, so their meaning depends entirely on the values the
        // caller supplied.
        return indConsentGDPR;
    }

    /**
     * @return the indCorreio
     */
    public String getIndCorreio() {
        return indCorreio;
    }

    /**
     * @return the indEmail
     */
    public String getIndEmail() {
        return indEmail;
    }

    /**
     * @return the indGrupoBBVA
     */
    public String getIndGrupoBBVA() {
        return indGrupoBBVA;
    }

    /**
     * @return the indMarkBBVA
     */
    public String getIndMarkBBVA() {
        return indMarkBBVA;
    }

    /**
     * @return the indQualidade
     */
    public String getIndQualidade() {
        return indQualidade;
    }

    /**
     * @return the indSms
     */
    public String getIndSms() {
        return indSms;
    }

    /**
     * @return the numeroCliente
     */
    public String getNumeroCliente() {
        // The client number is the only field here without a matching start-date list.
        return numeroCliente;
    }
}
