/*
 * Volley error type with no added state, whose three constructors pass straight through to the
 * matching VolleyError constructors.
 */
package com.rensatec.mobile.pt.util.network;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

public class InvalidSessionError extends VolleyError {
	public InvalidSessionError() {
	}

	public InvalidSessionError(NetworkResponse response) {
		super(response);
	}

	public InvalidSessionError(Throwable e) {
		super(e);
	}
}
