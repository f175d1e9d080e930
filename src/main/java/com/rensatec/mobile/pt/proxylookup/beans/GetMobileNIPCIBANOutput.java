/*
 * Read-only result that combines the mobile and NIF associations: a status code and IBAN for each,
 * name, phone and nif strings with Plus variants, a list of association records, a hash string,
 * and permission flags for deleting and modifying. Nothing in this class assigns the fields, and
 * each one has a plain getter.
 */
package com.rensatec.mobile.pt.proxylookup.beans;

import java.io.Serializable;
import java.util.List;

public class GetMobileNIPCIBANOutput implements Serializable {
    private String codEstadoAssociacaoMobile;
    private String codEstadoAssociacaoNIF;
    private String ibanAssociacaoMobile;
    private String ibanAssociacaoNIF;
    /**
     * A boolean flag, separate from the String nif field below; getIsNif reads this flag and
     * getNif reads the string.
     */
    private boolean isNif;
    /**
     * Package-private, unlike the other fields. getListaAssoc returns this same list reference, so
     * callers share it and any change they make affects it.
     */
    List<AssociacaoMobileNIPCIBANOutput> listaAssoc;
    private String nif;
    private String nifPlus;
    private String nomeAssociado;
    private String nomeAssociadoPlus;
    /**
     * The permission flags come in three forms for both delete and modify: a general flag, a
     * Mobile flag and a NIF flag.
     */
    private boolean podeEliminar;
    private boolean podeEliminarMobile;
    private boolean podeEliminarNIF;
    private boolean podeModificar;
    private boolean podeModificarMobile;
    private boolean podeModificarNIF;
    /**
     * Has the same name as the hash string that DesmascararDadosProxyInput sends.
     */
    private String strHash;
    private String telemovelAssociado;
    private String telemovelAssociadoPlus;

	public GetMobileNIPCIBANOutput(){}

	public String getCodEstadoAssociacaoMobile() {
		return codEstadoAssociacaoMobile;
	}
	
	public String getCodEstadoAssociacaoNIF() {
		return codEstadoAssociacaoNIF;
	}
	
	public String getIbanAssociacaoMobile() {
		return ibanAssociacaoMobile;
	}
	
	public String getIbanAssociacaoNIF() {
		return ibanAssociacaoNIF;
	}
	
	public boolean getIsNif() {
		return isNif;
	}


	public List<AssociacaoMobileNIPCIBANOutput> getListaAssoc() {
		return listaAssoc;
	}


	public String getNif() {
		return nif;
	}


	public String getNifPlus() {
		return nifPlus;
	}


	public String getNomeAssociado() {
		return nomeAssociado;
	}


	public String getNomeAssociadoPlus() {
		return nomeAssociadoPlus;
	}


	public boolean getPodeEliminar() {
		return podeEliminar;
	}


	public boolean getPodeEliminarMobile() {
		return podeEliminarMobile;
	}

	public boolean getPodeEliminarNIF() {
		return podeEliminarNIF;
	}


	public boolean getPodeModificar() {
		return podeModificar;
	}


	public boolean getPodeModificarMobile() {
		return podeModificarMobile;
	}


	public boolean getPodeModificarNIF() {
		return podeModificarNIF;
	}


	public String getStrHash() {
		return strHash;
	}


	public String getTelemovelAssociado() {
		return telemovelAssociado;
	}


	public String getTelemovelAssociadoPlus() {
		return telemovelAssociadoPlus;
	}
}
