/*
 * Groups the initial fund data: a list of fund summaries, a list of periodicity code and
 * description pairs, and one reduced account. There are no setters, so the values arrive from
 * outside normal calls, and each getter returns the stored reference or null.
 */
package com.rensatec.mobile.pt.fundos.beans;

import com.rensatec.mobile.pt.contas.beans.InfoContaReduzidaOutput;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("unused")
public class InfoFundosInicialOutput implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<InfoFundoReduzidoOutput> listaInfoFundo;
    private List<CodigoDescricao> listaPeriodicidades;
    private InfoContaReduzidaOutput conta;

    public InfoContaReduzidaOutput getConta() {
        return conta;
    }

    public List<InfoFundoReduzidoOutput> getListaInfoFundo() {
        return listaInfoFundo;
    }

    public List<CodigoDescricao> getListaPeriodicidades() {
        return listaPeriodicidades;
    }
}
