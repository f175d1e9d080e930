/*
 * Holds the details of one transfer. Every field has a getter, and setContaSaida is the only
 * setter, so this class's own API cannot change any other value. The only logic is
 * getBeneficiaryNumber, which picks which of three beneficiary identifiers to return. Two
 * permission flags use Boolean and may be null, while the contaCliente and urgente primitives
 * default to false.
 */
package com.rensatec.mobile.pt.transferencias.beans;

import android.text.TextUtils;

import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.Valor;

import java.io.Serializable;
import java.util.List;

public class DetalheTransferOutput implements Serializable{
	private static final long serialVersionUID = 1L;

	private String beneficiarioDescricao;

	private String comissao;

	private String consumerId;

	private String consumerName;

	private String contaSaida;

    private String descricao;

	private boolean contaCliente;

	/**
	 * Kept as the raw list; GucOutput converts a similar list with DateUtils.toIsoDate, but this
	 * class returns it as stored.
	 */
	private List<String> dataExecucao;

    private String iban;

    private String nib;

    private String numeroConta;

    private String origem;

    private String pais;

    private PeriodicidadeOutput periodo;

    private String planoId;

    private String nomeBeneficiario;

	/**
	 * Boolean wrapper, so the getter can return null; unboxing it into a boolean without a check
	 * throws NullPointerException.
	 */
	private Boolean podeAnularManutencao;

	private Boolean podeEditarManutencao;

	private String situacao;

	private String swift;

    private String tipoServico;

	private String tipoServicoDescricao;

	private String tipoTransfer;

	private String transferId;

    /**
     * Integer wrapper, so it may be null when no count was set.
     */
    private Integer transferenciasRestantes;

	private boolean urgente;

	private Valor valor;

	public String getBeneficiarioDescricao() {
		return beneficiarioDescricao;
	}

    /**
     * Shorthand for the account-first order: numeroConta, then iban, then nib.
     */
    public String getBeneficiaryNumber() {
        return getBeneficiaryNumber(true);
    }

	public String getComissao() {
		return comissao;
	}

	public String getConsumerId() {
		return consumerId;
	}

	public String getConsumerName() {
		return consumerName;
	}

	public String getContaSaida() {
		return contaSaida;
	}

	public List<String> getDataExecucao() {
		return dataExecucao;
	}

	public String getDescricao() {
		return descricao;
	}

	public String getIban() {
		return iban;
	}

	public String getNib() {
		return nib;
	}

	public String getNomeBeneficiario() {
		return nomeBeneficiario;
	}

	public String getNumeroConta() {
		return numeroConta;
	}

	public String getOrigem() {
		return origem;
	}

	public String getPais() {
		return pais;
	}

	public PeriodicidadeOutput getPeriodo() {
		return periodo;
	}

	public String getPlanoId() {
		return planoId;
	}

	public String getSituacao() {
		return situacao;
	}

	public String getSwift() {
		return swift;
	}

	public String getTipoServico() {
		return tipoServico;
	}

	public String getTipoServicoDescricao() {
		return tipoServicoDescricao;
	}

	public String getTipoTransfer() {
		return tipoTransfer;
	}

	public String getTransferId() {
		return transferId;
	}

	public Integer getTransferenciasRestantes() {
		return transferenciasRestantes;
	}

	public Valor getValor() {
		return valor;
	}

	public boolean isContaCliente() {
		return contaCliente;
	}

	public Boolean isPodeAnularManutencao() {
		return podeAnularManutencao;
	}

	public Boolean isPodeEditarManutencao() {
		return podeEditarManutencao;
	}

	public boolean isUrgente() {
		return urgente;
	}

	/**
	 * The only mutator in the class; contaSaida is the one field that callers can overwrite after
	 * construction.
	 */
	public void setContaSaida(String contaSaida) {
		this.contaSaida = contaSaida;
	}


    /**
     * Returns the first identifier that TextUtils.isEmpty rejects, meaning neither null nor "".
     * With accountFirst true the order is numeroConta, iban, nib; with false it is iban, nib,
     * numeroConta. Example: numeroConta "C" and iban "A" give "C" for true and "A" for false. With
     * numeroConta "" and iban "A", both give "A".
     */
    public String getBeneficiaryNumber(boolean accountFirst) {
        if (accountFirst) {
            if (!TextUtils.isEmpty(numeroConta)) {
                return numeroConta;
            } else if (!TextUtils.isEmpty(iban)) {
                return iban;
            } else if (!TextUtils.isEmpty(nib)) {
                return nib;
            }
        } else {
            if (!TextUtils.isEmpty(iban)) {
                return iban;
            } else if (!TextUtils.isEmpty(nib)) {
                return nib;
            } else if (!TextUtils.isEmpty(numeroConta)) {
                return numeroConta;
            }
        }
        // Reached only when all three identifiers are null or empty, so callers must handle a null
        // result.
        return null;
    }
}
