package com.rensatec.mobile.pt.evlavio.beans;

import com.rensatec.mobile.pt.util.network.CodigoDescricao;

import java.io.Serializable;
import java.util.List;

/**
 * Resumo básico de uma operativa. Objecto de transporte entre servidor e cliente.
 * 
 */
public class ResumoOperativaOutput implements Serializable {

  /**
   * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding,
   * removing or retyping a field makes earlier serialized copies unreadable.
   */
  private List<String> dataInicio;

  private CodigoDescricao estado;

  private String idInteraccao;

  private String titulo;

  /**
   * Like dataInicio, this is kept as a list of strings. Nothing here parses it into a date.
   */
  private List<String> validade;

  /**
   * Data de início da operativa.
   * 
   * @return Data de início da operativa.
   */
  public List<String> getDataInicio() {
    // Returns the stored list itself, not a copy, so changes made by the caller also change this
    // object.
    return dataInicio;
  }

  /**
   * Estado em que se encontra a operativa na fase Resumo.
   * 
   * @return Estado em que se encontra a operativa na fase Resumo.
   */
  public CodigoDescricao getEstado() {
    return estado;
  }

  /**
   * Identificador do interacção ao qual corresponde a operativa.
   * 
   * @return Identificador do interacção ao qual corresponde a operativa.
   */
  public String getIdInteraccao() {
    return idInteraccao;
  }

  /**
   * Título da operativa correspondente ao interacção com o identificador idInteraccao
   * 
   * @return Título da operativa correspondente ao interacção com o identificador idInteraccao
   */
  public String getTitulo() {
    return titulo;
  }

  /**
   * Data máxima de assinatura da operativa.
   * 
   * @return Data máxima de assinatura da operativa.
   */
  public List<String> getValidade() {
    return validade;
  }

  /**
   * Data de início da operativa.
   * 
   * @param dataInicio Data de início da operativa.
   */
  public void setDataInicio(final List<String> dataInicio) {
    // Stores the caller's list as given. A null stays null and nothing here checks it.
    this.dataInicio = dataInicio;
  }

  /**
   * Estado em que se encontra a operativa na fase Resumo.
   * 
   * @param estado Estado em que se encontra a operativa na fase Resumo.
   */
  public void setEstado(final CodigoDescricao estado) {
    this.estado = estado;
  }

  /**
   * Identificador do interacção ao qual corresponde a operativa.
   * 
   * @param idInteraccao Identificador do interacção ao qual corresponde a operativa.
   */
  public void setIdInteraccao(final String idInteraccao) {
    this.idInteraccao = idInteraccao;
  }

  /**
   * Título da operativa correspondente ao interacção com o identificador idInteraccao
   * 
   * @param titulo Título da operativa correspondente ao interacção com o identificador idInteraccao
   */
  public void setTitulo(final String titulo) {
    this.titulo = titulo;
  }

  /**
   * Data máxima de assinatura da operativa.
   * 
   * @param validade Data máxima de assinatura da operativa.
   */
  public void setValidade(final List<String> validade) {
    this.validade = validade;
  }

}
