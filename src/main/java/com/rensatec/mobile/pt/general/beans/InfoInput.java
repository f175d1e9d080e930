package com.rensatec.mobile.pt.general.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

/**
 * Base request body holding the email; DravizoInput adds its amount on top of it.
 */
public class InfoInput extends JSONRequestBody {

    private String email;

    public void setEmail(String email) {
        this.email = email;
    }
}
