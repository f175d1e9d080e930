package com.rensatec.mobile.pt.fundos.beans;

import com.rensatec.mobile.pt.contas.beans.InfoContaReduzidaOutput;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Holds the choices for one fund subscription, passed on as a single serializable object.
 */
public class FundSubscriptionDO implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal amount;
	private InfoFundoReduzidoOutput fund;
	private InfoContaReduzidaOutput account;
	private String periodicidade;
	private Integer numPeriodicidades;
	/**
	 * Date is mutable, and the getters and setters share the same instance with the caller.
	 * Changing a returned Date changes this object too.
	 */
	private Date dataFimPeriodicidade;
	private Date dataInicioPeriodicidade;
	private String signature;
	/**
	 * A wrapper type, so null can mean no reference, while an int-like 0 would be a real value.
	 */
	private Long referencia;
	/**
	 * Unlike DravizoFundoInput, this class pairs strHash with a signature rather than with an
	 * email.
	 */
	private String strHash;

	/**
	 * Constructor.
	 *
	 * @param fund
	 * @param account
	 * @param amount
	 * @param periodicidade
	 * @param numPeriodicidades
	 * @param dataFimPeriodicidade
	 * @param dataInicioPeriodicidade
	 * @param signature
	 * @param referencia
	 * @param strHash
	 */
    public FundSubscriptionDO(final InfoFundoReduzidoOutput fund,
                              final InfoContaReduzidaOutput account, final BigDecimal amount,
                              final String periodicidade, final Integer numPeriodicidades,
                              final Date dataFimPeriodicidade, final Date dataInicioPeriodicidade,
                              final String signature, final Long referencia, final String strHash) {
        // The parameter order differs from the field order. The two Dates sit end-first, then
        // start, and signature comes before strHash. Since each pair shares a type, a swapped
        // argument still compiles.
        this.fund = fund;
        this.account = account;
        this.amount = amount;
        this.periodicidade = periodicidade;
        this.numPeriodicidades = numPeriodicidades;
        this.dataFimPeriodicidade = dataFimPeriodicidade;
        this.dataInicioPeriodicidade = dataInicioPeriodicidade;
        this.signature = signature;
        this.referencia = referencia;
        this.strHash = strHash;
    }

    /**
	 * @return the account
	 */
	public InfoContaReduzidaOutput getAccount() {
		return account;
	}

	/**
	 * @return the amount
	 */
	public BigDecimal getAmount() {
		return amount;
	}

	/**
	 * @return the dataFimPeriodicidade
	 */
	public Date getDataFimPeriodicidade() {
		return dataFimPeriodicidade;
	}

	/**
	 * @return the dataInicioPeriodicidade
	 */
	public Date getDataInicioPeriodicidade() {
		return dataInicioPeriodicidade;
	}

	/**
	 * @return the fund
	 */
	public InfoFundoReduzidoOutput getFund() {
		return fund;
	}

	/**
	 * @return the numPeriodicidades
	 */
	public Integer getNumPeriodicidades() {
		return numPeriodicidades;
	}

	/**
	 * @return the periodicidade
	 */
	public String getPeriodicidade() {
		return periodicidade;
	}

	/**
	 * @return the referencia
	 */
	public Long getReferencia() {
		return referencia;
	}

	/**
	 * @return the signature
	 */
	public String getSignature() {
		return signature;
	}

	/**
	 * @return the strHash
	 */
	public String getStrHash() {
		return strHash;
	}

	/**
	 * @param account the account to set
	 */
	public void setAccount(final InfoContaReduzidaOutput account) {
		this.account = account;
	}

	/**
	 * @param amount the amount to set
	 */
	public void setAmount(final BigDecimal amount) {
		this.amount = amount;
	}

	/**
	 * @param dataFimPeriodicidade the dataFimPeriodicidade to set
	 */
	public void setDataFimPeriodicidade(final Date dataFimPeriodicidade) {
		this.dataFimPeriodicidade = dataFimPeriodicidade;
	}

	/**
	 * @param dataInicioPeriodicidade the dataInicioPeriodicidade to set
	 */
	public void setDataInicioPeriodicidade(final Date dataInicioPeriodicidade) {
		this.dataInicioPeriodicidade = dataInicioPeriodicidade;
	}

	/**
	 * @param fund the fund to set
	 */
	public void setFund(final InfoFundoReduzidoOutput fund) {
		this.fund = fund;
	}

	/**
	 * @param numPeriodicidades the numPeriodicidades to set
	 */
	public void setNumPeriodicidades(final Integer numPeriodicidades) {
		this.numPeriodicidades = numPeriodicidades;
	}

	/**
	 * @param periodicidade the periodicidade to set
	 */
	public void setPeriodicidade(final String periodicidade) {
		this.periodicidade = periodicidade;
	}

	/**
	 * @param referencia the referencia to set
	 */
	public void setReferencia(final Long referencia) {
		this.referencia = referencia;
	}

	/**
	 * @param signature the signature to set
	 */
	public void setSignature(final String signature) {
		this.signature = signature;
	}

	/**
	 * @param strHash the strHash to set
	 */
	public void setStrHash(final String strHash) {
		this.strHash = strHash;
	}

}
