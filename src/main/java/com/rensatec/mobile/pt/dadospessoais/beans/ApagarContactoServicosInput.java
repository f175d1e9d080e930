/*
 * Request body carrying a pagamentoServicoId and a pin; values go in through two setters, and the
 * class exposes no getters.
 */
package com.rensatec.mobile.pt.dadospessoais.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

public class ApagarContactoServicosInput extends JSONRequestBody {
	
	private String pagamentoServicoId;
	private String pin;
	
	public void setPagamentoServicoId(String pagamentoServicoId){
		this.pagamentoServicoId = pagamentoServicoId;
	}
	
	public void setPin(String pin){
		this.pin = pin;
	}
}
