/*
 * Shows a questionnaire built from a server layout, tracks the answers given and registers them
 * with a service call. newInstance stores the layout, fund info, email and message flag in the
 * arguments and sets the static previous answers used to preselect options. When the view is
 * created, the flat layout rows are grouped into questions with their options, turned into
 * QuestionItem objects and shown through a QuestionsAdapter that has this fragment as its answers
 * listener. onAnswersChanged enables the submit button once every required question is answered
 * and rebuilds the answer list that the submit button sends. A successful registration shows a
 * confirmation dialog whose button leads either to a secondary screen or to the fund subscription
 * flow.
 */
package app.fund.ui;

import app.databinding.RecyclerBaseBinding;

import app.navigation.FragmentNavigator;
import app.navigation.IntentFactory;

import app.analytics.ServiceRequests;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.fundos.beans.InfoFundosInicialOutput;
import com.rensatec.mobile.pt.fundos.beans.QCELayoutOutput;
import com.rensatec.mobile.pt.fundos.beans.QCEListaRepostasLayout;
import com.rensatec.mobile.pt.fundos.beans.QCEMultiAnswers;
import com.rensatec.mobile.pt.fundos.beans.QCERegistarOutput;
import com.rensatec.mobile.pt.fundos.beans.QCERespostas;
import com.rensatec.mobile.pt.fundos.beans.QCEValidarOutput;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.DialogFactory;
import com.rensatec.mobile.pt.util.ToolbarConfig;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseFragment;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuestionnaireFragment extends BaseFragment implements OnAnswersChangedListener {
    /**
     * Answers from an earlier run, shared by all instances; groupLayoutItems marks an option
     * selected when an entry here has the same issue id and an answer id equal to the option row's
     * issue question id.
     */
    private static List<QCERespostas> previousAnswers;
    private View rootView;
    List<QCEListaRepostasLayout> layoutItems = new ArrayList<>();
    /**
     * Answer list sent on submit; onAnswersChanged replaces it with a fresh list on each call, so
     * before any call it is empty.
     */
    List<QCERespostas> selectedAnswers = new ArrayList<>();
    RecyclerBaseBinding binding;
    Button submitButton;
    /**
     * Working value for onAnswersChanged, which resets it to null at each single-choice question
     * before scanning its options.
     */
    QCERespostas lastAnswer;

    /**
     * Static like previousAnswers; newInstance resets it to false, and while it is true
     * onViewCreated keeps the current showMessage and the dialog button opens the secondary screen
     * instead of the subscription flow.
     */
    private static boolean returnToHome = false;
    public static QuestionnaireFragment newInstance(QCELayoutOutput detail, InfoFundosInicialOutput fundsInfo,
                                                    String email, boolean clearPrevious, boolean showMessage,
                                                    QCEValidarOutput lastAnswers) {
        QuestionnaireFragment fragment = new QuestionnaireFragment();
        Bundle args = new Bundle();
        args.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_DETAIL", detail);
        args.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_FUNDS_INTIAL_INFO", fundsInfo);
        args.putSerializable("com.example.android.authenticatordemo.extra.EMAIL", email);
        args.putSerializable("com.rensatec.mobile.pt.intent.extra.QCE_SHOW_MESSAGE", showMessage);
        fragment.setArguments(args);

        returnToHome = false;
        // Clearing runs before the copy below, so when lastAnswers is given its list wins even
        // with clearPrevious set; with neither, answers left by the last instance stay in place.
        if (clearPrevious) {
            previousAnswers = null;
        }

        if (lastAnswers != null) {
            previousAnswers = lastAnswers.getListaRespostasQCE();
        }

        return fragment;
    }

    public QuestionnaireFragment() {
        setScreenTag(QuestionnaireFragment.class.getSimpleName());
    }

    private String email;
    private boolean showMessage;
    private QCELayoutOutput layoutDetail;
    private InfoFundosInicialOutput fundsInfo;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private ArrayList<QuestionItem> questionItems;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.recycler_base, container, false);
        rootView = binding.getRoot();

        submitButton = binding.actionButton;
        // The button sends whatever answer list onAnswersChanged last built.
        submitButton.setOnClickListener(this::submitAnswers);

        return rootView;
    }

    private void submitAnswers(View view) {
        if (selectedAnswers != null) {
            // The overlay stays up until one of the listeners below hides it when the request
            // ends.
            showProgressOverlay();
            ServiceRequests.registerQce(createResponseListener(),
                    createErrorListener(), selectedAnswers, screenTag);
        }
    }

    protected BBVARequestListenerError createErrorListener() {
        return new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> bbvaError) {
                AppLog.debug(getScreenTag(), "Error retrieving information: " + AppUtils.joinCodes(bbvaError));

                // A non-empty list of codes is shown as is; an empty one falls back to the generic
                // message, and the overlay is hidden either way.
                if (!bbvaError.isEmpty()) {
                    AppUtils.showCodeList(getActivity(), bbvaError);
                } else {
                    AppUtils.showDefaultMessage(getActivity());
                }
                hideProgressOverlay();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport failures go to the shared handler and then also get the generic
                // message.
                AppUtils.handleRequestError(error, getActivity(), screenTag);
                AppUtils.showDefaultMessage(getActivity());
                hideProgressOverlay();
            }
        };
    }

    protected BBVARequestListenerJSON createResponseListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                // Any response that parses into the register output counts as success; a null
                // parse result shows the generic message instead.
                QCERegistarOutput outputRegisterQCE = AppUtils.parseJsonObject(response, QCERegistarOutput.class);

                if (outputRegisterQCE != null) {
                   showConfirmationDialog();
                } else {
                    AppUtils.showDefaultMessage(getActivity());
                }

                hideProgressOverlay();
            }

            @Override
            public void onResponse(JSONArray response) {
                // Registration is handled only as a JSON object; an array reply is just logged.
                AppLog.warning(screenTag, "Unexpected response type: JSONArray");
            }
        };
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The arguments are kept across recreation and carry the keys that newInstance puts, so
        // they are read even when state was saved.
        Bundle params = getArguments();

        // Skips the whole setup when the fragment has no activity or view, leaving the list empty;
        // the parent's onViewCreated still runs.
        if ((getActivity() != null) && (getView() != null)) {
            layoutDetail = (QCELayoutOutput) params.getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_DETAIL");
            fundsInfo = (InfoFundosInicialOutput) params.getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_FUNDS_INTIAL_INFO");
            email = (String) params.getSerializable("com.example.android.authenticatordemo.extra.EMAIL");
            // showMessage is stored as a boxed Boolean in the arguments and unboxed by the cast;
            // while returnToHome is true the field keeps its current value.
            if(!returnToHome)
                showMessage = (boolean) params.getSerializable("com.rensatec.mobile.pt.intent.extra.QCE_SHOW_MESSAGE");

            // groupLayoutItems must run first because it rebuilds layoutItems, which
            // buildQuestionItems then turns into the items the adapter shows.
            questionItems = new ArrayList<>();
            groupLayoutItems(layoutDetail);
            buildQuestionItems(layoutItems);

            // The fragment is passed as the OnAnswersChangedListener, the route by which the
            // adapter's dataset reaches onAnswersChanged.
            QuestionsAdapter questionsAdapter = new QuestionsAdapter(questionItems, getContext(), this);
            recyclerView = binding.recyclerView;
            recyclerView.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            adapter = questionsAdapter;
            recyclerView.setAdapter(adapter);
        }

        super.onViewCreated(view, savedInstanceState);
    }

    private void showConfirmationDialog() {
        DialogFactory.DialogBuilder builder =
                new DialogFactory.DialogBuilder(DialogFactory.DialogType.GENERAL_BUTTON_WITH_TITLE)
                        .setSize(DialogFactory.DialogSize.FIT_DIALOG)
                        .setTitle(getString(R.string.qce_confirmation_title))
                        .setMessage(getString(R.string.qce_confirmation_message));

        // The single button closes the dialog through onDialogConfirm.
        builder.addButton(this::onDialogConfirm, requireActivity().getString(R.string.fundDetailDialogAccept));
        DialogFactory.createDialog(getActivity(), builder).show();
    }

    private void onDialogConfirm(Dialog dialog) {
        dialog.dismiss();
        if(returnToHome)
            FragmentNavigator.openSecondaryScreen(getActivity());
        else {
            // The back press leaves this screen before the subscription flag screen is started
            // with the fund info, email and message flag read from the arguments.
            requireActivity().onBackPressed();
            startActivity(IntentFactory.createFundSubscriptionFlagIntent(getActivity(), fundsInfo, email, showMessage));
        }
    }

    /**
     * Turns the flat layout rows into one entry per question. Rows with issue id 0 are copied as
     * standalone items, a row with issue question id 0 starts a new question whose text joins
     * pre-text and text with a space, and every other row becomes an option of the latest
     * question.
     */
    private void groupLayoutItems(QCELayoutOutput layout) {
        QCEMultiAnswers newQCEMultiAnswers;
        layoutItems = new ArrayList<>();
        List<QCEMultiAnswers> multiAnswers = new ArrayList<>();
        // Counts question rows and serves as the index of the current question in layoutItems.
        // With one issue-0 row at index 0, then question A, its options, then question B, A sits
        // at index 1 when the counter is 1 and B at index 2 when it is 2; option rows seen before
        // any question row go to index 0.
        int iterator = 0;

        for (QCEListaRepostasLayout item : layout.getListaRepostasLayout()) {
            if(item.getIssueID() == 0) {
                QCEListaRepostasLayout myItem = new QCEListaRepostasLayout(item.getText(), item.getIssueID(),
                        item.getForceQuestion(), item.getIssueQuestionID(),item.getQuestionType(),
                        item.getAnswerType(),item.getIdLevel(),
                        item.getPreText(), item.getText(), null, null, null);
                layoutItems.add(myItem);
            }
            else if(item.getIssueQuestionID() == 0 && item.getIssueID() != 0){
                QCEListaRepostasLayout myItem = new QCEListaRepostasLayout(item.getText(), item.getIssueID(),
                        item.getForceQuestion(), item.getIssueQuestionID(), item.getQuestionType(),
                        item.getAnswerType(),item.getIdLevel(),
                        item.getPreText(), null, item.getPreText()+" "+item.getText(), null, null);
                layoutItems.add(myItem);
                iterator++;
                // A new list per question keeps options from landing in the previous question's
                // list.
                multiAnswers = new ArrayList<>();
            }
            else {
                // The option's id is the row's issue question id and its label joins pre-text and
                // text with a space.
                newQCEMultiAnswers = new QCEMultiAnswers(0, "", false);
                newQCEMultiAnswers.setIdAnswer(item.getIssueQuestionID());
                newQCEMultiAnswers.setTextAnswer(item.getPreText()+" "+item.getText());

                if (previousAnswers != null) {
                    for (QCERespostas selectedAnswer : previousAnswers) {
                        if (item.getIssueID().equals(selectedAnswer.getIssueID())) {
                            if (selectedAnswer.getIssueAnswerID().equals(item.getIssueQuestionID())) {
                                newQCEMultiAnswers.setSelected(true);
                            }
                        }
                    }
                }

                multiAnswers.add(newQCEMultiAnswers);
                // The same growing list is set again after each option, so the question ends up
                // holding all of its options.
                layoutItems.get(iterator).setAnswers(multiAnswers);
            }
        }
    }

    private void buildQuestionItems(List<QCEListaRepostasLayout> list) {
        for(int i=0; i<list.size(); i++){
            QCEListaRepostasLayout qceItem = list.get(i);
            int type;
            String questionType = (String) qceItem.getQuestionType();
            // For example, type SINGLE with issue id 0 gives 0, and a blank type with issue id 7
            // gives 1.
            int issueId = qceItem.getIssueID();

            // Item types: 0 for issue 0, 1 for single choice, 3 for multiple choice, 2 for any other question type
            if (questionType == null || questionType.equals(" "))
                type = issueId == 0 ? 0 : 1;
            else if (questionType.equals("SINGLE"))
                type = issueId == 0 ? 0 : 1;
            else if (questionType.equals("MULTI"))
                type = 3;
            else
                type = 2;

            // Each layout item becomes exactly one QuestionItem, in the same order, so list
            // positions match layoutItems positions.
            QuestionItem question = new QuestionItem(type,
                    qceItem.getTitle(),
                    qceItem.getQuestion(), qceItem.getAnswers(), qceItem.getIssueID(),
                    qceItem.getIssueQuestionID(), qceItem.getAnswerBody(), qceItem.getForceQuestion());
            questionItems.add(question);
        }
    }

    @Override
    public ToolbarConfig getSlidingConfig() {
        // Builds the toolbar with a fixed title, a back button on the left and a menu toggle on
        // the right; validate is called last, after every setting.
        ToolbarConfig config = new ToolbarConfig(getActivity());
        config.setTitle("Questionário");
        config.setCustomViewId(R.layout.layout_slide_header);
        config.setBackButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT);
        config.useBackKeyForBack();
        config.setMenuButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT);
        config.bindMenuToggle();
        config.validate();
        return config;
    }

    @Override
    public void onAnswersChanged(ArrayList<QuestionItem> dataset) {
        // totalToSelect counts required items and answersSelected counts required items that have
        // an answer; the button is enabled only when both counts match.
        int answersSelected = 0;
        int totalToSelect = 0;
        boolean validated = true;
        boolean expressionQuestion;

        for (QuestionItem item : dataset) {
            expressionQuestion = false;
            if(item.forceQuestion) {
                totalToSelect++;
                expressionQuestion = true;
            }

            // For required single-choice items each selected option adds one, so two flagged
            // options on one question would count twice.
            if (item.getType() == 1 && expressionQuestion) {
                for (QCEMultiAnswers qceAnswer : item.getAnswers()) {
                    if (qceAnswer.isSelected()) answersSelected++;
                }
            }
            // A required free-text item counts once its body is non-null and non-empty.
            if (item.getType() == 2 && expressionQuestion
                    && item.getAnswerBody() != null && !item.getAnswerBody().isEmpty()) {
                answersSelected++;
            }
            // A required multiple-choice item counts once however many options are picked;
            // validated is reset for each such item, so its final value reflects only the last
            // required multiple-choice item in the list.
            if (item.getType() == 3 && expressionQuestion) {
                boolean added = false;
                validated = false;
                for (QCEMultiAnswers qceAnswer : item.getAnswers()) {
                    if (qceAnswer.isSelected()) {
                        if (!added) {
                            answersSelected++;
                            added = true;
                        }
                        validated = true;
                    }
                }
            }
        }
        // Example: a required single choice with one option picked and a required multiple choice
        // with two picked give totalToSelect 2 and answersSelected 2, so the button is enabled.
        submitButton.setEnabled(answersSelected == totalToSelect && validated);
        // The answer list is rebuilt from scratch on each call.
        selectedAnswers = new ArrayList<>();

        // The loop starts at index 1, so the first item never produces an answer entry.
        for(int x=1; x<dataset.size(); x++){
            if (dataset.get(x).getType() == 1) {
                lastAnswer = null;
                for (int y = 0; y < dataset.get(x).getAnswers().size(); y++) {
                    if (dataset.get(x).getAnswers().get(y).isSelected()) {

                        lastAnswer = new QCERespostas(dataset.get(x).getIssueId(),
                                dataset.get(x).getAnswers().get(y).getIdAnswer(), "");
                    }
                }

                // At most one entry per single-choice question. If several options are flagged,
                // the last one wins.
                if (lastAnswer != null) selectedAnswers.add(lastAnswer);
            }
            else if(dataset.get(x).getType() == 3){
                // Each picked option of a multiple-choice item becomes its own entry.
                for (int y = 0; y < dataset.get(x).getAnswers().size(); y++) {
                    if (dataset.get(x).getAnswers().get(y).isSelected()) {

                        lastAnswer = new QCERespostas(dataset.get(x).getIssueId(),
                                dataset.get(x).getAnswers().get(y).getIdAnswer(), "");

                        selectedAnswers.add(lastAnswer);
                    }
                }
            }
            else{
               // Every other type, free text included, adds one entry with answer id 0 and the
               // item's body, which may be null or empty.
               lastAnswer = new QCERespostas(dataset.get(x).getIssueId(),
                        0, dataset.get(x).getAnswerBody());
                selectedAnswers.add(lastAnswer);
            }
        }
    }
}
