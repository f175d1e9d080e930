package com.rensatec.mobile.pt.dadospessoais.beans;

import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;

/**
 * A country's dialing prefix as a code/description pair
 */
public class CountryPrefix extends CodigoDescricao {
	
	public CountryPrefix(String codigo, String descricao) {
		super(codigo, descricao);
	}
	
	@Override
	public boolean equals(Object o) {
		// Codes are compared as numbers, so "351" and "0351" are equal because both parse to 351.
		boolean equal = false;
		if (!(o instanceof CountryPrefix)) {
			return false;
		}
		try {
			equal = (Integer.valueOf(getCodigo()).intValue() == Integer.valueOf(((CountryPrefix) o).getCodigo()).intValue());
		} catch (NumberFormatException e) {
			// Non-numeric codes fall back to a plain string comparison
			AppLog.debug("CodigoDescricao", e.getMessage());
			// If this prefix's own code is null, the comparison on this path is always false.
			if (getCodigo() != null) {
				equal = getCodigo().equals(((CountryPrefix) o).getCodigo());
			}
			else {
				equal = false;
			}
		}
		return equal;
		
	}
	
}
