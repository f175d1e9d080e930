/*
 * Callback interface through which a connectivity check reports its boolean outcome.
 */
package com.rensatec.mobile.pt.util.network;

public interface IConnectivityResult {
	public void onConnectivityResult(boolean status);
}
