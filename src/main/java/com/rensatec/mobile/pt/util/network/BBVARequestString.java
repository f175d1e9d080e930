/*
 * Form-encoded request whose reply body is decoded with a chosen charset by
 * RequestUtils.parseNetworkResponseAsString and passed as-is to a plain string listener. Unlike
 * the JSON request classes, delivery skips RequestUtils. errorMessage and TAG are only stored, in
 * protected fields that subclasses can read.
 */
package com.rensatec.mobile.pt.util.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

/**
 * Request whose response is delivered as a plain string instead of JSON.
 */
public class BBVARequestString extends Request<String> {

    protected Response.Listener<String> mListener;
    protected Response.ErrorListener mErrorListener;
    protected String errorMessage;
    /**
     * Given to parseNetworkResponseAsString on Volley's network thread to decode the response
     * bytes.
     */
    private String mCharset;
    protected final String TAG;


    public BBVARequestString(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String errorMessage, String charset, String TAG) {
        super(method, url, errorListener);
        this.mListener = listener;
        this.mErrorListener = errorListener;
        this.errorMessage = errorMessage;
        this.mCharset = charset;
        this.TAG = TAG;
    }

    @Override
    public String getBodyContentType()
    {
        return "application/x-www-form-urlencoded";
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        return RequestUtils.parseNetworkResponseAsString(response, mCharset);
    }


    @Override
    protected void deliverResponse(String response) {
        // A null listener is allowed; in that case the decoded string is dropped.
        if(mListener != null){
            mListener.onResponse(response);
        }
    }

}
