/*
 * Pairs an operation type, given as a CodigoDescricao, with a list of DadoOperativa entries; the
 * getters and setters store and return the list reference itself, so a change made through either
 * side is shared.
 */
package com.rensatec.mobile.pt.evlavio.beans;

import com.rensatec.mobile.pt.util.network.CodigoDescricao;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class TipoOperacaoOutput implements Serializable {

  private List<DadoOperativa> dados;

  private CodigoDescricao tipoOperacao;

  public List<DadoOperativa> getDados() {
    return dados;
  }

  public CodigoDescricao getTipoOperacao() {
    return tipoOperacao;
  }

  public void setDados(final List<DadoOperativa> dados) {
    this.dados = dados;
  }

  public void setTipoOperacao(final CodigoDescricao tipoOperacao) {
    this.tipoOperacao = tipoOperacao;
  }
}
