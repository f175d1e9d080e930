/*
 * Holds the data of one payment as it passes through the payments flow, and performs no validation
 * or calculation of its own. The constructor fills every field except signature, and most fields
 * can then be read or replaced through their getters and setters. scheduleType has only a getter,
 * so only the constructor sets it. Amounts and identifiers are kept as plain Strings, dates as
 * java.util.Date, and some fields hold the shared CodigoDescricao, PaymentType, RemunerationType
 * and ScheduleType types.
 */
package com.rensatec.mobile.pt.pagamentos.beans;

import com.rensatec.mobile.pt.contas.beans.InfoContaReduzidaOutput;
import com.rensatec.mobile.pt.util.ScheduleType;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;
import com.rensatec.mobile.pt.util.PaymentType;
import com.rensatec.mobile.pt.util.RemunerationType;

import java.io.Serializable;
import java.util.Date;

/**
 * Java serialization of an instance succeeds only if every non-null, non-transient field is itself
 * Serializable, which includes contaOrdenante and naturezaPagamento.
 */
public class PagamentosDO implements Serializable {

	/**
	 * Instances serialized under this fixed value deserialize only while it stays 1, so changing
	 * it makes previously stored instances unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Amounts such as montante are kept as unparsed text, so any number format is whatever the
	 * caller supplied.
	 */
	private String montante;
	private String valorRemuneracaoEfectiva;
	private InfoContaReduzidaOutput contaOrdenante;
	private boolean agendada;
	private Date dataAgendamento;
	private PaymentType tipoPagamento;
	private boolean compras;
	private String entidade;
	private String referencia;
	private CodigoDescricao naturezaPagamento;
	private String niss;
	private Date periodo;
	private RemunerationType tipoRemuneracao;
	private int nDias;
	/**
	 * strHash is stored and returned unchanged and never computed here.
	 */
	private String strHash;

	private String nissPatronal;
	private String amountSS;
	private String taxesSS;
	private String amountTaxesSS;
	private String identifierPaymentSS;

	private ScheduleType scheduleType;

	private String pspBeneficiaryName;
	private String subTraderName;
	private String proprietyName;
	private String beneficiaryFinalName;

	/**
	 * The argument order does not follow the field order: valorRemuneracaoEfectiva is the
	 * fourteenth argument but the second field. Many neighbouring arguments are Strings, for
	 * example amountSS, taxesSS, amountTaxesSS and identifierPaymentSS, and the four name
	 * arguments at the end. Swapping two of them still compiles and silently stores each value in
	 * the wrong field, so match call sites by position with care.
	 */
	public PagamentosDO(String montante, InfoContaReduzidaOutput contaOrdenante,
			boolean agendada, Date dataAgendamento,
			PaymentType tipoPagamento, boolean compras, String entidade,
			String referencia, CodigoDescricao naturezaPagamento, String niss,
			Date periodo, RemunerationType tipoRemuneracao, int nDias,
			String valorRemuneracaoEfectiva, String strHash,
			String nissPatronal, String amountSS, String taxesSS, String amountTaxesSS, 
			String identifierPaymentSS, ScheduleType scheduleType,
			String pspBeneficiaryName, String subTraderName, String proprietyName,
			String beneficiaryFinalName) {
		super();
		this.montante = montante;
		this.valorRemuneracaoEfectiva = valorRemuneracaoEfectiva;
		this.contaOrdenante = contaOrdenante;
		this.agendada = agendada;
		// Both Date arguments are stored as the same objects the caller passed, so a caller that
		// later mutates that Date also changes what this object reports.
		this.dataAgendamento = dataAgendamento;
		this.tipoPagamento = tipoPagamento;
		this.compras = compras;
		this.entidade = entidade;
		this.referencia = referencia;
		this.naturezaPagamento = naturezaPagamento;
		this.niss = niss;
		this.periodo = periodo;
		this.tipoRemuneracao = tipoRemuneracao;
		// Unlike the other fields, nDias is a primitive int, so it cannot express "absent" and is
		// always whatever number the caller passed.
		this.nDias = nDias;
		this.strHash = strHash;

		this.nissPatronal = nissPatronal;
		this.amountSS = amountSS;
		this.taxesSS = taxesSS;
		this.amountTaxesSS = amountTaxesSS;
		this.identifierPaymentSS = identifierPaymentSS;

		// scheduleType is set only here and has no setter, so changing the schedule means building
		// a new instance.
		this.scheduleType = scheduleType;

		this.pspBeneficiaryName = pspBeneficiaryName;
		this.subTraderName = subTraderName;
		this.proprietyName = proprietyName;
		this.beneficiaryFinalName = beneficiaryFinalName;
	}

	public InfoContaReduzidaOutput getContaOrdenante() {
		return contaOrdenante;
	}

	public Date getDataAgendamento() {
		return dataAgendamento;
	}

	public String getEntidade() {
		return entidade;
	}

	public String getMontante() {
		return montante;
	}

	public CodigoDescricao getNaturezaPagamento() {
		return naturezaPagamento;
	}

	public String getNiss() {
		return niss;
	}

	public String getNissPatronal() {
		return nissPatronal;
	}

	public Date getPeriodo() {
		return periodo;
	}

	public String getReferencia() {
		return referencia;
	}

	/**
	 * @return the tipoPagamento
	 */
	public PaymentType getTipoPagamento() {
		return tipoPagamento;
	}

	public RemunerationType getTipoRemuneracao() {
		return tipoRemuneracao;
	}

	public String getValorRemuneracaoEfectiva() {
		return valorRemuneracaoEfectiva;
	}

	public int getnDias() {
		return nDias;
	}

	public boolean isAgendada() {
		return agendada;
	}

	public boolean isCompras() {
		return compras;
	}

	/**
	 * agendada and dataAgendamento are independent setters, so nothing here keeps the flag and the
	 * date consistent with each other.
	 */
	public void setAgendada(final boolean agendada) {
		this.agendada = agendada;
	}

	public void setCompras(final boolean compras) {
		this.compras = compras;
	}

	public void setContaOrdenante(final InfoContaReduzidaOutput contaOrdenante) {
		this.contaOrdenante = contaOrdenante;
	}

	public void setDataAgendamento(final Date dataAgendamento) {
		this.dataAgendamento = dataAgendamento;
	}

	public void setEntidade(final String entidade) {
		this.entidade = entidade;
	}

	public void setMontante(final String montante) {
		this.montante = montante;
	}

	public void setNaturezaPagamento(final CodigoDescricao naturezaPagamento) {
		this.naturezaPagamento = naturezaPagamento;
	}

	public void setNiss(final String niss) {
		this.niss = niss;
	}

	public void setNissPatronal(String nissPatronal) {
		this.nissPatronal = nissPatronal;
	}

	public void setPeriodo(final Date periodo) {
		this.periodo = periodo;
	}

	public void setReferencia(final String referencia) {
		this.referencia = referencia;
	}

	/**
	 * @param tipoPagamento
	 *            the tipoPagamento to set
	 */
	public void setTipoPagamento(final PaymentType tipoPagamento) {
		this.tipoPagamento = tipoPagamento;
	}

	public void setTipoRemuneracao(final RemunerationType tipoRemuneracao) {
		this.tipoRemuneracao = tipoRemuneracao;
	}

	public void setValorRemuneracaoEfectiva(
			final String valorRemuneracaoEfectiva) {
		this.valorRemuneracaoEfectiva = valorRemuneracaoEfectiva;
	}

	public void setnDias(final int nDias) {
		this.nDias = nDias;
	}

	public String getStrHash() {
		return strHash;
	}

	public void setStrHash(String strHash) {
		this.strHash = strHash;
	}

	public void setAmountTaxesSS(String amountTaxesSS) {
		this.amountTaxesSS = amountTaxesSS;
	}

	public String getAmountTaxesSS() {
		return amountTaxesSS;
	}

	public void setIdentifierPaymentSS(String identifierPaymentSS) {
		this.identifierPaymentSS = identifierPaymentSS;
	}

	public String getIdentifierPaymentSS() {
		return identifierPaymentSS;
	}

	public void setAmountSS(String amountSS) {
		this.amountSS = amountSS;
	}

	public String getAmountSS() {
		return amountSS;
	}

	public void setTaxesSS(String taxesSS) {
		this.taxesSS = taxesSS;
	}

	public String getTaxesSS() {
		return taxesSS;
	}

	/**
	 * Returns the value fixed at construction, and there is no matching setter.
	 */
	public ScheduleType getScheduleType() {
		return scheduleType;
	}

	/**
	 * @return the pspBeneficiaryName
	 */
	public String getPspBeneficiaryName() {
		return pspBeneficiaryName;
	}

	/**
	 * @param pspBeneficiaryName the pspBeneficiaryName to set
	 */
	public void setPspBeneficiaryName(final String pspBeneficiaryName) {
		this.pspBeneficiaryName = pspBeneficiaryName;
	}

	/**
	 * @return the subTraderName
	 */
	public String getSubTraderName() {
		return subTraderName;
	}

	/**
	 * @param subTraderName the subTraderName to set
	 */
	public void setSubTraderName(final String subTraderName) {
		this.subTraderName = subTraderName;
	}

	/**
	 * @return the proprietyName
	 */
	public String getProprietyName() {
		return proprietyName;
	}

	/**
	 * @param proprietyName the proprietyName to set
	 */
	public void setProprietyName(final String proprietyName) {
		this.proprietyName = proprietyName;
	}

	/**
	 * @param beneficiaryFinalName the beneficiaryFinalName to set
	 */
	public void setBeneficiaryFinalName(final String beneficiaryFinalName) {
		this.beneficiaryFinalName = beneficiaryFinalName;
	}

	/**
	 * @return the beneficiaryFinalName
	 */
	public String getBeneficiaryFinalName() {
		return beneficiaryFinalName;
	}

	/**
	 * signature is the only field the constructor leaves unset. It stays null until this setter is
	 * called.
	 */
	public void setSignature(final String signature) {
		this.signature = signature;
	}

	public String getSignature() {
		return signature;
	}
	
    /**
     * Declared after the methods, but it is an ordinary instance field that serializes like the
     * others.
     */
    private String signature;
    
}
