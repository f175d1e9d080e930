package com.rensatec.mobile.pt.carregamentostelecom.beans;

import com.rensatec.mobile.pt.carregamentoscartoes.beans.ValorPredefinidoOutput;

import java.io.Serializable;
import java.util.List;

/** Tipos de carregamentos. */
public class CarregamentoOutput implements Serializable {

	/** Serial ID */
	private static final long serialVersionUID = 1L;

	/** Descrição */
	private String descricao;

	/** ID de entidade */
	private String entidadeId;

	/** Indice da entidade */
	private String entidadeIndice;

	/** ID do Subtipo. */
	private String subTipoId;

	/** Tipo ID. */
	private String tipoId;

	/** Lista de valores */
	private List<ValorPredefinidoOutput> valores;

	/** Descrição
	 *
	 * @return descrição */
	public String getDescricao() {
		// No field is assigned in this class. Any getter returns null for a value not filled when
		// the object was built.
		return descricao;
	}

	/** ID da Entidade
	 *
	 * @return ID da entidade */
	public String getEntidadeId() {
		return entidadeId;
	}

	/** Indice da entidade
	 *
	 * @return indice da entidade */
	public String getEntidadeIndice() {
		return entidadeIndice;
	}

	/** ID do subtipo
	 *
	 * @return ID do subtipo */
	public String getSubTipoId() {
		return subTipoId;
	}

	/** ID do tipo
	 *
	 * @return ID do tipo */
	public String getTipoId() {
		return tipoId;
	}

	/** Lista de valores
	 *
	 * @return Lista de valores */
	public List<ValorPredefinidoOutput> getValores() {
		// Returns the stored list, not a copy, so changes by the caller alter this object. The
		// list may be null.
		return valores;
	}

}
