/*
 * Top of the settings tree: three plain string fields sit beside structure_content, which leads to
 * CsapiStructureContent, then to a list of versions, each with environments that hold the data.
 * Gson fills every field from its snake_case key through SerializedName. Nothing in this class
 * walks or checks the tree, so callers must check each level for null on the way down.
 */
package com.rensatec.mobile.pt.csapi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CsapiOutput implements Serializable {

  @Expose
  @SerializedName("structure_app")
  private String structureApp;

  @Expose
  @SerializedName("structure_content")
  private CsapiStructureContent structureContent;

  @Expose
  @SerializedName("structure_country")
  private String structureCountry;

  @Expose
  @SerializedName("structure_setting_key")
  private String structureSettingKey;

  public String getStructureApp() {
    return structureApp;
  }

  public CsapiStructureContent getStructureContent() {
    return structureContent;
  }

  public String getStructureCountry() {
    return structureCountry;
  }

  public String getStructureSettingKey() {
    return structureSettingKey;
  }

  public void setStructureApp(final String structureApp) {
    this.structureApp = structureApp;
  }

  public void setStructureContent(final CsapiStructureContent structureContent) {
    this.structureContent = structureContent;
  }

  public void setStructureCountry(final String structureCountry) {
    this.structureCountry = structureCountry;
  }

  public void setStructureSettingKey(final String structureSettingKey) {
    this.structureSettingKey = structureSettingKey;
  }
}
