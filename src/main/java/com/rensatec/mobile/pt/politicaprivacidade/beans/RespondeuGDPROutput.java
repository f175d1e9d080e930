/*
 * Holds a single String, respondeuGDPR, read and written through one getter and one setter.
 */
package com.rensatec.mobile.pt.politicaprivacidade.beans;

/**
 * Unlike the other classes here, this one does not implement Serializable.
 */
public class RespondeuGDPROutput {

    private String respondeuGDPR;

    public String getRespondeuGDPR() {
        return respondeuGDPR;
    }

    public void setRespondeuGDPR(String respondeuGDPR) {
        this.respondeuGDPR = respondeuGDPR;
    }
}
