/*
 * Holds the values returned for a deposit confirmation step: expiry dates, a rate, a hash string
 * and three document URLs. Each field is reached only through its getter and setter pair, which
 * store and return the reference as given, with no validation, copying or defaults, so every field
 * is null until set. Unlike the sibling beans, it does not implement Serializable.
 */
package com.rensatec.mobile.pt.depositos.beans;

import java.math.BigDecimal;
import java.util.List;

public class DadosConfirmacaoOutput {

    /**
     * Dates stay as strings in a list, and the setter keeps the caller's list, so later changes to
     * that list show through the getter.
     */
    private List<String> dataExpiracao;

    private String strHash;

    private BigDecimal taxa;

    private String urlCondicoesGerais;

    private String urlFichaInformacaoDepositante;

    private String urlFichaInformativa;

    public List<String> getDataExpiracao() {
        return dataExpiracao;
    }

    public String getStrHash() {
        return strHash;
    }

    public BigDecimal getTaxa() {
        return taxa;
    }

    public String getUrlCondicoesGerais() {
        return urlCondicoesGerais;
    }

    public String getUrlFichaInformacaoDepositante() {
        return urlFichaInformacaoDepositante;
    }

    public String getUrlFichaInformativa() {
        return urlFichaInformativa;
    }

    public void setDataExpiracao(List<String> dataExpiracao) {
        this.dataExpiracao = dataExpiracao;
    }

    public void setStrHash(String strHash) {
        this.strHash = strHash;
    }

    public void setTaxa(BigDecimal taxa) {
        this.taxa = taxa;
    }

    public void setUrlCondicoesGerais(String urlCondicoesGerais) {
        this.urlCondicoesGerais = urlCondicoesGerais;
    }

    public void setUrlFichaInformacaoDepositante(String urlFichaInformacaoDepositante) {
        this.urlFichaInformacaoDepositante = urlFichaInformacaoDepositante;
    }

    public void setUrlFichaInformativa(String urlFichaInformativa) {
        this.urlFichaInformativa = urlFichaInformativa;
    }

}
