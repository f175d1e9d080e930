/*
 * Request body that marks one alert as read or unread, or deletes it.
 * NotificationDo.changeNotification fills it. The alert is identified by tipoAlerta, timeStamp and
 * dataAlerta, and the requested changes are indEliminacao and indLeitura. The constants are the
 * only codes that changeNotification writes into those two indicator fields.
 */
package com.rensatec.mobile.pt.notifications.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class SetNotificacoesInput extends JSONRequestBody implements Serializable {

  /**
   * Shares the code "S" with STATE_READ; the meaning depends on which field carries it.
   */
  public final static String ACTION_DELETE = "S";

  /**
   * Has the same value as STATE_KEEP_CURRENT. changeNotification uses it when delete is false.
   */
  public final static String ACTION_KEEP = "";

  /**
   * changeNotification uses it when the read argument is null.
   */
  public final static String STATE_KEEP_CURRENT = "";

  public final static String STATE_READ = "S";

  public final static String STATE_UNREAD = "N";

  private static final long serialVersionUID = 1L;

  private String dataAlerta;

  private String indEliminacao;

  private String indLeitura;

  private String timeStamp;

  private String tipoAlerta;

  public String getDataAlerta() {
    return dataAlerta;
  }

  public String getIndEliminacao() {
    return indEliminacao;
  }

  public String getIndLeitura() {
    return indLeitura;
  }

  public String getTimeStamp() {
    return timeStamp;
  }

  public String getTipoAlerta() {
    return tipoAlerta;
  }

  public void setDataAlerta(String dataAlerta) {
    this.dataAlerta = dataAlerta;
  }

  public void setIndEliminacao(String indEliminacao) {
    this.indEliminacao = indEliminacao;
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
