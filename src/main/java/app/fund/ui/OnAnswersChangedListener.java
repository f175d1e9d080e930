/*
 * Receives the whole question list after the adapter binds rows or records an answer.
 */
package app.fund.ui;

import java.util.ArrayList;

public interface  OnAnswersChangedListener {
    void onAnswersChanged(ArrayList<QuestionItem> questions);
}
