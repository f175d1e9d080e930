package com.rensatec.mobile.pt.util.network;

import com.android.volley.Response;

import org.json.JSONArray;

/**
 * Raw Response.Listener, so implementers must also provide onResponse(Object) besides the
 * JSONArray overload.
 */
public interface BBVARequestListenerJSON extends Response.Listener{

    void onResponse(JSONArray jsonArray);

}
