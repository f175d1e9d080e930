/*
 * Pairs a caller-supplied body with a default header built from app-wide state, then serializes
 * the pair to JSON with the app's Gson builder, as either a JSONObject or a String. Both factory
 * methods catch any exception, log only its message and return null, so callers must handle a null
 * result.
 */
package com.rensatec.mobile.pt.util.network;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.util.AppLog;

import org.json.JSONObject;

public class JSONRequest {
	private static final String TAG = "JSONRequest";

	/**
	 * Filled only by the constructor and read by Gson through reflection during serialization, so
	 * no code reads it directly.
	 */
	@SuppressWarnings("unused")
	private JSONRequestHeader header;
	@SuppressWarnings("unused")
	private JSONRequestBody body;

	private JSONRequest(JSONRequestBody b) {
		header = JSONRequestHeader.getDefaultHeader();
		body = b;
	}

	public static JSONObject createObjectRequest(JSONRequestBody body) {
		JSONObject json = null;
		try {
			JSONRequest request = new JSONRequest(body);
			json = new JSONObject(MyApp.getInstance().getGsonBuilder().create().toJson(request));
		} catch (Exception e) {
			AppLog.debug(TAG, e.getMessage());
		}
		return json;
	}

	public static String createRequest(JSONRequestBody body) {
		String json = null;
		try {
			JSONRequest request = new JSONRequest(body);
			json = MyApp.getInstance().getGsonBuilder().create().toJson(request);
		} catch (Exception e) {
			AppLog.debug(TAG, e.getMessage());
		}
		return json;
	}
}
