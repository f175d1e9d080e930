/*
 * Serializable product line in the global position, with account, holder, state, type and value.
 * String codes are turned into enums on demand (card type, contract state, financing type), and
 * compareTo sorts products by ordem and then by value, largest first.
 */
package com.rensatec.mobile.pt.posicaoglobal.beans;

import android.text.TextUtils;

import com.rensatec.mobile.pt.util.ContractState;
import com.rensatec.mobile.pt.util.FinancingType;
import com.rensatec.mobile.pt.util.CardType;

import java.io.Serializable;
import java.math.BigDecimal;

public class ProdutoOutput implements Serializable,
		Comparable<ProdutoOutput> {

	private static final long serialVersionUID = 1L;

	private String descricao;

	private String estado;

	private String formaContratacao;

	private String isin;

	private String label;

	private String numeroConta;

	private String tipo;

	private String tipoDeposito;

	private String titular;

	private BigDecimal valor;

	/**
	 * Starts at 1, so products that are never given another order fall into one tier and are
	 * sorted there by value.
	 */
	private int ordem = 1;

	/**
	 * Compares tipo with the codes of RECARREGAVEL, DEBITO and CREDITO in that order; returns null
	 * when tipo is null or empty or matches none.
	 */
	public CardType getCardType() {
		CardType cardType = null;
		if (!TextUtils.isEmpty(this.tipo)) {
			if (CardType.RECARREGAVEL.getCode().equals(this.tipo)) {
				cardType = CardType.RECARREGAVEL;
			} else if (CardType.DEBITO.getCode().equals(this.tipo)) {
				cardType = CardType.DEBITO;
			} else if (CardType.CREDITO.getCode().equals(this.tipo)) {
				cardType = CardType.CREDITO;
			}
		}
		return cardType;
	}

	public String getDescricao() {
		return descricao;
	}

	/**
	 * Label if it is non-empty, otherwise the account number, which may itself be null.
	 */
	public String getDisplayDescription() {
		return (!TextUtils.isEmpty(label) ? label : numeroConta);
	}

	public String getEstado() {
		return estado;
	}

	public ContractState getEstadoAsEnum() {
		return ContractState.fromName(estado);
	}

	public String getFormaContratacao() {
		return formaContratacao;
	}

	public String getIsin() {
		return isin;
	}

	public String getLabel() {
		return label;
	}

	public String getNumeroConta() {
		return numeroConta;
	}

	public int getOrdem() {
		return ordem;
	}

	public String getTipoDeposito() {
		return tipoDeposito;
	}

	public String getTitular() {
		return titular;
	}

	public FinancingType getTypeAsEnum() {
		return FinancingType.fromCode(tipo);
	}

	public BigDecimal getValor() {
		return valor;
	}

	public boolean isActivationPending() {
		return getEstadoAsEnum() == ContractState.ACTIVATION_PENDING;
	}

	/**
	 * Ties on ordem are broken by valor descending: with ordem 1 on both and values 100 and 50,
	 * the 100 product comes first; valor must be non-null on both when ordem ties.
	 */
	@Override
	public int compareTo(final ProdutoOutput another) {
		final int retorno = Integer.valueOf(getOrdem()).compareTo(
				Integer.valueOf(another.getOrdem()));
		if (retorno == 0) {
			return another.valor.compareTo(valor);
		}
		return retorno;
	}

}
