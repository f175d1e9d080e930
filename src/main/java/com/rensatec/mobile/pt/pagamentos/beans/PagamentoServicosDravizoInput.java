/*
 * DravizoInput subtype for service payments, carrying a hash string and an email plus beneficiary
 * PSP, sub-merchant name and payment owner name. The email is fixed by the constructor, while the
 * hash and the three beneficiary fields can be replaced through setters.
 */
package com.rensatec.mobile.pt.pagamentos.beans;

import com.rensatec.mobile.pt.general.beans.DravizoInput;

public class PagamentoServicosDravizoInput extends DravizoInput {

	/**
	 * Protected fields start as null and are reachable from subclasses and the package, which can
	 * change them without going through the setters.
	 */
	protected String strHash = null;

	protected String email = null;
	
	protected String pspBeneficiario = null;
	protected String nomeSubComerciante = null;
	protected String nomeProprietarioPagamento = null;
	
	/**
	 * Classe que trata do input dos pagamentos de servicos para a obtencao dos
	 * dados do dravizo
	 * 
	 * @param strHash
	 * @param email
	 */
	public PagamentoServicosDravizoInput(final String strHash,
			final String email,
			final String pspBeneficiario,
			final String nomeSubComerciante,
			final String nomeProprietarioPagamento) {
		// The superclass constructor runs first, then each of the five arguments is stored as
		// given, null included.
		super();
		this.strHash = strHash;
		this.email = email;
		this.pspBeneficiario = pspBeneficiario;
		this.nomeSubComerciante = nomeSubComerciante;
		this.nomeProprietarioPagamento = nomeProprietarioPagamento;
	}

	public String getEmail() {
		return email;
	}

	public String getNomeProprietarioPagamento() {
		return nomeProprietarioPagamento;
	}
	
	public String getNomeSubComerciante() {
		return nomeSubComerciante;
	}

	public String getPspBeneficiario() {
		return pspBeneficiario;
	}

	
	public String getStrHash() {
		return strHash;
	}

	
	public void setNomeProprietarioPagamento(String nomeProprietarioPagamento) {
		this.nomeProprietarioPagamento = nomeProprietarioPagamento;
	}
	
	public void setNomeSubComerciante(String nomeSubComerciante) {
		this.nomeSubComerciante = nomeSubComerciante;
	}
	
	public void setPspBeneficiario(String pspBeneficiario) {
		this.pspBeneficiario = pspBeneficiario;
	}
	
	public void setStrHash(final String strHash) {
		this.strHash = strHash;
	}
}
