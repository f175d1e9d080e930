/*
 * Request body naming a contract and its sub-contract. It extends JSONRequestBody and has setters
 * only, so the two numbers can be written but not read back through this class.
 */
package com.rensatec.mobile.pt.leasing.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class LeasingsInput extends JSONRequestBody implements Serializable {

  private static final long serialVersionUID = 1L;

  private String numeroContracto;
  private String numeroSubContracto;

  public void setNumeroContracto(String numeroContracto) {
    this.numeroContracto = numeroContracto;
  }

  public void setNumeroSubContracto(String numeroSubContracto) {
    this.numeroSubContracto = numeroSubContracto;
  }

}
