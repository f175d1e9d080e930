/*
 * Account information extending DetailInfo, with lists of code-description pairs for
 * characteristics and holders plus IBAN, BIC and NIB strings. All are read-only here and returned
 * as stored, so the lists are shared rather than copied.
 */
package com.rensatec.mobile.pt.contas.beans;

import com.rensatec.mobile.pt.detail.beans.DetailInfo;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;

import java.io.Serializable;
import java.util.List;

public class InfoContaOutput extends DetailInfo implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private List<CodigoDescricao> caracteristicas;
	private List<CodigoDescricao> titulares;
	private String iban;
	private String bic;
	private String nib;

	public String getBic() {
		return bic;
	}
	
	public List<CodigoDescricao> getCaracteristicas() {
		return caracteristicas;
	}
	
	public String getIban() {
		return iban;
	}
	
	public String getNib() {
		return nib;
	}
	
	public List<CodigoDescricao> getTitulares() {
		return titulares;
	}
}
