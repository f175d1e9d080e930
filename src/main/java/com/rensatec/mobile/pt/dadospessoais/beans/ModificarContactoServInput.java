/*
 * Request body holding pagamentoServicoId, alias, entidade, referencia, subTipo and a pin, each
 * with a getter and setter. It shares pagamentoServicoId and pin with ApagarContactoServicosInput,
 * and shares alias, entidade, referencia and subTipo with ContactoUtilizadorPagInput.
 */
package com.rensatec.mobile.pt.dadospessoais.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

public class ModificarContactoServInput extends JSONRequestBody{

	private String alias;
	private String entidade;
	private String pagamentoServicoId;
	private String pin;
	private String referencia;
	/**
	 * Boxed Integer, so leaving it unset keeps it null.
	 */
	private Integer subTipo;

	public String getAlias(){
		return this.alias;
	}
	
	public String getEntidade(){
		return this.entidade;
	}
	
	public String getPagamentoServicoId(){
		return this.pagamentoServicoId;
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
	
	public void setAlias(String alias){
		this.alias = alias;
	}
	
	public void setEntidade(String entidade){
		this.entidade = entidade;
	}
	
	public void setPagamentoServicoId(String pagamentoServicoId){
		this.pagamentoServicoId = pagamentoServicoId;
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
}
