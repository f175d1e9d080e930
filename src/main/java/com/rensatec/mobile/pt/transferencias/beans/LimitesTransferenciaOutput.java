/*
 * Maximum and minimum values kept as strings; with only getters here, both read null unless filled
 * by something outside these methods.
 */
package com.rensatec.mobile.pt.transferencias.beans;

import java.io.Serializable;

public class LimitesTransferenciaOutput implements Serializable {
    private static final long serialVersionUID = 1L;
    private String maxValor;
    private String minValor;
    
    public String getMaxValor() {
        return maxValor;
    }
    
    public String getMinValor() {
        return minValor;
    }
}
