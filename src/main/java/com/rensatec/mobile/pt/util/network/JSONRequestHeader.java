/*
 * Carries per-request metadata that JSONRequest serializes alongside every body: locale, app
 * version, a device tag, session id and a rooted flag. The shown code fills it through
 * getDefaultHeader, which reads each value from the MyApp singleton on every call, so a new
 * session id is picked up by the next request. Only country and language have public setters.
 */
package com.rensatec.mobile.pt.util.network;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.util.CountryCurrency;

@SuppressWarnings("unused")
public class JSONRequestHeader {
	private String language, country, appVersion, device, sessionId;
	private Boolean rooted;

	public static JSONRequestHeader getDefaultHeader() {
		CountryCurrency cc = MyApp.getInstance().getCountryCurrency();
		JSONRequestHeader h = new JSONRequestHeader();
		h.setCountry(cc.getCountry());
		h.setLanguage(cc.getLanguage());
		h.setAppVersion(MyApp.getInstance().getAppVersion());
		h.setDevice("A" + MyApp.getInstance().getDeviceInfo().getVersion());
		h.setSessionId(MyApp.getInstance().getSessionId());
		h.setRooted(MyApp.getInstance().isRooted());

		return h;

	}

	private void setAppVersion(String appVersionName) {
		appVersion = appVersionName;
	}

	private void setDevice(String a) {
		device = a;
	}

	private void setRooted(boolean rooted) {
		this.rooted = rooted;
	}

	private void setSessionId(String s) {
		sessionId = s;
	}

	public void setCountry(String c) {
		country = c;
	}

	public void setLanguage(String l) {
		language = l;
	}
}
