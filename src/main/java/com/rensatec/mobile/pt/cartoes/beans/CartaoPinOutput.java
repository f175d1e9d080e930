/*
 * Response holding a PIN and its size, both as strings, readable through getters only.
 */
package com.rensatec.mobile.pt.cartoes.beans;

import java.io.Serializable;

public class CartaoPinOutput implements Serializable {

    private String pin;
    private String pinSize;

    public String getPin() {
        return pin;
    }

    public String getPinSize() {
        return pinSize;
    }
}
