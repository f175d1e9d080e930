/*
 * Read-only result with a single swift string, a listaSwifts list of code-description pairs, plus
 * ips, nomeBanco and nomePais. It has SwiftOutput's fields plus ips; with no setters, all read
 * null unless filled from outside.
 */
package com.rensatec.mobile.pt.transferencias.beans;

import com.rensatec.mobile.pt.util.network.CodigoDescricao;

import java.util.List;

public class SwiftFromIbanOutput {
    private String swift;
    private List<CodigoDescricao> listaSwifts;
    private String ips;
    private String nomeBanco;
    private String nomePais;
    
    public String getIps() {
        return ips;
    }
    
    public List<CodigoDescricao> getListaSwifts() {
        return listaSwifts;
    }
    
    public String getNomeBanco() {
        return nomeBanco;
    }
    
    public String getNomePais() {
        return nomePais;
    }
    
    public String getSwift() {
        return swift;
    }
}
