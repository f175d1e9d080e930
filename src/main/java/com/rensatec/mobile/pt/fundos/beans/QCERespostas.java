/*
 * One answer to register for a QCE question: the issue id, the chosen answer id and an answer
 * body, each with a getter and a setter.
 */
package com.rensatec.mobile.pt.fundos.beans;

import java.io.Serializable;

/**
 * Resposta a uma pergunta QCE.
 */

@SuppressWarnings("unused")
public class QCERespostas implements Serializable {
    private Integer issueID;
    private Integer issueAnswerID;
    private String issueAnswerBody;

    /**
     * The third argument, named answerBody, is stored in issueAnswerBody. The ids are boxed
     * Integer, so null is accepted and passed through unchecked.
     */
    public QCERespostas(Integer issueID, Integer issueAnswerID, String answerBody) {
        this.issueID = issueID;
        this.issueAnswerID = issueAnswerID;
        this.issueAnswerBody = answerBody;
    }

    public String getIssueAnswerBody() {
        return issueAnswerBody;
    }

    public Integer getIssueAnswerID() {
        return issueAnswerID;
    }

    public Integer getIssueID() {
        return issueID;
    }

    /**
     * Writes issueAnswerBody, despite the parameter name.
     */
    public void setIssueAnswerBody(String answerBody) {
        this.issueAnswerBody = answerBody;
    }

    public void setIssueAnswerID(Integer issueAnswerID) {
        this.issueAnswerID = issueAnswerID;
    }

    public void setIssueID(Integer issueID) {
        this.issueID = issueID;
    }
}
