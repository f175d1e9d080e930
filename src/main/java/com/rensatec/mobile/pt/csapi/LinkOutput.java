/*
 * Holds one body string read from JSON; with no setter, only Gson's reflective deserialization can
 * fill it.
 */
package com.rensatec.mobile.pt.csapi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LinkOutput implements Serializable {

  @Expose
  @SerializedName("body")
  private String body;

  public String getBody() {
    return body;
  }

}
