/*
 * Groups the per-platform version settings: its Android and iOS keys deserialize into CsapiAndroid
 * and CsapiIOS, and CsapiData reaches both through its appVersion field.
 */
package com.rensatec.mobile.pt.csapi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CsapiAppVersion implements Serializable {

  @Expose
  @SerializedName("Android")
  private CsapiAndroid android;

  @Expose
  @SerializedName("iOS")
  private CsapiIOS iOS;

  public CsapiAndroid getAndroid() {
    return android;
  }

  public CsapiIOS getiOS() {
    return iOS;
  }

  public void setAndroid(final CsapiAndroid android) {
    this.android = android;
  }

  public void setiOS(final CsapiIOS iOS) {
    this.iOS = iOS;
  }

}
