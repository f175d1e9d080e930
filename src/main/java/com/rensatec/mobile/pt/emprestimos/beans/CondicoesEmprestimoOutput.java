package com.rensatec.mobile.pt.emprestimos.beans;

import com.rensatec.mobile.pt.detail.beans.DetailInfo;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;

import java.io.Serializable;
import java.util.List;

/**
 * Loan conditions as two code/description lists, plus the mensagem inherited from DetailInfo.
 * DetailInfo does not implement Serializable, so Java serialization of this class does not carry
 * mensagem; it is reset by DetailInfo's no-arg constructor on reading.
 */
public class CondicoesEmprestimoOutput extends DetailInfo implements
		Serializable {

	private static final long serialVersionUID = 1L;

	private List<CodigoDescricao> caracteristicas;

	private List<CodigoDescricao> participantes;

	public List<CodigoDescricao> getCaracteristicas() {
		return this.caracteristicas;
	}

	public List<CodigoDescricao> getParticipantes() {
		return this.participantes;
	}

}
