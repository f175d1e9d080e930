/*
 * One selectable answer to a QCE question: its id, its text and whether it is selected.
 */
package com.rensatec.mobile.pt.fundos.beans;

/**
 * Resposta possível a uma pergunta QCE.
 *
 * @see com.rensatec.mobile.pt.fundos.beans.QCEListaRepostasLayout
 */
@SuppressWarnings("unused")
public class QCEMultiAnswers {

    /**
     * The fields are public as well as having getters and setters, so code can change them
     * directly without going through the setters.
     */
    public Integer idAnswer;
    public String textAnswer;
    public boolean selected;

    public QCEMultiAnswers(Integer idAnswer, String textAnswer, boolean selected) {
        this.idAnswer = idAnswer;
        this.textAnswer = textAnswer;
        this.selected = selected;
    }

    public Integer getIdAnswer() {
        return idAnswer;
    }

    public String getTextAnswer() {
        return textAnswer;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setIdAnswer(Integer idAnswer) {
        this.idAnswer = idAnswer;
    }

    /**
     * Changes only this answer; nothing here clears the other answers, so any single-choice rule
     * has to be kept by the caller.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTextAnswer(String textAnswer) {
        this.textAnswer = textAnswer;
    }

}
