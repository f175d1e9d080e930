/*
 * Read-only record of one association: a status code, three date strings, an IBAN, a client
 * identifier, an account number, and proxy and nif flags. Nothing in this class assigns the
 * fields, so it depends on outside code to fill them. GetMobileNIPCIBANOutput holds a list of
 * these records.
 */
package com.rensatec.mobile.pt.proxylookup.beans;

import java.io.Serializable;

public class AssociacaoMobileNIPCIBANOutput implements Serializable {
	private String codEstadoAssociacao;
	private String dataEstado;
	private String dataFim;
	private String dataInicio;
	private String iban;
	private String identificadorCliente;
	private boolean indicadorProxy;
	private boolean nif;
	private String numeroConta;

	public AssociacaoMobileNIPCIBANOutput(){}

	public String getCodEstadoAssociacao() {
		return codEstadoAssociacao;
	}

	public String getDataEstado() {
		return dataEstado;
	}

	public String getDataFim() {
		return dataFim;
	}
	
	public String getDataInicio() {
		return dataInicio;
	}

	public String getIban() {
		return iban;
	}
	
	public String getIdentificadorCliente() {
		return identificadorCliente;
	}
	
	/**
	 * The nif flag uses a get- prefix, while indicadorProxy below uses is-.
	 */
	public boolean getNif() {
		return nif;
	}
	
	public String getNumeroConta() {
		return numeroConta;
	}
	
	public boolean isIndicadorProxy() {
		return indicadorProxy;
	}
}
