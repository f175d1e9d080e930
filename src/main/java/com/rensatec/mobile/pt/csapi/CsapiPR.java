/*
 * Wraps a single CsapiData under the data key, with the same shape as CsapiEI;
 * CsapiStructureEnvironment holds it under the PR key.
 */
package com.rensatec.mobile.pt.csapi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CsapiPR implements Serializable {

  @Expose
  @SerializedName("data")
  private CsapiData data;

  public CsapiData getData() {
    return data;
  }

  public void setData(final CsapiData data) {
    this.data = data;
  }

}
