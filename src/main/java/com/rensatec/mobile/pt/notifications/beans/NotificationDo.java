/*
 * Builds the request that changes or deletes one alert. It copies the identifying fields from a
 * received DetalheNotificacaoOutput and maps the flags to codes. selected must not be null.
 */
package com.rensatec.mobile.pt.notifications.beans;

import com.rensatec.mobile.pt.util.DateUtils;

public class NotificationDo {

  public static SetNotificacoesInput changeNotification(DetalheNotificacaoOutput selected, Boolean read,
      boolean delete) {

    SetNotificacoesInput setNotificacoesInput = new SetNotificacoesInput();

    // true maps to ACTION_DELETE ("S"); false maps to ACTION_KEEP.
    setNotificacoesInput.setIndEliminacao(delete ? SetNotificacoesInput.ACTION_DELETE
        : SetNotificacoesInput.ACTION_KEEP);

    // The boxed read argument has three cases: null maps to STATE_KEEP_CURRENT, TRUE maps to "S",
    // and FALSE maps to "N".
    setNotificacoesInput.setIndLeitura(read != null ? read.booleanValue() ? SetNotificacoesInput.STATE_READ
        : SetNotificacoesInput.STATE_UNREAD : SetNotificacoesInput.STATE_KEEP_CURRENT);

    // The alert code, not its type, is sent as tipoAlerta.
    setNotificacoesInput.setTipoAlerta(selected.getCodigoAlerta());
    setNotificacoesInput.setTimeStamp(selected.getTimeStamp());
    setNotificacoesInput.setDataAlerta(DateUtils.toIsoDate(selected.getData()));

    return setNotificacoesInput;

  }

}
