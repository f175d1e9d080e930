/*
 * Request body holding alias, entidade, referencia, tipoServico and subTipo together with a pin,
 * each with a getter and setter. It has the same fields as ModificarContactoServInput, except that
 * it has no pagamentoServicoId and adds tipoServico.
 */
package com.rensatec.mobile.pt.dadospessoais.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

public class ContactoUtilizadorPagInput extends JSONRequestBody{
	
	private String alias;
	private String entidade;
	private String pin;
	private String referencia;
	/**
	 * Boxed Integer, so it can stay null when unset, unlike the int subTipoServico read back
	 * through ContactoPageOutput.
	 */
	private Integer subTipo;
	private String tipoServico;

	public String getAlias(){
		return this.alias;
	}
	
	public String getEntidade(){
		return this.entidade;
	}
	
	public String getPin(){
		return this.pin;
	}
	
	public String getReferencia(){
		return this.referencia;
	}
	
	public Integer getSubTipo(){
		return this.subTipo;
	}
	
	public String getTipoServico(){
		return this.tipoServico;
	}
	
	public void setAlias(String alias){
		this.alias = alias;
	}
	
	public void setEntidade(String entidade){
		this.entidade = entidade;
	}
	
	public void setPin(String pin){
		this.pin = pin;
	}
	
	public void setReferencia(String referencia){
		this.referencia = referencia;
	}
	
	public void setSubTipo(Integer subTipo){
		this.subTipo = subTipo;
	}
	
	public void setTipoServico(String tipoServico){
		this.tipoServico = tipoServico;
	}
	
}
