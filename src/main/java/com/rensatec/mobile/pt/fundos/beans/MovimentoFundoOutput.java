/*
 * Read-only record of one fund movement: amount, description, participation units, quotes, status,
 * reference, a cancel flag, a selection indicator, value and operation dates, and a hash string.
 * Every field is set once in the constructor and only read afterwards. The date lists are held by
 * reference, so they can still change through the caller's lists.
 */
package com.rensatec.mobile.pt.fundos.beans;

import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.Valor;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Movimento do fundo recebido através do {@link com.rensatec.mobile.pt.fundos.beans.InfoFundoOutput}.
 *
 * @see com.rensatec.mobile.pt.fundos.beans.InfoFundoOutput
 */
@SuppressWarnings("unused")
public class MovimentoFundoOutput implements Serializable {
    private static final long serialVersionUID = 1L;

    private Valor valor;
    private String descricao;
    private BigDecimal unidadesParticipacao;
    private BigDecimal cotas;
    private String status;
    /**
     * Boxed Long, so a movement without a reference holds null, and getReference must not be
     * unboxed without a check.
     */
    private Long reference;
    private boolean disponivelCancelar;
    private String indicadorSelecao;
    private List<String> dataValor;
    private List<String> dataOperacao;
    private String strHash;

    /**
     * Parameter order differs from field order: dataOperacao comes first and dataValor fourth,
     * between descricao and unidadesParticipacao. Swapping the two List<String> or the two
     * BigDecimal arguments compiles without error and mixes the values.
     */
    public MovimentoFundoOutput(List<String> dataOperacao, Valor valor, String descricao, List<String> dataValor,
                                BigDecimal unidadesParticipacao, BigDecimal cotas, String status, Long reference,
                                boolean disponivelCancelar, String indicadorSelecao, String strHash) {
        // The lists are stored as given, not copied, so later changes to the caller's lists show
        // here.
        this.dataOperacao = dataOperacao;
        this.valor = valor;
        this.descricao = descricao;
        this.dataValor = dataValor;
        this.unidadesParticipacao = unidadesParticipacao;
        this.cotas = cotas;
        this.status = status;
        this.reference = reference;
        this.disponivelCancelar = disponivelCancelar;
        this.indicadorSelecao = indicadorSelecao;
        this.strHash = strHash;
    }

    public BigDecimal getCotas() {
        return cotas;
    }

    public List<String> getDataOperacao() {
        return dataOperacao;
    }

    public List<String> getDataValor() {
        return dataValor;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getIndicadorSelecao() {
        return indicadorSelecao;
    }

    public Long getReference() {
        return reference;
    }

    public String getStatus() {
        return status;
    }

    public String getStrHash() {
        return strHash;
    }

    public BigDecimal getUnidadesParticipacao() {
        return unidadesParticipacao;
    }

    public Valor getValor() {
        return valor;
    }

    public boolean isDisponivelCancelar() {
        return disponivelCancelar;
    }
}
