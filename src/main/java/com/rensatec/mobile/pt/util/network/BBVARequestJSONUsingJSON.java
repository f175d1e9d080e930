/*
 * Sends a JSON body, POST by default, with the same fixed Accept and Accept-Language headers as
 * the form request, and routes parsing and delivery through RequestUtils. The body can be a
 * JSONObject, which is serialized with toString, or a ready string. Both paths end in
 * JsonRequest's string constructor, and the listener, error listener, error message and TAG are
 * stored for processDeliverResponse.
 */
package com.rensatec.mobile.pt.util.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BBVARequestJSONUsingJSON extends JsonRequest<JSONObject> {

    private BBVARequestListenerJSON mListener;
    private Response.ErrorListener mErrorListener;
    private String mErrorMessage;
    private final String TAG;

    public BBVARequestJSONUsingJSON(String url, JSONObject jsonRequest, BBVARequestListenerJSON listener, Response.ErrorListener errorListener, String errorMessage, String TAG) {
        this(Method.POST, url, jsonRequest, listener, errorListener, errorMessage, TAG);

    }

    @Override
    public String getBodyContentType()
    {
        return "application/json";
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();

        headers.put("Accept", "*/*");
        headers.put("Accept-Language", "pt-PT;q=1, en;q=0.9, es;q=0.8, fr;q=0.7, de;q=0.6, zh-Hans;q=0.5");

        return headers;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        return RequestUtils.parseNetworkResponse(response);
    }

    public BBVARequestJSONUsingJSON(String url, String body, BBVARequestListenerJSON listener, Response.ErrorListener errorListener, String errorMessage, String TAG) {
        // The third argument is a String, so this call resolves to the string-body constructor
        // below, not the JSONObject one.
        this(Method.POST, url, body.toString(), listener, errorListener, errorMessage, TAG);
    }

    @Override
    protected void deliverResponse(JSONObject jsonResponse) {
        // Overrides JsonRequest's delivery, so the listener given to super is reached only through
        // RequestUtils.
        RequestUtils.processDeliverResponse(jsonResponse, mListener, mErrorListener,mErrorMessage,TAG);
    }

    public BBVARequestJSONUsingJSON(int method, String url, JSONObject jsonRequest, BBVARequestListenerJSON listener, Response.ErrorListener errorListener, String errorMessage, String TAG) {
        // jsonRequest must be non-null, since it is serialized here before the parent constructor
        // runs.
        super(method, url, jsonRequest.toString(), listener, errorListener);
        this.mListener = listener;
        this.mErrorListener = errorListener;
        this.mErrorMessage = errorMessage;
        this.TAG = TAG;
    }

    public BBVARequestJSONUsingJSON(int method, String url, String jsonRequest, BBVARequestListenerJSON listener, Response.ErrorListener errorListener, String errorMessage, String TAG) {
        // JsonRequest turns this string into the body bytes in getBody, so it is sent exactly as
        // given.
        super(method, url, jsonRequest, listener, errorListener);
        this.mListener = listener;
        this.mErrorListener = errorListener;
        this.mErrorMessage = errorMessage;
        this.TAG = TAG;
    }
}
