/*
 * Holds the details of one leasing contract as received, read-only. No setters or constructor
 * write the fields, so they can only be filled by deserialization or reflection. Each getter
 * returns the stored reference, lists included, without copying.
 */
package com.rensatec.mobile.pt.leasing.beans;

import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.Valor;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;

import java.io.Serializable;
import java.util.List;

public class InfoLeasingOutput implements Serializable {

  private static final long serialVersionUID = 1L;

  private String contaAssociada;
  private String contracto;
  /**
   * The dates are kept as lists of strings and are not parsed here; a field left unset is returned
   * as null.
   */
  private List<String> dataExpiracao;
  private List<String> dataProximaPrestacao;
  private List<CodigoDescricao> intervinientes;
  private Valor montantePendente;
  private Valor montanteTotal;
  private List<CodigoDescricao> parametros;
  private String prazo;
  private Valor proximaPrestacao;

  public String getContaAssociada() {
    return contaAssociada;
  }

  public String getContracto() {
    return contracto;
  }

  public List<String> getDataExpiracao() {
    return dataExpiracao;
  }

  public List<String> getDataProximaPrestacao() {
    return dataProximaPrestacao;
  }

  public List<CodigoDescricao> getIntervinientes() {
    return intervinientes;
  }

  public Valor getMontantePendente() {
    return montantePendente;
  }

  public Valor getMontanteTotal() {
    return montanteTotal;
  }

  public List<CodigoDescricao> getParametros() {
    return parametros;
  }

  public String getPrazo() {
    return prazo;
  }

  public Valor getProximaPrestacao() {
    return proximaPrestacao;
  }

}
