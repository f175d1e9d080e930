/*
 * Request body that registers QCE answers. It holds the list of answers, the test id and the test
 * time as a string.
 */
package com.rensatec.mobile.pt.fundos.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;
import java.util.List;

/**
 * Respostas QCE a registar.
 */
@SuppressWarnings("unused")
public class QCERegistarInput extends JSONRequestBody implements Serializable {
    /**
     * Each QCERespostas is an issue id with an answer id and a body; the list is stored by
     * reference, not copied.
     */
    private List<QCERespostas> listaRespostasQCE;
    private String testId;
    private String testTime;

    public void setListaRespostasQCE(List<QCERespostas> listaRespostasQCE) {
        this.listaRespostasQCE = listaRespostasQCE;
    }

    public void setTestId(String testId) {
        this.testId = testId;
    }

    public void setTestTime(String testTime) {
        this.testTime = testTime;
    }
}
