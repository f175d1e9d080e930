/*
 * One element of the structure_environments list, holding a CsapiEI under the EI key and a CsapiPR
 * under the PR key; either one is null if its key is absent.
 */
package com.rensatec.mobile.pt.csapi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CsapiStructureEnvironment implements Serializable {
  
  @Expose
  @SerializedName("EI")
  private CsapiEI eI;
  
  @Expose
  @SerializedName("PR")
  private CsapiPR pR;
  
  public CsapiEI geteI() {
    return eI;
  }
  
  public CsapiPR getpR() {
    return pR;
  }
  
  public void seteI(final CsapiEI eI) {
    this.eI = eI;
  }
  
  public void setpR(final CsapiPR pR) {
    this.pR = pR;
  }
}
