/*
 * Groups a list of ResumoOperativaOutput summaries under a group name and an operativa given as a
 * CodigoDescricao; the accessors pass references through with no copying or checks.
 */
package com.rensatec.mobile.pt.evlavio.beans;

import com.rensatec.mobile.pt.util.network.CodigoDescricao;

import java.io.Serializable;
import java.util.List;

/**
 * Lista de operativas e respectivo tipo agrupado por grupo.
 * 
 */
public class TipoOperativaOutput implements Serializable {

  /**
   * Fixing the serial version at 1L keeps streams written earlier readable after compatible edits
   * to the class; changing the value makes older serialized instances fail to deserialize.
   */
  private static final long serialVersionUID = 1L;

  private String grupo;

  private CodigoDescricao operativa;

  private List<ResumoOperativaOutput> resumo;

  public String getGrupo() {
    return grupo;
  }

  public CodigoDescricao getOperativa() {
    return operativa;
  }

  public List<ResumoOperativaOutput> getResumo() {
    return resumo;
  }

  public void setGrupo(final String grupo) {
    this.grupo = grupo;
  }

  public void setOperativa(final CodigoDescricao operativa) {
    this.operativa = operativa;
  }

  public void setResumo(final List<ResumoOperativaOutput> resumo) {
    this.resumo = resumo;
  }
}
