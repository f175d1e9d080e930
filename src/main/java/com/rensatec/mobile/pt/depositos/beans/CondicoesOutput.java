/*
 * Response bean extending DetailInfo with deposit characteristics, participants and a
 * linked-account record. It declares getters only, with no setters, so nothing in this class fills
 * the fields.
 */
package com.rensatec.mobile.pt.depositos.beans;

import com.rensatec.mobile.pt.detail.beans.ContaLinkOutput;
import com.rensatec.mobile.pt.detail.beans.DetailInfo;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;

import java.io.Serializable;
import java.util.List;

public class CondicoesOutput extends DetailInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<CodigoDescricao> caracteristicas;

	private ContaLinkOutput contaLink;

	private List<CodigoDescricao> participantes;

	public List<CodigoDescricao> getCaracteristicas() {
		return caracteristicas;
	}

	/**
	 * The getter name differs from the field name contaLink, so code that matches accessors to
	 * field names will see it as contaLinkOutput.
	 */
	public ContaLinkOutput getContaLinkOutput() {
		return contaLink;
	}

	/**
	 * Returns the stored list directly; it is null when never filled.
	 */
	public List<CodigoDescricao> getParticipantes() {
		return participantes;
	}

}
