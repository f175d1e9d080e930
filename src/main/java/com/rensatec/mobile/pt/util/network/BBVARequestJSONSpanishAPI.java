/*
 * Builds a request, GET by default, whose reply is parsed by RequestUtils.parseNetworkResponse and
 * delivered through processDeliverResponseSpain rather than processDeliverResponse. No content
 * type or headers are set here, so Volley's defaults apply.
 */
package com.rensatec.mobile.pt.util.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONObject;

public class BBVARequestJSONSpanishAPI extends Request<JSONObject> {

    private BBVARequestListenerJSON mListener;
    private Response.ErrorListener mErrorListener;
    private String mErrorMessage;
    private final String TAG;

    public BBVARequestJSONSpanishAPI(String url, BBVARequestListenerJSON listener, Response.ErrorListener errorListener, String errorMessage, String TAG) {
        this(Method.GET, url, listener, errorListener, errorMessage, TAG);

    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        return RequestUtils.parseNetworkResponse(response);
    }

    public BBVARequestJSONSpanishAPI(int method, String url, BBVARequestListenerJSON listener, Response.ErrorListener errorListener, String errorMessage, String TAG) {
        // Request keeps only the error listener, so the success listener, message and TAG are
        // stored here for deliverResponse.
        super(method, url, errorListener);
        this.mListener = listener;
        this.mErrorListener = errorListener;
        this.mErrorMessage = errorMessage;
        this.TAG = TAG;
    }

    @Override
    protected void deliverResponse(JSONObject jsonResponse) {
        // The same fields that the other request classes pass to processDeliverResponse go to
        // processDeliverResponseSpain instead.
        RequestUtils.processDeliverResponseSpain(jsonResponse, mListener, mErrorListener, mErrorMessage, TAG);
    }

}
