/*
 * Response holding four strings in two pairs, infoCont1/infoCont2 and infoProp1/infoProp2, plus a
 * list of TipoOperativaOutput entries.
 */
package com.rensatec.mobile.pt.evlavio.beans;

import java.io.Serializable;
import java.util.List;

public class InteraccoesClienteOutput implements Serializable {

	private String					infoCont1;

	private String					infoCont2;

	private String					infoProp1;

	private String					infoProp2;

	/**
	 * Left null until setTipoOperativa is called, since no empty list is created by default;
	 * callers that iterate it need a null check.
	 */
	private List<TipoOperativaOutput>	tipoOperativa;

	public String getInfoCont1() {
		return infoCont1;
	}

	public String getInfoCont2() {
		return infoCont2;
	}

	public String getInfoProp1() {
		return infoProp1;
	}

	public String getInfoProp2() {
		return infoProp2;
	}

	public List<TipoOperativaOutput> getTipoOperativa() {
		return tipoOperativa;
	}

	public void setInfoCont1(String infoCont1) {
		this.infoCont1 = infoCont1;
	}

	public void setInfoCont2(String infoCont2) {
		this.infoCont2 = infoCont2;
	}

	public void setInfoProp1(String infoProp1) {
		this.infoProp1 = infoProp1;
	}

	public void setInfoProp2(String infoProp2) {
		this.infoProp2 = infoProp2;
	}

	public void setTipoOperativa(List<TipoOperativaOutput> tipoOperativa) {
		this.tipoOperativa = tipoOperativa;
	}

}
