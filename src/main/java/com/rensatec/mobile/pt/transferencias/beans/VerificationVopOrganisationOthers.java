/*
 * Request-body bean holding four optional string attributes of an organisation identifier: the
 * identification value, a scheme name given as a code or as proprietary text, and the issuer. It
 * extends JSONRequestBody and is Serializable. It exposes only setters, so nothing here reads the
 * values back.
 */
package com.rensatec.mobile.pt.transferencias.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class VerificationVopOrganisationOthers extends JSONRequestBody implements Serializable {

    private String otherIdentification;
    private String otherSchemeNameCode;
    private String otherSchemeNameProprietary;
    private String issuer;

    public void setOtherIdentification(String otherIdentification) {
        this.otherIdentification = otherIdentification;
    }

    public void setOtherSchemeNameCode(String otherSchemeNameCode) {
        this.otherSchemeNameCode = otherSchemeNameCode;
    }

    public void setOtherSchemeNameProprietary(String otherSchemeNameProprietary) {
        this.otherSchemeNameProprietary = otherSchemeNameProprietary;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }
}
