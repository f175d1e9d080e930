/*
 * Request body naming a QCE test by id and reference, the same pair that InfoFundoOutput exposes
 * through getTestId and getTestRef.
 */
package com.rensatec.mobile.pt.fundos.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class QCEPrintInput  extends JSONRequestBody implements Serializable {

    private String testId;
    private String testRef;

    public void setTestId(String testId) {
        this.testId = testId;
    }

    public void setTestRef(String testRef) {
        this.testRef = testRef;
    }
}
