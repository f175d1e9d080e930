/*
 * Read-only result that holds an IBAN, a request id, a bank commercial name and an account holder
 * name. The fields are package-private and nothing in this class assigns them.
 */
package com.rensatec.mobile.pt.proxylookup.beans;

import java.io.Serializable;

public class MobileNIPCIBANOutput implements Serializable {
	//iban associado
    String iban;
    //idpedido
    String idPedido;
    //nome comercial do banco
    String nomeComercial;
    //nome titular conta
    String nomeTitular;

    public MobileNIPCIBANOutput(){}
    
    /**
     * The getter name ends in upper-case IBAN, while the field it returns is lower-case iban.
     */
    public String getIBAN() { return iban; }
    
    public String getIdPedido() { return idPedido; }
    
    public String getNomeComercial() { 
    	return nomeComercial;
    }

    public String getNomeTitular() { 
    	return nomeTitular;
    }
}
