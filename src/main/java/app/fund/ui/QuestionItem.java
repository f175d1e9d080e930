/*
 * Holds one row of the questionnaire list as built from the layout data: its item type, issue and
 * question ids, texts, answer options, free-text answer and whether an answer is required. The
 * adapter and the fragment's answer check read and update these values.
 */
package app.fund.ui;

import com.rensatec.mobile.pt.fundos.beans.QCEMultiAnswers;

import java.util.List;

public class QuestionItem {

    public int type;
    public int issueId;
    public int issueQuestionId;
    public String title;
    public String question;
    public String answerBody;
    public boolean forceQuestion;

    /**
     * Options of a choice question; onAnswersChanged walks this list for type 1 and 3 items and
     * reads each option's selected flag.
     */
    private List<QCEMultiAnswers> answers;

    public QuestionItem(int type, String title, String question, List<QCEMultiAnswers> answers, int issueId,
                        int issueQuestionId, String answerBody, boolean forceQuestion) {
        this.type = type;
        this.title = title;
        this.question = question;
        this.answers = answers;
        this.issueId = issueId;
        this.issueQuestionId = issueQuestionId;
        this.answerBody = answerBody;
        this.forceQuestion = forceQuestion;
    }

    public List<QCEMultiAnswers> getAnswers() {
        return answers;
    }
    public String getAnswerBody() {
        return answerBody;
    }
    public int getIssueId() {
        return issueId;
    }
    public int getType() {
        return type;
    }
    public void setIssueQuestionId(int id) {
        this.issueQuestionId = id;
    }
    public void setAnswerBody(String body) {
        this.answerBody = body;
    }
}
