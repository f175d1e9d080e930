/*
 * Bean for the outcome of a verification call: an error type, title and code, a name-match value,
 * the matched name and idMatchBeneficiario. Each is a plain string with a getter and setter and no
 * validation. Like the request beans, it extends JSONRequestBody and is Serializable.
 */
package com.rensatec.mobile.pt.transferencias.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class VerificationVopOutput extends JSONRequestBody implements Serializable {

    private String errorType;
    private String errorTitle;
    private String nameMatch;
    private String matchedName;
    private String errorCode;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorTitle() {
        return errorTitle;
    }

    public String getErrorType() {
        return errorType;
    }

    public String getIdMatchBeneficiario() {
        return idMatchBeneficiario;
    }

    public String getMatchedName() {
        return matchedName;
    }

    public String getNameMatch() {
        return nameMatch;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorTitle(String errorTitle) {
        this.errorTitle = errorTitle;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    public void setIdMatchBeneficiario(String idMatchBeneficiario) {
        this.idMatchBeneficiario = idMatchBeneficiario;
    }

    public void setMatchedName(String matchedName) {
        this.matchedName = matchedName;
    }

    public void setNameMatch(String nameMatch) {
        this.nameMatch = nameMatch;
    }

    /**
     * Declared after the accessors that read and write it, which Java allows regardless of where
     * the field sits in the class.
     */
    private String idMatchBeneficiario;

}
