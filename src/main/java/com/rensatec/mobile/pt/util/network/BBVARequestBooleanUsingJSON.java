/*
 * Sends a JSON body, POST by default, and routes the parsed reply through RequestUtils instead of
 * Volley's usual listener call. Parsing and delivery both go to RequestUtils helpers. The
 * listener, error listener, error message and TAG are kept only to hand to processDeliverResponse.
 */
package com.rensatec.mobile.pt.util.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

public class BBVARequestBooleanUsingJSON extends JsonObjectRequest {

    private BBVARequestListenerBoolean mListener;
    private Response.ErrorListener mErrorListener;
    private String mErrorMessage;
    private final String TAG;

    public BBVARequestBooleanUsingJSON(String url, JSONObject jsonRequest, BBVARequestListenerBoolean listener, Response.ErrorListener errorListener, String errorMessage, String TAG) {
        this(Method.POST, url, jsonRequest, listener, errorListener, errorMessage, TAG);

    }

    @Override
    public String getBodyContentType()
    {
        // Overrides JsonRequest's default content type, which also names a charset; the body bytes
        // are still built by the parent class.
        return "application/json";
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        return RequestUtils.parseNetworkResponse(response);
    }

    public BBVARequestBooleanUsingJSON(int method, String url, JSONObject jsonRequest, BBVARequestListenerBoolean listener, Response.ErrorListener errorListener, String errorMessage, String TAG) {
        super(method, url, jsonRequest, listener, errorListener);
        this.mListener = listener;
        this.mErrorListener = errorListener;
        this.mErrorMessage = errorMessage;
        this.TAG = TAG;
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        // Replaces JsonObjectRequest's own delivery, so the listener passed to super is reached
        // only through RequestUtils.
        RequestUtils.processDeliverResponse(response, mListener, mErrorListener,mErrorMessage,TAG);
    }

}
