package com.rensatec.mobile.pt.util.network;

import com.android.volley.Response;

/**
 * Extends raw Response.Listener, so implementers also need onResponse(Object) besides this
 * overload.
 */
public interface BBVARequestListenerBoolean extends Response.Listener{

    void onResponse(Boolean bool);

}
