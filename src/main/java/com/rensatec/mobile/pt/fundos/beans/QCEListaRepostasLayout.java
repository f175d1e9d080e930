/*
 * One QCE question with its texts (pre-text, title, question, text), its identifiers (issue, issue
 * question, level), its question and answer types, a forced flag, the possible answers and a free
 * answer body. Every field has a setter, so the same object can carry the user's reply in
 * answerBody alongside the layout it came with.
 */
package com.rensatec.mobile.pt.fundos.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Pergunta do layout QCE com as respetivas respostas.
 *
 * @see com.rensatec.mobile.pt.fundos.beans.QCEMultiAnswers
 */
@SuppressWarnings("unused")
public class QCEListaRepostasLayout implements Serializable {

    /**
     * Typed as Object, so whatever structure arrives is kept as it is; callers must test the
     * runtime type before using it, and the same holds for questionType.
     */
    private Object answerType;
    /**
     * Stored by reference; the QCEMultiAnswers in it are mutable, so changing selected on one
     * changes this question's state.
     */
    private List<QCEMultiAnswers> answers;
    private Boolean forceQuestion;
    private Integer idLevel;
    private Integer issueID;
    private Integer issueQuestionID;
    private Object questionType;
    private String preText;
    private String question;
    private String title;
    private String text;

    /**
     * Kept apart from the layout fields; set through setAnswerBody or the constructor's last
     * argument, and of the same String type as the body QCERespostas carries.
     */
    private String answerBody;

    /**
     * Argument order differs from field order. It runs text, issueID, forceQuestion,
     * issueQuestionID, questionType before answerType, idLevel, then the texts, answers and
     * finally answerBody. Swapping two String or two Integer arguments compiles without error.
     */
    public QCEListaRepostasLayout(String text, Integer issueID, Boolean forceQuestion, Integer issueQuestionID,
                                  Object questionType, Object answerType, Integer idLevel, String preText,
                                  String title, String question, List<QCEMultiAnswers> answers, String answerBody) {
        this.text = text;
        this.issueID = issueID;
        this.forceQuestion = forceQuestion;
        this.issueQuestionID = issueQuestionID;
        this.questionType = questionType;
        this.answerType = answerType;
        this.idLevel = idLevel;
        this.preText = preText;
        this.title = title;
        this.question = question;
        this.answers = answers;
        this.answerBody = answerBody;
    }

    public String getAnswerBody() {
        return answerBody;
    }

    public Object getAnswerType() {
        return answerType;
    }

    public List<QCEMultiAnswers> getAnswers() {
        return answers;
    }

    public Boolean getForceQuestion() {
        return forceQuestion;
    }

    public Integer getIdLevel() {
        return idLevel;
    }

    public Integer getIssueID() {
        return issueID;
    }

    public Integer getIssueQuestionID() {
        return issueQuestionID;
    }

    public String getPreText() {
        return preText;
    }

    public String getQuestion() {
        return question;
    }

    public Object getQuestionType() {
        return questionType;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public void setAnswerBody(String answerBody) {
        this.answerBody = answerBody;
    }

    public void setAnswerType(Object answerType) {
        this.answerType = answerType;
    }

    /**
     * Replaces the list reference; no copy is made.
     */
    public void setAnswers(List<QCEMultiAnswers> answers) {
        this.answers = answers;
    }

    public void setForceQuestion(Boolean forceQuestion) {
        this.forceQuestion = forceQuestion;
    }

    public void setIdLevel(Integer idLevel) {
        this.idLevel = idLevel;
    }

    public void setIssueID(Integer issueID) {
        this.issueID = issueID;
    }

    public void setIssueQuestionID(Integer issueQuestionID) {
        this.issueQuestionID = issueQuestionID;
    }

    public void setPreText(String preText) {
        this.preText = preText;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionType(Object questionType) {
        this.questionType = questionType;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
