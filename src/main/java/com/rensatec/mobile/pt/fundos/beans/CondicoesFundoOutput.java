/*
 * Fund detail result that extends DetailInfo, adding characteristic and participant lists of
 * code-description pairs and a linked-account object. It has getters only.
 */
package com.rensatec.mobile.pt.fundos.beans;

import com.rensatec.mobile.pt.detail.beans.ContaLinkOutput;
import com.rensatec.mobile.pt.detail.beans.DetailInfo;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;

import java.io.Serializable;
import java.util.List;

public class CondicoesFundoOutput extends DetailInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<CodigoDescricao> caracteristicas;
	private List<CodigoDescricao> participantes;
	private ContaLinkOutput contaLink;

	public List<CodigoDescricao> getCaracteristicas() {
		return caracteristicas;
	}

    /**
     * The getter name differs from the field name contaLink. The fully qualified return type is
     * the same ContaLinkOutput that is imported above.
     */
    public com.rensatec.mobile.pt.detail.beans.ContaLinkOutput getContaLinkOutput() {
        return contaLink;
    }

	public List<CodigoDescricao> getParticipantes() {
		return participantes;
	}

}
