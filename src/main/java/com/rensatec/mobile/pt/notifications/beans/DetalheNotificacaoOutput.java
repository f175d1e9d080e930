/*
 * One alert as returned by the server: code, type, description, read indicator, date parts,
 * timestamp, and a list of code/description fields. NotificationDo reads the code, timestamp and
 * date from it to build a SetNotificacoesInput. codigoAlerta has no setter here, so it is set only
 * from outside the class, for example by deserialization.
 */
package com.rensatec.mobile.pt.notifications.beans;

import com.rensatec.mobile.pt.util.network.CodigoDescricao;

import java.io.Serializable;
import java.util.List;

public class DetalheNotificacaoOutput implements Serializable {

  private static final long serialVersionUID = 1L;

  private String codigoAlerta;
  private List<String> data;
  private String descricao;
  private String indLeitura;
  private List<CodigoDescricao> listaCampos;
  private String timeStamp;
  private String tipoAlerta;

  public String getCodigoAlerta() {
    return this.codigoAlerta;
  }

  /**
   * The date comes as a list of strings; NotificationDo passes it to DateUtils.toIsoDate.
   */
  public List<String> getData() {
    return this.data;
  }

  public String getDescricao() {
    return this.descricao;
  }

  public String getIndLeitura() {
    return this.indLeitura;
  }

  public List<CodigoDescricao> getListaCampos() {
    return this.listaCampos;
  }

  public String getTimeStamp() {
    return this.timeStamp;
  }

  public String getTipoAlerta() {
    return this.tipoAlerta;
  }

  public void setData(List<String> data) {
    this.data = data;
  }

  public void setDescricao(String descricao) {
    this.descricao = descricao;
  }

  /**
   * This setter is named differently from the field: it writes listaCampos, and getListaCampos
   * reads it back.
   */
  public void setDetalhe(List<CodigoDescricao> detalhe) {
    this.listaCampos = detalhe;
  }

  public void setIndLeitura(String indLeitura) {
    this.indLeitura = indLeitura;
  }

  public void setTimeStamp(String timeStamp) {
    this.timeStamp = timeStamp;
  }

  public void setTipoAlerta(String tipoAlerta) {
    this.tipoAlerta = tipoAlerta;
  }

}
