/*
 * One response page of notifications: a list of alert details plus an index and an indicator. The
 * index and indicator are boxed, so each can be null when the response does not carry it.
 */
package com.rensatec.mobile.pt.notifications.beans;

import java.io.Serializable;
import java.util.List;

public class NotificacoesOutput implements Serializable {

  private static final long serialVersionUID = 1L;

  public Integer getIndiceMov() {
    return indiceMov;
  }

  /**
   * Returns the boxed Boolean, which may be null; unboxing it directly would throw
   * NullPointerException.
   */
  public Boolean getIndicePag() {
    return indicePag;
  }

  public List<DetalheNotificacaoOutput> getListaNotificacoes() {
    return listaNotificacoes;
  }

  private Integer indiceMov;

  private Boolean indicePag;

  private List<DetalheNotificacaoOutput> listaNotificacoes;

  public void setIndiceMov(Integer indiceMov) {
    this.indiceMov = indiceMov;
  }

  public void setIndicePag(Boolean indicePag) {
    this.indicePag = indicePag;
  }

  public void setListaNotificacoes(List<DetalheNotificacaoOutput> listaNotificacoes) {
    this.listaNotificacoes = listaNotificacoes;
  }

}
