/*
 * Mutable holder for a request id, a bank commercial name and an account holder name, with a
 * getter and a setter for each. It holds the same three values as MobileNIPCIBANOutput, without
 * the IBAN.
 */
package com.rensatec.mobile.pt.proxylookup.beans;

import java.io.Serializable;

public class NomeIBANOutput implements Serializable {
    //idpedido
	private String idPedido;
    //nome comercial banco
	private String nomeComercial;
    //nome titular
	private String nomeTitular;
	
	public NomeIBANOutput(){}
    
    public String getIdPedido() { return idPedido; }
    
    public String getNomeComercial() { 
    	return nomeComercial;
    }

    public String getNomeTitular() {
    	return nomeTitular;
    }

	public void setIdPedido(String idPedido) {
		this.idPedido = idPedido;
	}

	public void setNomeComercial(String nomeComercial) {
		this.nomeComercial = nomeComercial;
	}
	
	public void setNomeTitular(String nomeTitular) {
		this.nomeTitular = nomeTitular;
	}
}
