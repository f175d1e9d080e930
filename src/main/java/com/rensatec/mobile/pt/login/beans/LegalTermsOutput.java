package com.rensatec.mobile.pt.login.beans;

import android.text.TextUtils;

import java.io.Serializable;

import app.base.PrefsStore;

/**
 * The legal terms to show: the address of the HTML file and the timestamp of its version, which
 * is stored once the user accepts them.
 */
public class LegalTermsOutput implements Serializable {

  private static final long serialVersionUID = 1L;

  private String filename;
  private long timestamp = -1L;

  /**
   * The terms already on this device: the address and timestamp stored by the start-up check.
   */
  public static LegalTermsOutput getDevTerms() {
    LegalTermsOutput terms = new LegalTermsOutput();
    terms.setFilename(PrefsStore.getTermsUrl());
    terms.timestamp = PrefsStore.getTermsTimestamp();
    return terms;
  }

  public String getFilename() {
    return filename;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public void setFilename(String filename) {
    this.filename = filename;
  }

  /**
   * The configuration carries the timestamp as text; a missing one is stored as -1.
   */
  public void setTimestamp(String timestamp) {
    this.timestamp = TextUtils.isEmpty(timestamp) ? -1L : Long.parseLong(timestamp.trim());
  }
}
