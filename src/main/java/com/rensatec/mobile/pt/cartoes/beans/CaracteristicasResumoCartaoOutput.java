/*
 * Card summary details: an account string, a ContaLinkOutput, limit and balance amounts, and
 * entity, reference and type texts.
 */
package com.rensatec.mobile.pt.cartoes.beans;

import com.rensatec.mobile.pt.detail.beans.ContaLinkOutput;

import java.io.Serializable;
import java.math.BigDecimal;

public class CaracteristicasResumoCartaoOutput implements Serializable {

    private static final long serialVersionUID = 1L;
    private String contaDO;
    private ContaLinkOutput contaLink;
    /**
     * Amounts are BigDecimal, so they keep exact decimal digits rather than binary floating-point
     * approximations.
     */
    private BigDecimal limite;
    private BigDecimal saldo;
    private BigDecimal saldoDisponivel;
    private String entidade;
    private String referencia;
    private String tipoDescricao;
    private String tipoValor;


    public String getContaDO() {
        return contaDO;
    }


    /**
     * The getter name differs from the field name contaLink, so getter-based bean tools see a
     * property called contaLinkOutput, while field-based ones see contaLink.
     */
    public ContaLinkOutput getContaLinkOutput() {
        return contaLink;
    }


    public String getEntidade() {
        return entidade;
    }


    public BigDecimal getLimite() {
        return limite;
    }


    public String getReferencia() {
        return referencia;
    }


    public BigDecimal getSaldo() {
        return saldo;
    }


    public BigDecimal getSaldoDisponivel() {
        return saldoDisponivel;
    }


    public String getTipoDescricao() {
        return tipoDescricao;
    }


    public String getTipoValor() {
        return tipoValor;
    }


    /**
     * The only setter here; every other field stays null unless set directly on the field.
     */
    public void setContaDO(String contaDO) {
        this.contaDO = contaDO;
    }
}
