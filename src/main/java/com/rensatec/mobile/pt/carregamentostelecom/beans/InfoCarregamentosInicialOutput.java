package com.rensatec.mobile.pt.carregamentostelecom.beans;

import com.rensatec.mobile.pt.contas.beans.InfoContaReduzidaOutput;

import java.io.Serializable;
import java.util.List;

public class InfoCarregamentosInicialOutput implements Serializable {

	/** Serial ID */
	private static final long serialVersionUID = 1L;

	/** Lista com Carregamentos */
	private List<CarregamentoOutput> listaCarregamentos;

	/** Lista com Informação da Conta */
	private List<InfoContaReduzidaOutput> listaInfoConta;

	/** Obter a lista de Carregamentos
	 *
	 * @return Lista de Carregamentos */
	public List<CarregamentoOutput> getListaCarregamentos() {
		// Returns the stored list, not a copy. No field is assigned in this class, so either list
		// is null unless filled when the object was built.
		return listaCarregamentos;
	}

	/** Obter lista de Informação de Conta
	 *
	 * @return Lista de Informação de Conta */
	public List<InfoContaReduzidaOutput> getListaInfoConta() {
		return listaInfoConta;
	}

}
