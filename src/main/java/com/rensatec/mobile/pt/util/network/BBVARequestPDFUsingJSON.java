/*
 * Posts a JSON body, POST by default, and passes the parsed reply to
 * RequestUtils.processPDFDeliverResponse along with a name and an Android Context. The listener it
 * receives also accepts a DocumentoOutput and a File. The constructor keeps every argument for
 * that single delivery call, and parsing goes through the shared parseNetworkResponse.
 */
package com.rensatec.mobile.pt.util.network;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

public class BBVARequestPDFUsingJSON extends JsonObjectRequest {

    private BBVARequestListenerPdf mListener;
    private Response.ErrorListener mErrorListener;
    private String mErrorMessage;
    private final String TAG;
    /**
     * Passed unchanged to processPDFDeliverResponse; this class does nothing else with it.
     */
    private String nome;
    /**
     * Held for the lifetime of the request and handed to processPDFDeliverResponse.
     */
    private Context mContext;

    public BBVARequestPDFUsingJSON(String url, JSONObject jsonRequest, BBVARequestListenerPdf listener, Response.ErrorListener errorListener, String errorMessage, String TAG, String nome, Context context) {
        this(Request.Method.POST, url, jsonRequest, listener, errorListener, errorMessage, TAG, nome, context);

    }

    @Override
    public String getBodyContentType()
    {
        return "application/json";
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        return RequestUtils.parseNetworkResponse(response);
    }

    public BBVARequestPDFUsingJSON(int method, String url, JSONObject jsonRequest, BBVARequestListenerPdf listener, Response.ErrorListener errorListener, String errorMessage, String TAG, String nome, Context context) {
        super(method, url, jsonRequest, listener, errorListener);
        this.mListener = listener;
        this.mErrorListener = errorListener;
        this.mErrorMessage = errorMessage;
        this.TAG = TAG;
        this.nome = nome;
        this.mContext = context;
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        // Replaces JsonObjectRequest's delivery, so the parent class does not call the listener
        // given to super directly.
        RequestUtils.processPDFDeliverResponse(response, mListener, mErrorListener,mErrorMessage,TAG,nome, mContext);
    }

}
