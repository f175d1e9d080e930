/*
 * Immutable contact card for a manager: phone with extension, mobile, email, the client's branch
 * and address, and the manager's name. All are strings set once in the constructor.
 */
package com.rensatec.mobile.pt.contas.beans;

public class InfoGestorOutput {
	
	private String telefone;
	private String extensaoTelefone;
	private String email;
	private String agenciaCliente;
	private String moradaCliente;
	private String telemovel;
	private String nomeGestor;
	
	
	
	/**
	 * All seven parameters are Strings, so passing them in the wrong order compiles and silently
	 * mislabels values. The order is telefone, extensaoTelefone, email, agenciaCliente,
	 * moradaCliente, telemovel, nomeGestor.
	 */
	public InfoGestorOutput(String telefone, String extensaoTelefone, String email,
			String agenciaCliente, String moradaCliente, String telemovel, String nomeGestor) {
		this.telefone = telefone;
		this.extensaoTelefone = extensaoTelefone;
		this.email = email;
		this.agenciaCliente = agenciaCliente;
		this.moradaCliente = moradaCliente;
		this.telemovel = telemovel;
		this.nomeGestor = nomeGestor;
	}

	public String getAgenciaCliente() {
		return agenciaCliente;
	}
	
	public String getEmail() {
		return email;
	}
	
	public String getExtensaoTelefone() {
		return extensaoTelefone;
	}
	
	public String getMoradaCliente() {
		return moradaCliente;
	}
	
	public String getNomeGestor() {
		return nomeGestor;
	}
	
	public String getTelefone() {
		return telefone;
	}
	
	public String getTelemovel() {
		return telemovel;
	}
}
