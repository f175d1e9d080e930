/*
 * Wraps a single CsapiData under the data key; CsapiStructureEnvironment holds it under the EI
 * key, next to CsapiPR, which has the same shape.
 */
package com.rensatec.mobile.pt.csapi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CsapiEI implements Serializable {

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
