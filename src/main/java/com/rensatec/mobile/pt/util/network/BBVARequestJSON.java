/*
 * Issues a form-encoded request, POST by default, with fixed Accept and Accept-Language headers,
 * and hands parsing and delivery to RequestUtils. The constructor stores the JSON listener, error
 * listener, error message and TAG because Request itself keeps only the error listener.
 * deliverResponse passes all of them to processDeliverResponse.
 */
package com.rensatec.mobile.pt.util.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BBVARequestJSON extends Request<JSONObject> {

    private BBVARequestListenerJSON mListener;
    private Response.ErrorListener mErrorListener;
    private String mErrorMessage;
    private final String TAG;

    public BBVARequestJSON(String url, BBVARequestListenerJSON listener, Response.ErrorListener errorListener, String errorMessage, String TAG) {
        this(Method.POST, url, listener, errorListener, errorMessage, TAG);

    }

    @Override
    public String getBodyContentType()
    {
        return "application/x-www-form-urlencoded";
    }

    @Override
    public Map<String, String> getHeaders() {
        // A new map per call replaces Volley's default empty header map, so these two headers are
        // the only ones this class adds.
        Map<String, String> headers = new HashMap<String, String>();

        headers.put("Accept", "*/*");
        // Portuguese is ranked first with q=1, and the other languages follow with falling
        // weights.
        headers.put("Accept-Language", "pt-PT;q=1, en;q=0.9, es;q=0.8, fr;q=0.7, de;q=0.6, zh-Hans;q=0.5");

        return headers;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        return RequestUtils.parseNetworkResponse(response);
    }

    public BBVARequestJSON(int method, String url, BBVARequestListenerJSON listener, Response.ErrorListener errorListener, String errorMessage, String TAG) {
        super(method, url, errorListener);
        this.mListener = listener;
        this.mErrorListener = errorListener;
        this.mErrorMessage = errorMessage;
        this.TAG = TAG;
    }

    @Override
    protected void deliverResponse(JSONObject jsonResponse) {
        RequestUtils.processDeliverResponse(jsonResponse, mListener, mErrorListener,mErrorMessage,TAG);

    }

}
