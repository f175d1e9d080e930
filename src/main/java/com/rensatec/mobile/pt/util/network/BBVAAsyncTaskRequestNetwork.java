/*
 * Checks off the main thread whether the connectivity-check URL answers, then hands a boolean to
 * the callback given at construction. doInBackground opens the connection with one-second timeouts
 * and keeps the HTTP status as text. onPostExecute passes the result on and does nothing when the
 * callback is null.
 */
package com.rensatec.mobile.pt.util.network;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.util.AppLog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class BBVAAsyncTaskRequestNetwork extends AsyncTask<Void, Void, Boolean> {

    private final String TAG = BBVAAsyncTaskRequestNetwork.class.getSimpleName();

    private IConnectivityResult mRequest;

    public BBVAAsyncTaskRequestNetwork(IConnectivityResult request) {
        mRequest = request;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // The empty default makes any failure before a status is read return false.
        String response = "";

        try {
            HttpURLConnection urlc = null;
            try {
                Uri.Builder builder = Uri.parse(MyApp.connectivityCheckUrl).buildUpon();

                URL url = new URL(builder.build().toString());

                urlc = (HttpURLConnection) url.openConnection();
                urlc.setRequestProperty("User-Agent", "test");
                urlc.setRequestProperty("Connection", "close");
                urlc.setConnectTimeout(1000);
                urlc.setReadTimeout(1000);
                urlc.connect();

                // A 204 status becomes "204", which passes the startsWith("2") test.
                response = String.valueOf(urlc.getResponseCode());
            } catch (IOException e) {
                AppLog.debug(TAG, "Error checking internet connection: " + e.getMessage());
                if (urlc != null) {
                    // If this second read also throws, the outer catch handles it and response
                    // stays empty.
                    response = String.valueOf(urlc.getResponseCode());
                }
            }
        } catch (Exception e) {
            AppLog.debug(TAG, e.getMessage());
        }

        // Any 2xx or a 401 means the server was reached
        return (!TextUtils.isEmpty(response) && (response.startsWith("2") ||
                response.equalsIgnoreCase("401")));
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (mRequest != null) {
            mRequest.onConnectivityResult(result);
        }
    }
}
