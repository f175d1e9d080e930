/*
 * Holds the Android entry of a settings tree read by Gson, which maps each field to the JSON key
 * in its SerializedName annotation; CsapiAppVersion keeps one instance under its Android key. The
 * class has no logic of its own, and its getters and setters only copy references, so any check on
 * versions or links is left to the code that reads this object.
 */
package com.rensatec.mobile.pt.csapi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Android
 * 
 */
public class CsapiAndroid implements Serializable {

  @Expose
  @SerializedName("adviceVersion")
  private String adviceVersion;

  @Expose
  @SerializedName("appStoreUrl")
  private String appStoreUrl;

  @Expose
  @SerializedName("enableNews")
  private String enableNews;

  /**
   * This is the only field here that is not a String, and as a boxed Boolean it stays null when
   * the key is absent from the JSON, so callers that unbox it must handle null first.
   */
  @Expose
  @SerializedName("forceUseBMovil")
  private Boolean forceUseBMovil;

  @Expose
  @SerializedName("linkNews")
  private String linkNews;

  /**
   * minOsVersion and minVersion are kept as raw strings, and nothing in this class parses or
   * compares them.
   */
  @Expose
  @SerializedName("minOsVersion")
  private String minOsVersion;

  @Expose
  @SerializedName("minVersion")
  private String minVersion;

  @Expose
  @SerializedName("packageId")
  private String packageId;

  public String getAdviceVersion() {
    return adviceVersion;
  }

  public String getAppStoreUrl() {
    return appStoreUrl;
  }

  public String getEnableNews() {
    return enableNews;
  }

  public Boolean getForceUseBMovil() {
    return forceUseBMovil;
  }

  public String getLinkNews() {
    return linkNews;
  }

  public String getMinOsVersion() {
    return minOsVersion;
  }

  public String getMinVersion() {
    return minVersion;
  }

  public String getPackageId() {
    return packageId;
  }

  public void setAdviceVersion(final String adviceVersion) {
    this.adviceVersion = adviceVersion;
  }

  public void setAppStoreUrl(final String appStoreUrl) {
    this.appStoreUrl = appStoreUrl;
  }

  public void setEnableNews(final String enableNews) {
    this.enableNews = enableNews;
  }

  public void setForceUseBMovil(final Boolean forceUseBMovil) {
    this.forceUseBMovil = forceUseBMovil;
  }

  public void setLinkNews(final String linkNews) {
    this.linkNews = linkNews;
  }

  public void setMinOsVersion(final String minOsVersion) {
    this.minOsVersion = minOsVersion;
  }

  public void setMinVersion(final String minVersion) {
    this.minVersion = minVersion;
  }

  public void setPackageId(final String packageId) {
    this.packageId = packageId;
  }

}
