/*
 * Carries the data loaded before a transfer is started: two lists of reduced account info, a list
 * of transfer services as code-description pairs, minimum and maximum amounts, two time strings
 * and two flags. Every member is a plain getter or setter over its own field, except
 * getListaOrdenantes, which reads the same list as getListaInfoConta. No field has a default
 * beyond Java's, so lists, amounts and times are null and urgente is false until set.
 */
package com.rensatec.mobile.pt.transferencias.beans;

import com.rensatec.mobile.pt.contas.beans.InfoContaReduzidaOutput;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class InfoTransfInicialOutput implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<InfoContaReduzidaOutput> listaInfoContaBBVADestino;
    private List<InfoContaReduzidaOutput> listaInfoConta;
    private List<CodigoDescricao> listaServicosTransf;

    public List<InfoContaReduzidaOutput> getListaInfoContaBBVADestino() {
        return listaInfoContaBBVADestino;
    }

    public void setListaInfoContaBBVADestino(
            List<InfoContaReduzidaOutput> listaInfoContaBBVADestino) {
        this.listaInfoContaBBVADestino = listaInfoContaBBVADestino;
    }

    public List<InfoContaReduzidaOutput> getListaInfoConta() {
        return listaInfoConta;
    }

    public void setListaInfoConta(
            List<InfoContaReduzidaOutput> listaInfoConta) {
        this.listaInfoConta = listaInfoConta;
    }

    /**
     * Second name for listaInfoConta: it returns that same list reference, so setListaInfoConta
     * changes what both getters return.
     */
    public List<InfoContaReduzidaOutput> getListaOrdenantes() {
        return listaInfoConta;
    }

    public BigDecimal getValorMinimoTransf() {
        return valorMinimoTransf;
    }

    public void setValorMinimoTransf(BigDecimal valorMinimoTransf) {
        this.valorMinimoTransf = valorMinimoTransf;
    }

    public BigDecimal getValorMaximoTransf() {
        return valorMaximoTransf;
    }

    public void setValorMaximoTransf(BigDecimal valorMaximoTransf) {
        this.valorMaximoTransf = valorMaximoTransf;
    }

    private BigDecimal valorMinimoTransf;
    private BigDecimal valorMaximoTransf;

    public String getHoraTransf() {
        return horaTransf;
    }

    public void setHoraTransf(String horaTransf) {
        this.horaTransf = horaTransf;
    }

    public String getHoraUrgente() {
        return horaUrgente;
    }

    public void setHoraUrgente(String horaUrgente) {
        this.horaUrgente = horaUrgente;
    }

    public boolean isUrgente() {
        return urgente;
    }

    public void setUrgente(boolean urgente) {
        this.urgente = urgente;
    }

    private String horaTransf;
    private String horaUrgente;
    private boolean urgente;

    /**
     * The field is a primitive boolean, so this Boolean is autoboxed and is never null; before
     * setHoje is called it is false.
     */
    public Boolean isHoje() {
        return hoje;
    }

    /**
     * Unboxes on assignment, so passing null throws NullPointerException instead of storing null.
     */
    public void setHoje(Boolean hoje) {
        this.hoje = hoje;
    }

    private boolean hoje;

    public List<CodigoDescricao> getListaServicosTransf() {
        return listaServicosTransf;
    }

    public void setListaServicosTransf(List<CodigoDescricao> listaServicosTransf) {
        this.listaServicosTransf = listaServicosTransf;
    }
}
