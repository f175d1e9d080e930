/*
 * Carries the payload found under the data key of both CsapiEI and CsapiPR, so both share one
 * shape. Gson fills each field from the JSON key in its SerializedName annotation, and where the
 * Java name differs, as for the banner URLs, only the annotation decides the key, so renaming a
 * field leaves the wire format unchanged. Details for each platform come through appVersion, which
 * leads to CsapiAppVersion. Every accessor just stores or returns the reference, with no
 * validation.
 */
package com.rensatec.mobile.pt.csapi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CsapiData implements Serializable {

  /**
   * This is the only nested object in this class, and it stays null if the JSON lacks appVersion,
   * so callers walking on to getAndroid or getiOS must check it first.
   */
  @Expose
  @SerializedName("appVersion")
  private CsapiAppVersion appVersion;

  @Expose
  @SerializedName("codPosSede")
  private String codPosSede;

  @Expose
  @SerializedName("email")
  private String email;

  @Expose
  @SerializedName("initialURL")
  private String initialURL;

  /**
   * Latitude and longitude arrive as strings, not numbers, so any numeric use needs parsing by the
   * caller, which must also handle null or malformed values.
   */
  @Expose
  @SerializedName("latitudeSede")
  private String latitudeSede;

  @Expose
  @SerializedName("legalTermsFilename")
  private String legalTermsFilename;

  /**
   * The timestamp is also kept as an unparsed string, and nothing here ties it to
   * legalTermsFilename; the two are stored on their own.
   */
  @Expose
  @SerializedName("legalTermsTimestamp")
  private String legalTermsTimestamp;

  @Expose
  @SerializedName("longitudeSede")
  private String longitudeSede;

  @Expose
  @SerializedName("mensagemSlod")
  private String mensagemSlod;

  @Expose
  @SerializedName("moradaSede")
  private String moradaSede;

  @Expose
  @SerializedName("prefixoCartao")
  private String prefixoCartao;

  @Expose
  @SerializedName("telefoneEstrangeiroSede")
  private String telefoneEstrangeiroSede;

  @Expose
  @SerializedName("telefoneSede")
  private String telefoneSede;

  @Expose
  @SerializedName("urlAgencias")
  private String urlAgencias;

  /**
   * The Java name drops the underscore used in the JSON key, so keep the SerializedName value
   * exactly as it is, or Gson will no longer match this field to the key urlBanner_android.
   */
  @Expose
  @SerializedName("urlBanner_android")
  private String urlBannerAndroid;

  /**
   * Mapped the same way as the Android banner field, here for the key urlBanner_ios.
   */
  @Expose
  @SerializedName("urlBanner_ios")
  private String urlBannerIos;

  /**
   * Like the other URL fields, it is stored as a plain string with no format check.
   */
  @Expose
  @SerializedName("urlPrecario")
  private String urlPrecario;

  @Expose
  @SerializedName("urlReleaseNotes")
  private String urlReleaseNotes;

  public CsapiAppVersion getAppVersion() {
    return appVersion;
  }

  public String getCodPosSede() {
    return codPosSede;
  }

  public String getEmail() {
    return email;
  }

  public String getInitialURL() {
    return initialURL;
  }

  public String getLatitudeSede() {
    return latitudeSede;
  }

  public String getLegalTermsFilename() {
    return legalTermsFilename;
  }

  public String getLegalTermsTimestamp() {
    return legalTermsTimestamp;
  }

  public String getLongitudeSede() {
    return longitudeSede;
  }

  public String getMensagemSlod() {
    return mensagemSlod;
  }

  public String getMoradaSede() {
    return moradaSede;
  }

  public String getPrefixoCartao() {
    return prefixoCartao;
  }

  public String getTelefoneEstrangeiroSede() {
    return telefoneEstrangeiroSede;
  }

  public String getTelefoneSede() {
    return telefoneSede;
  }

  public String getUrlAgencias() {
    return urlAgencias;
  }

  public String getUrlBannerAndroid() {
    return urlBannerAndroid;
  }

  public String getUrlBannerIos() {
    return urlBannerIos;
  }

  public String getUrlPrecario() {
    return urlPrecario;
  }

  public String getUrlReleaseNotes() {
    return urlReleaseNotes;
  }

  public void setAppVersion(final CsapiAppVersion appVersion) {
    this.appVersion = appVersion;
  }

  public void setCodPosSede(final String codPosSede) {
    this.codPosSede = codPosSede;
  }

  public void setEmail(final String email) {
    this.email = email;
  }

  public void setInitialURL(final String initialURL) {
    this.initialURL = initialURL;
  }

  public void setLatitudeSede(final String latitudeSede) {
    this.latitudeSede = latitudeSede;
  }

  public void setLegalTermsFilename(final String legalTermsFilename) {
    this.legalTermsFilename = legalTermsFilename;
  }

  public void setLegalTermsTimestamp(final String legalTermsTimestamp) {
    this.legalTermsTimestamp = legalTermsTimestamp;
  }

  public void setLongitudeSede(final String longitudeSede) {
    this.longitudeSede = longitudeSede;
  }

  public void setMensagemSlod(final String mensagemSlod) {
    this.mensagemSlod = mensagemSlod;
  }

  public void setMoradaSede(final String moradaSede) {
    this.moradaSede = moradaSede;
  }

  public void setPrefixoCartao(final String prefixoCartao) {
    this.prefixoCartao = prefixoCartao;
  }

  public void setTelefoneEstrangeiroSede(final String telefoneEstrangeiroSede) {
    this.telefoneEstrangeiroSede = telefoneEstrangeiroSede;
  }

  public void setTelefoneSede(final String telefoneSede) {
    this.telefoneSede = telefoneSede;
  }

  public void setUrlAgencias(final String urlAgencias) {
    this.urlAgencias = urlAgencias;
  }

  public void setUrlBannerAndroid(final String urlBannerAndroid) {
    this.urlBannerAndroid = urlBannerAndroid;
  }

  public void setUrlBannerIos(final String urlBannerIos) {
    this.urlBannerIos = urlBannerIos;
  }

  public void setUrlPrecario(final String urlPrecario) {
    this.urlPrecario = urlPrecario;
  }

  public void setUrlReleaseNotes(final String urlReleaseNotes) {
    this.urlReleaseNotes = urlReleaseNotes;
  }

}
