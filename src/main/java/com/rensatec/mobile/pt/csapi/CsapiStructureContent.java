/*
 * Holds the version list found under structure_versions. The list starts null, so a missing key
 * leaves it null rather than empty, and callers must check it before iterating.
 */
package com.rensatec.mobile.pt.csapi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CsapiStructureContent implements Serializable {

  @Expose
  @SerializedName("structure_versions")
  private List<CsapiStructureVersion> structureVersions = null;

  public List<CsapiStructureVersion> getStructureVersions() {
    return structureVersions;
  }

  public void setStructureVersions(final List<CsapiStructureVersion> structureVersions) {
    this.structureVersions = structureVersions;
  }

}
