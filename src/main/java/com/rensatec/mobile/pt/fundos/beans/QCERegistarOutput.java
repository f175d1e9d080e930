/*
 * Registration result: the list of produced documents, the test date, the test id and the result.
 * Every value is null when absent, and there are only getters, so callers can only read it.
 */
package com.rensatec.mobile.pt.fundos.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Resultado do registo QCE.
 */
@SuppressWarnings("unused")
public class QCERegistarOutput implements Serializable {
    private List<QCEDocument> documentList;
    private String testDate;
    private String testId;
    private String testResult;

    public List<QCEDocument> getDocumentList() {
        return documentList;
    }

    public String getTestDate() {
        return testDate;
    }

    public String getTestId() {
        return testId;
    }

    public String getTestResult() {
        return testResult;
    }
}
