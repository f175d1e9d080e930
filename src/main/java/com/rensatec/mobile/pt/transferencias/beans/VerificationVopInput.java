/*
 * Request body for a payee name check. It carries the IBAN and name to be checked, BIC and LEI
 * identifiers, a list of other organisation identifiers and remittance text. Every field has a
 * setter and no getter in this class; values are stored unchecked, and unset fields stay null.
 */
package com.rensatec.mobile.pt.transferencias.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the Java runtime computes one from the class structure, and
 * changing the class changes that identifier.
 */
public class VerificationVopInput extends JSONRequestBody implements Serializable {
    private String iban;
    private String name;
    private String requestAgentfinancialInstitutionIdBicfi;
    private String partyAgentfinancialInstitutionIdBicfi;
    private String identificationOrganisationIdLei;
    private String identificationOrganisationIdAnyBic;
    /**
     * Holds the caller's list reference, not a copy, so later changes to that list are visible
     * through this object.
     */
    private List<VerificationVopOrganisationOthers> listVerificationVopOrganisationOthers;
    private String unstructuredRemittanceInformation;

    public void setIban(String iban) {
        this.iban = iban;
    }

    public void setIdentificationOrganisationIdAnyBic(String identificationOrganisationIdAnyBic) {
        this.identificationOrganisationIdAnyBic = identificationOrganisationIdAnyBic;
    }

    public void setIdentificationOrganisationIdLei(String identificationOrganisationIdLei) {
        this.identificationOrganisationIdLei = identificationOrganisationIdLei;
    }

    /**
     * Accepts null or an empty list without distinction; this class does not check either case.
     */
    public void setListVerificationVopOrganisationOthers(List<VerificationVopOrganisationOthers> listVerificationVopOrganisationOthers) {
        this.listVerificationVopOrganisationOthers = listVerificationVopOrganisationOthers;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPartyAgentfinancialInstitutionIdBicfi(String partyAgentfinancialInstitutionIdBicfi) {
        this.partyAgentfinancialInstitutionIdBicfi = partyAgentfinancialInstitutionIdBicfi;
    }

    public void setRequestAgentfinancialInstitutionIdBicfi(String requestAgentfinancialInstitutionIdBicfi) {
        this.requestAgentfinancialInstitutionIdBicfi = requestAgentfinancialInstitutionIdBicfi;
    }

    /**
     * Free-text remittance information, stored exactly as passed.
     */
    public void setUnstructuredRemittanceInformation(String unstructuredRemittanceInformation) {
        this.unstructuredRemittanceInformation = unstructuredRemittanceInformation;
    }
}
