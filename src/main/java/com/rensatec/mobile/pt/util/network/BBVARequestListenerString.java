/*
 * String listener with extra overloads for replies given as a JSONObject or a JSONArray.
 */
package com.rensatec.mobile.pt.util.network;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public interface BBVARequestListenerString extends Response.Listener<String> {

    void onResponse(JSONObject jsonObject);

    void onResponse(JSONArray jsonArray);

}
