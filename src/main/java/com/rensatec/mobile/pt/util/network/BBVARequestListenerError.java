/*
 * Error listener that can also receive a list of CodigoDescricao entries.
 */
package com.rensatec.mobile.pt.util.network;

import com.android.volley.Response;

import java.util.List;

public interface BBVARequestListenerError extends Response.ErrorListener {

    void onBBVAError(List<CodigoDescricao> codigoDescricoes);

}
