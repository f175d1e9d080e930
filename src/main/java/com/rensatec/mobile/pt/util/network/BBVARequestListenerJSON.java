package com.rensatec.mobile.pt.util.network;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Volley listener for JSON objects, with an overload for replies whose body is a JSONArray.
 */
public interface BBVARequestListenerJSON extends Response.Listener<JSONObject> {

    void onResponse(JSONArray jsonArray);

}
