package com.rensatec.mobile.pt.util.network;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Volley listener for JSON objects, with an overload for a plain yes/no result.
 */
public interface BBVARequestListenerBoolean extends Response.Listener<JSONObject> {

    void onResponse(Boolean bool);

}
