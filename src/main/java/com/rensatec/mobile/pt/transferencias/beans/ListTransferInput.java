/*
 * Request body of filters for listing transfers: two date bounds, two amount bounds, a beneficiary
 * given as beneficiarioIban, beneficiarioNib or beneficiarioConta, an account number,
 * tipoEstadoTransf and two paging values. It has setters only, and nothing here checks that the
 * bounds are ordered or that only one beneficiary form is set.
 */
package com.rensatec.mobile.pt.transferencias.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;
import java.math.BigDecimal;

public class ListTransferInput extends JSONRequestBody implements Serializable {
    private static final long serialVersionUID = 1L;
    private String dataInicial;
    private String dataFinal;
    /**
     * The amount bounds are BigDecimal rather than String like the other filters; any bound left
     * unset is null.
     */
    private BigDecimal valorInicial;
    private BigDecimal valorFinal;
    private String beneficiarioIban;
    private String beneficiarioNib;
    private String beneficiarioConta;
    private String numeroConta;
    /**
     * paginaControlo and ultimoRegisto share their names with the getters of ListTransferOutput,
     * which returns values under the same names.
     */
    private String paginaControlo;
    private String ultimoRegisto;
    private String tipoEstadoTransf;

    public void setBeneficiarioConta(String beneficiarioConta) {
        this.beneficiarioConta = beneficiarioConta;
    }

    public void setBeneficiarioIban(String beneficiarioIban) {
        this.beneficiarioIban = beneficiarioIban;
    }

    public void setBeneficiarioNib(String beneficiarioNib) {
        this.beneficiarioNib = beneficiarioNib;
    }

    public void setDataFinal(String dataFinal) {
        this.dataFinal = dataFinal;
    }

    public void setDataInicial(String dataInicial) {
        this.dataInicial = dataInicial;
    }

    public void setNumeroConta(String numeroConta) {
        this.numeroConta = numeroConta;
    }

    public void setPaginaControlo(String paginaControlo) {
        this.paginaControlo = paginaControlo;
    }

    public void setTipoEstadoTransf(String tipoEstadoTransf) {
        this.tipoEstadoTransf = tipoEstadoTransf;
    }

    public void setUltimoRegisto(String ultimoRegisto) {
        this.ultimoRegisto = ultimoRegisto;
    }

    public void setValorFinal(BigDecimal valorFinal) {
        this.valorFinal = valorFinal;
    }

    public void setValorInicial(BigDecimal valorInicial) {
        this.valorInicial = valorInicial;
    }

}
