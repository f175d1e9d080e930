/*
 * One entry of structure_versions, pairing a versionIdentifier with a nested CsapiVersionNumber.
 */
package com.rensatec.mobile.pt.csapi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CsapiStructureVersion implements Serializable {

  /**
   * This field has no Expose or SerializedName annotation, so a Gson instance set to skip fields
   * without Expose never reads or writes it, and only code can set it.
   */
  private String versionIdentifier;

  @Expose
  @SerializedName("versionNumber")
  private CsapiVersionNumber versionNumber;

  public String getVersionIdentifier() {
    return versionIdentifier;
  }

  public CsapiVersionNumber getVersionNumber() {
    return versionNumber;
  }

  public void setVersionIdentifier(final String versionIdentifier) {
    this.versionIdentifier = versionIdentifier;
  }

  public void setVersionNumber(final CsapiVersionNumber versionNumber) {
    this.versionNumber = versionNumber;
  }
}
