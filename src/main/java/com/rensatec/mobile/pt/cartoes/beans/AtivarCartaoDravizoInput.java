/*
 * Adds a hash string and an email to InfoInput, both taken in the constructor and replaceable
 * later; setEmail overrides the InfoInput method, so calls through an InfoInput reference write
 * the email field declared here.
 */
package com.rensatec.mobile.pt.cartoes.beans;

import com.rensatec.mobile.pt.general.beans.InfoInput;

public class AtivarCartaoDravizoInput extends InfoInput {

    protected String strHash;
    protected String email;


    public AtivarCartaoDravizoInput(String strHash, String email) {
        this.strHash = strHash;
        this.email = email;
    }


    public String getEmail() {
        return email;
    }


    public String getStrHash() {
        return strHash;
    }


    @Override
    public void setEmail(String email) {
        this.email = email;
    }


    public void setStrHash(String strHash) {
        this.strHash = strHash;
    }

}
