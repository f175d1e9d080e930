/*
 * Holds the environment list found under structure_environments for one structure version; like
 * structure_versions it starts null and stays null when the JSON omits the key, so check it before
 * iterating.
 */
package com.rensatec.mobile.pt.csapi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CsapiVersionNumber implements Serializable {
  
  @Expose
  @SerializedName("structure_environments")
  private List<CsapiStructureEnvironment> structureEnvironments = null;
  
  public List<CsapiStructureEnvironment> getStructureEnvironments() {
    return structureEnvironments;
  }
  
  public void setStructureEnvironments(final List<CsapiStructureEnvironment> structureEnvironments) {
    this.structureEnvironments = structureEnvironments;
  }
}
