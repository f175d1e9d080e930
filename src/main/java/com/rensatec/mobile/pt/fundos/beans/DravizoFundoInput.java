package com.rensatec.mobile.pt.fundos.beans;

import com.rensatec.mobile.pt.general.beans.DravizoInput;

/**
 * Dravizo Input bean. Specific for Fundos.
 *
 */
public class DravizoFundoInput extends DravizoInput {

    /**
     * Both fields are protected, so subclasses can also write them without the setters.
     */
    protected String strHash;

    protected String email;

    /**
     * Constructor.
     *
     * @param aStrHash
     * @param anEmail
     */
    public DravizoFundoInput(String aStrHash, String anEmail) {
        // The superclass is built through its no-argument constructor before these fields are set.
        strHash = aStrHash;
        email = anEmail;
    }

    /**
     * @return the email
     */
    public String getEmail() {
        return email;
    }

    /**
     * @return the strHash
     */
    public String getStrHash() {
        return strHash;
    }

    /**
     * @param anEmail the email to set
     */
    @Override
    public void setEmail(String anEmail) {
        // Overrides the parent setter and writes this class's own field, which getEmail here reads
        // back.
        email = anEmail;
    }

    /**
     * @param aStrHash the strHash to set
     */
    public void setStrHash(String aStrHash) {
        strHash = aStrHash;
    }
}
