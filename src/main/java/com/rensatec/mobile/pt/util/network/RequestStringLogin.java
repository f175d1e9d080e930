package com.rensatec.mobile.pt.util.network;

import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * Login request: the credentials go as a form-encoded POST and the reply is delivered as a plain
 * string, which the caller checks for errors and maps to the session.
 */
public class RequestStringLogin extends BBVARequestString {

    private final String username;
    private final String password;
    private final String client;
    private final String codDevice;

    public RequestStringLogin(String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String TAG, String username, String password, String client, String codDevice) {
        super(Method.POST, url, listener, errorListener, null, null, TAG);
        this.username = username;
        this.password = password;
        this.client = client;
        this.codDevice = codDevice;
    }

    @Override
    protected Map<String, String> getParams() {
        // Volley refuses a null value in the form, so an absent value goes as "".
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", username != null ? username : "");
        params.put("password", password != null ? password : "");
        params.put("client", client != null ? client : "");
        params.put("codDevice", codDevice != null ? codDevice : "");
        return params;
    }
}
