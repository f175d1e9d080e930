package com.rensatec.mobile.pt.carregamentoscartoes.beans;

import com.rensatec.mobile.pt.carregamentostelecom.beans.InfoCartaoReduzida;
import com.rensatec.mobile.pt.contas.beans.InfoContaReduzidaOutput;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;

import java.io.Serializable;
import java.util.List;

/** Contem uma lista de InfoCartaoReduzida, uma lista de InfoContaReduzidaOutput e as periodicidades de recarga */
public class InfoCarregamentoCartoesInicialOutput implements Serializable {

	/**
	 * No field is assigned in this class. Each getter returns null for a value that was not filled
	 * when the object was built.
	 */
	private static final long serialVersionUID = 1L;

	/** Lista Info Cartao Reduzida */
	private List<InfoCartaoReduzida> cartoes;

	/** Lista Info Conta Reduzida */
	private List<InfoContaReduzidaOutput> contas;

	/** Lista com os descritivos da periodicidade das recargas */
	private List<CodigoDescricao> periodicidadesRecarga;

	/** Obter a lista de InfoCartaoReduzida*/
	public List<InfoCartaoReduzida> getCartoes() {
		// The returned lists are the stored instances, so a caller that modifies them changes this
		// object.
		return cartoes;
	}

	/** Obter a lista de Info Conta Reduzida */
	public List<InfoContaReduzidaOutput> getContas() {
		return contas;
	}

	/** Obter a lista dos descritivos da periodicidade das recargas */
	public List<CodigoDescricao> getPeriodicidadesRecarga() {
		return periodicidadesRecarga;
	}

}
