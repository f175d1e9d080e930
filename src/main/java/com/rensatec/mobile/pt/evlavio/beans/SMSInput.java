package com.rensatec.mobile.pt.evlavio.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

/**
 * Objecto JSON enviado ao servidor.
 * 
 */
public class SMSInput extends JSONRequestBody implements Serializable {

  /**
   * This is the only field the class adds. No serialVersionUID is declared, so a field change
   * alters the computed one and older serialized copies stop loading.
   */
  private String idInteraccao;

  /**
   * Identificador do interacção ao qual corresponde a operativa.
   * 
   * @return Identificador do interacção ao qual corresponde a operativa.
   */
  public String getIdInteraccao() {
    return idInteraccao;
  }

  /**
   * Identificador do interacção ao qual corresponde a operativa.
   * 
   * @param idInteraccao Identificador do interacção ao qual corresponde a operativa.
   */
  public void setIdInteraccao(final String idInteraccao) {
    this.idInteraccao = idInteraccao;
  }

}
