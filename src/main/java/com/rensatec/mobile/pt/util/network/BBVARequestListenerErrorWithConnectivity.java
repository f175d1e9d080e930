/*
 * Error listener that also receives CodigoDescricao entries together with a flag for network
 * connectivity.
 */
package com.rensatec.mobile.pt.util.network;

import com.android.volley.Response;

import java.util.List;

public interface BBVARequestListenerErrorWithConnectivity extends Response.ErrorListener {

    void onBBVAError(List<CodigoDescricao> codigoDescricoes, boolean isConnected);

}
