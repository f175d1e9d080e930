/*
 * Request body asking for one page of QCE questions by date id, page number and test id. Each
 * value stays null until its setter is called.
 */
package com.rensatec.mobile.pt.fundos.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class QCELayoutInput extends JSONRequestBody implements Serializable {

    private String dateId;
    private Integer pageNumber;
    private String testId;

    public void setDateId(String dateId) {
        this.dateId = dateId;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setTestId(String testId) {
        this.testId = testId;
    }
}
