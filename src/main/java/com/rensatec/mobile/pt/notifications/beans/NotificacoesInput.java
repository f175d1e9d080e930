package com.rensatec.mobile.pt.notifications.beans;

import android.content.Context;
import android.content.res.Resources;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class NotificacoesInput extends JSONRequestBody implements Serializable {

  public enum AlertType {
    ALL("T", R.string.meumenu_alldomornots),
    REQUIRES_ACTION("A", R.string.meumenu_allrequestdecision),
    INFORMATIVE("I", R.string.meumenu_allinformdnots),
    IMPORTANT("U", R.string.meumenu_allimportantnots);

    private String mAlertType;
    private int mName;

    private AlertType(String queryType, int resId) {
      mAlertType = queryType;
      mName = resId;
    }

    /**
     * Resolves the display label with the given context. If the resource cannot be found, it
     * returns an empty string instead of throwing.
     */
    public String getName(Context context) {
      try {
        return context.getString(mName);
      } catch (Resources.NotFoundException e) {
        return "";
      }
    }

    public String getTypeAsString() {
      return mAlertType;
    }
  }

  public enum State {

    /**
     * The query codes are N for UNREAD, S for READ and T for ALL.
     */
    UNREAD("N", R.string.alerts_state_unread), READ("S", R.string.alerts_state_read), ALL("T",
        R.string.alerts_state_all);

    private String mStateType;
    private int mName;

    private State(String queryType, int resId) {
      mStateType = queryType;
      mName = resId;
    }

    public String getName(Context context) {
      try {
        return context.getString(mName);
      } catch (Resources.NotFoundException e) {
        return "";
      }
    }

    public String getTypeAsString() {
      return mStateType;
    }

  }

  private static final long serialVersionUID = 1L;

  /**
   * The field is boxed so that it can be left unset.
   */
  private Integer indiceMov;

  private String tipo;

  private String tipoAlerta;

  /**
   * Unboxes the Integer field, so calling this before setIndiceMov, or after setting null, throws
   * NullPointerException.
   */
  public int getIndiceMov() {
    return indiceMov;
  }

  public String getTipo() {
    return this.tipo;
  }

  public String getTipoAlerta() {
    return tipoAlerta;
  }

  public void setIndiceMov(Integer indiceMov) {
    this.indiceMov = indiceMov;
  }

  public void setTipo(String tipo) {
    this.tipo = tipo;
  }

  public void setTipoAlerta(String tipoAlerta) {
    this.tipoAlerta = tipoAlerta;
  }

}
