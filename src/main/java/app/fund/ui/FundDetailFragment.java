/*
 * Shows one fund contract's details as a paged list and runs the subscribe and send-documents
 * flows from its menu. onViewCreated reads the contract id, holder name, title and filter from
 * saved state or arguments, shows a loading header and requests the details. fundInfoListener
 * stores the result in fundInfo, showFundDetails builds a header plus movement items, and loadMore
 * appends later pages using currentPage. Both menu actions first request the user's email status,
 * then fetch initial fund info and either branch on the QCE indicator taken from fundInfo or open
 * the documents screen. All requests except loadMore share createErrorListener, and the filter
 * screen returns through resultLauncher, which resets the contract fields and reloads.
 */
package app.fund.ui;

import vop.model.VopVerificationData;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.android.volley.VolleyError;
import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.fundos.beans.CondicoesFundoOutput;
import com.rensatec.mobile.pt.fundos.beans.InfoFundoOutput;
import com.rensatec.mobile.pt.fundos.beans.InfoFundosInicialOutput;
import com.rensatec.mobile.pt.fundos.beans.MovimentoFundoOutput;
import com.rensatec.mobile.pt.fundos.beans.MovimentosOutput;
import com.rensatec.mobile.pt.fundos.beans.QCELayoutOutput;
import com.rensatec.mobile.pt.fundos.beans.QCEValidarOutput;
import com.rensatec.mobile.pt.pagamentos.beans.EmailOutput;
import com.rensatec.mobile.pt.util.DateUtils;
import com.rensatec.mobile.pt.util.DialogFactory;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.LoadState;
import com.rensatec.mobile.pt.util.ToolbarConfig;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;

import dashboard.menu.MenuFragment;

import java.util.ArrayList;
import java.util.List;

import app.movement.BaseListItem;
import app.movement.FundMovementItem;
import app.movement.ItemFactory;

import quiero.BaseQuieroFragment;

import app.analytics.ServiceRequests;
import app.navigation.FragmentNavigator;
import app.navigation.IntentFactory;
import menu2.ActionItem;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment responsible for a Single Fund Detail.
 */
public class FundDetailFragment extends BaseQuieroFragment {

    /**
     * Passed as the request tag to most ServiceRequests calls and used for log warnings; the email
     * status and conditions requests pass getScreenTag() instead.
     */
    private static final String TAG = "G";

    /**
     * Last parsed fund details, null until a response parses. showFundDetails, hideProgress and
     * onViewCreated branch on it, while startCertifyFlow, sendDocumentsTo and applyFilters read it
     * without a check, so they rely on details already being loaded.
     */
    private InfoFundoOutput fundInfo;
    /**
     * Copied from fundInfo in showFundDetails and read by createHeaderItem each time a header is
     * built, so later LOADING and FAIL headers still carry the last loaded values.
     */
    private boolean sicav;
    private String isin;
    private String contractForm;

    /**
     * Contract id and holder name come from arguments, saved state or the filter screen result;
     * contractDate is formatted in showFundDetails and only passed on to the filter intent in
     * onAddClicked.
     */
    private String contractId;
    private String holderName;
    private String contractDate;

    /**
     * Set by createCertificateStatusListener and kept as a field because qceValidationListener
     * later passes this field, not a parameter, to the questionnaire.
     */
    InfoFundosInicialOutput initialInfo;
    /**
     * emailMask and qceIndicator are stored by startCertifyFlow before its request and read when
     * the response arrives, since the listener has no other link to them.
     */
    String emailMask;
    /**
     * Holds the last email status response; it becomes null when that response fails to parse.
     */
    private EmailOutput emailOutput = null;
    private String qceIndicator;

    /**
     * Launches the filter screen from onAddClicked; its result is delivered to onResultReceived.
     */
    private final ActivityResultLauncher<Intent> resultLauncher;

    public FundDetailFragment() {
        // Registered in the constructor because AndroidX requires registerForActivityResult to be
        // called before the fragment reaches STARTED; registering later would throw.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> onResultReceived(result));

        setScreenTag(FundDetailFragment.class.getSimpleName());
    }

    /**
     * Applies the filter screen's result. On RESULT_OK with data, contract, holder, title and
     * filter are replaced from the returned extras and the list is cleared, and the swipe
     * indicator starts only when a filter came back. The reload with reloadAccess true runs on
     * every result, including a cancelled one, so the details are fetched again either way.
     */
    private void onResultReceived(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            Bundle extras = result.getData().getExtras();
            contractId = extras.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_CONTRACT", "");
            holderName = extras.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", "");
            screenTitle = extras.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_FUNDO_TITLE", "");
            presenter = (VopVerificationData) extras.getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_FILTER");
            // Cleared before the reload so items from the previous filter do not stay on screen
            // under the new request.
            adapter.clear();

            if (presenter != null) {
                startSwipeRefresh();
            }
        }

        loadFundDetails(true);
    }

    /**
     * reloadAccess is false only for the first load in onViewCreated; the filter held in presenter
     * is sent along with the contract id, and the response goes to fundInfoListener.
     */
    private void loadFundDetails(boolean reloadAccess) {
        ServiceRequests.fetchFundDetails(fundInfoListener(), createErrorListener(), contractId, presenter, reloadAccess, TAG);
    }

    /**
     * For FAIL and LOADING the header gets eight copies of the same placeholder string and values
     * is ignored, so callers pass null; for SUCCESS values is used as given, and showFundDetails
     * supplies eight entries. Any other state leaves the list empty. sicav, isin and contractForm
     * are read at call time, so they must be set before this runs.
     */
    private BaseListItem createHeaderItem(LoadState loadState, List<String> values,
            String titleDescription) {
        List<String> headerValues = new ArrayList<>();
        switch (loadState) {
            case FAIL:
                headerValues.add(getString(R.string.no_data));
                headerValues.add(getString(R.string.no_data));
                headerValues.add(getString(R.string.no_data));
                headerValues.add(getString(R.string.no_data));
                headerValues.add(getString(R.string.no_data));
                headerValues.add(getString(R.string.no_data));
                headerValues.add(getString(R.string.no_data));
                headerValues.add(getString(R.string.no_data));
                break;
            case LOADING:
                headerValues.add(getString(R.string.loading));
                headerValues.add(getString(R.string.loading));
                headerValues.add(getString(R.string.loading));
                headerValues.add(getString(R.string.loading));
                headerValues.add(getString(R.string.loading));
                headerValues.add(getString(R.string.loading));
                headerValues.add(getString(R.string.loading));
                headerValues.add(getString(R.string.loading));
                break;
            case SUCCESS:
                headerValues = values;
                break;
            default:
                break;
        }

        return ItemFactory
                .createTitledItem(headerValues, titleDescription, sicav, isin, contractForm, this);
    }

    /**
     * Handles a click on a fund item.
     */
    private void onFundItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter position is used directly as the item index; a null item is ignored and each
        // item decides in openDetails what to open.
        Activity context = getActivity();
        BaseListItem baseListItem = adapter.getItem(position);
        if (baseListItem != null) {
            baseListItem.openDetails(context);
        }
    }

    /**
     * Starts the flow for certification of the email.
     */
    private void onCertifyEmailClick() {
        // 1 selects the certify branch in emailCertificateListener.
        showProgressOverlay();
        requestEmailCertificate(1);
    }

    /**
     * Requests the email info to send the fund documents.
     */
    private void onSendDocsClick() {
        // 2 selects the send-documents branch in emailCertificateListener.
        showProgressOverlay();
        requestEmailCertificate(2);
    }

    /**
     * Requests the user's email status.
     *
     * @param from  1 to certify the email, 2 to send the documents
     */
    private void requestEmailCertificate(final int from) {
        // Both flows share this email status request; only the from value captured in the listener
        // decides what follows.
        BBVARequestListenerJSON responseListener = emailCertificateListener(from);
        BBVARequestListenerError errorListener = createErrorListener();

        ServiceRequests.fetchPlainEndpointF(responseListener, errorListener, getScreenTag());
    }

    /**
     * Handles the response with the user's email info.
     *
     * @param from 1 to certify the email, 2 to send the documents
     */
    private BBVARequestListenerJSON emailCertificateListener(final int from) {
        // The home email is checked first: if its indicator equals "9" its mask is used, otherwise
        // the work email is tried by the same rule, and when neither is "9" the email counts as
        // uncertified. A certified email with a null mask ends with the default message. A from
        // value other than 1 or 2 matches no switch case and does nothing.
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject jSONObject) {
                ToolbarConfig.setLeftSelected(getActivity(), true);
                emailOutput = AppUtils.parseJsonObject(jSONObject, EmailOutput.class);
                if (emailOutput != null) {
                    if (emailOutput.getIndEmailCasaCertificado() != null && emailOutput
                            .getIndEmailCasaCertificado().equals("9")) {
                        Log.d("Email Casa", "----> Certificado");
                        if (emailOutput.getEmailCasaMask() != null) {
                            switch (from) {
                                case 1:
                                    // hideProgress is not called on this path; the listener of the
                                    // follow-up request calls it when that request finishes or
                                    // fails.
                                    startCertifyFlow(emailOutput.getEmailCasaMask());
                                    break;
                                case 2:
                                    sendDocumentsTo(emailOutput.getEmailCasaMask());
                                    break;
                            }
                        } else {
                            hideProgress();
                            AppUtils.showDefaultMessage(getActivity());
                        }
                    } else if (emailOutput.getIndEmailTrabalhoCertificado() != null &&
                            emailOutput.getIndEmailTrabalhoCertificado().equals("9")) {
                        Log.d("Email Trabalho", "----> Certificado");
                        if (emailOutput.getEmailProfissionalMask() != null) {
                            switch (from) {
                                case 1:
                                    startCertifyFlow(emailOutput.getEmailProfissionalMask());
                                    break;
                                case 2:
                                    sendDocumentsTo(emailOutput.getEmailProfissionalMask());
                                    break;
                            }
                        } else {
                            hideProgress();
                            AppUtils.showDefaultMessage(getActivity());
                        }
                    } else {
                        // Without a certified email, the certify flow shows an information dialog,
                        // while the send-documents flow still goes on with a fixed placeholder
                        // string as the mask.
                        Log.d("Email", "----> N\u00e3o Certificado");
                        hideProgress();
                        switch (from) {
                            case 1:
                                showCertifyEmailDialog(getActivity());
                                break;
                            case 2:
                                sendDocumentsTo("nenhum");
                                break;
                        }
                    }
                } else {
                    hideProgress();
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onResponse(JSONArray jSONArray) {
                AppLog.warning(TAG, "Unexpected response type: JSONArray");
            }
        };
    }

    /**
     * Shows a dialog asking the user to certify the email address.
     */
    public static void showCertifyEmailDialog(Activity activity) {
        // Static so any activity can show it. Newlines are replaced with <br> before Html.fromHtml
        // because HTML parsing collapses plain newlines, and the bold markup is kept by fromHtml.
        String title = "Para subscrever Fundos de Investimento, tem de, antecipadamente, proceder \u00e0 certifica\u00e7\u00e3o do seu endere\u00e7o de email, para que lhe possamos enviar a documenta\u00e7\u00e3o de suporte \u00e0 sua opera\u00e7\u00e3o.\n\n<b>O processo n\u00e3o demora mais do que 2 minutos.</b>\n\nFa\u00e7a-o em banco.example ou atrav\u00e9s do Gestor.";
        DialogFactory.showErrorDialog(activity,
                Html.fromHtml(title.replaceAll("\n", "<br>")),
                activity.getString(R.string.ok),
                17);
    }

    /**
     * Shows an alert asking if a certificate process should start.
     */
    private void showCertifyDialog(final InfoFundosInicialOutput fundosInicialOutput,
                                   final String email) {
        // OK continues with onCertifyDialogConfirm using the initial info and email captured by
        // the lambda; Cancel only dismisses the dialog.
        DialogFactory.DialogBuilder builder =
                new DialogFactory.DialogBuilder(DialogFactory.DialogType.GENERAL_BUTTON_WITH_TITLE)
                        .setSize(DialogFactory.DialogSize.FIT_DIALOG)
                        .setTitle(getString(R.string.alert_confirm_email_title))
                        .setMessage(getString(R.string.alert_confirm_email_message));
        builder.addButton(dialog -> {
            onCertifyDialogConfirm(fundosInicialOutput, email, dialog);
        }, requireActivity().getString(R.string.btn_ok));
        builder.addButton(dialog -> {
            dialog.dismiss();
        }, requireActivity().getString(R.string.btn_cancel));
        DialogFactory.createDialog(getActivity(), builder).show();
    }

    /**
     * Requests the QCE layout with pure false, so the layout response goes through validation
     * before any questionnaire opens.
     */
    private void onCertifyDialogConfirm(final InfoFundosInicialOutput fundosInicialOutput,
                                        final String email, Dialog dialog) {
        dialog.dismiss();
        showProgressOverlay();

        BBVARequestListenerJSON responseListener =
                qceLayoutListener(fundosInicialOutput, email, false);
        BBVARequestListenerError errorListener = createErrorListener();
        ServiceRequests.startQceLayout(responseListener, errorListener, TAG);
    }

    /**
     * Same dialog as showCertifyDialog but with the send message; OK continues with
     * onSendDialogConfirm.
     */
    private void showSendDialog(final InfoFundosInicialOutput fundosInicialOutput, final String email) {
        DialogFactory.DialogBuilder builder =
                new DialogFactory.DialogBuilder(DialogFactory.DialogType.GENERAL_BUTTON_WITH_TITLE)
                        .setSize(DialogFactory.DialogSize.FIT_DIALOG)
                        .setTitle(getString(R.string.alert_confirm_email_title))
                        .setMessage(getString(R.string.alert_send_email_message));
        builder.addButton(dialog -> {
            onSendDialogConfirm(fundosInicialOutput, email, dialog);
        }, requireActivity().getString(R.string.btn_ok));
        builder.addButton(dialog -> {
            dialog.dismiss();
        }, requireActivity().getString(R.string.btn_cancel));
        DialogFactory.createDialog(getActivity(), builder).show();
    }

    /**
     * Requests the QCE layout with pure true, so the questionnaire opens straight from the layout
     * response without a validation request.
     */
    private void onSendDialogConfirm(final InfoFundosInicialOutput fundosInicialOutput,
                                     final String email, Dialog dialog) {
        dialog.dismiss();
        showProgressOverlay();

        BBVARequestListenerJSON responseListener =
                qceLayoutListener(fundosInicialOutput, email, true);
        BBVARequestListenerError errorListener = createErrorListener();
        ServiceRequests.startQceLayout(responseListener, errorListener, TAG);
    }

    /**
     * Stores the email mask and the QCE indicator and requests the initial fund info.
     */
    private void startCertifyFlow(String mask) {
        // fundInfo must be non-null here. The indicator is copied now so the response is handled
        // by the indicator of the fund shown when the button was pressed; the request passes null
        // and the contract from fundInfo.
        emailMask = mask;
        qceIndicator = fundInfo.getIndQce();
        BBVARequestListenerJSON responseListener = createCertificateStatusListener();
        BBVARequestListenerError errorListener = createErrorListener();

        ServiceRequests.fetchInitialInfo(responseListener, errorListener, null, fundInfo.getContracto(), TAG);
    }

    /**
     * Routes by the stored QCE indicator: "S" or a single space starts the subscription screen
     * directly, "I" shows showSendDialog, "N" shows showCertifyDialog, and any other value only
     * hides progress. An empty fund list shows one code entry with code -1 and the not-available
     * message instead.
     */
    protected BBVARequestListenerJSON createCertificateStatusListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject jSONObject) {
                initialInfo = AppUtils.parseJsonObject(jSONObject, InfoFundosInicialOutput.class);
                if (initialInfo != null) {
                    if (initialInfo.getListaInfoFundo().isEmpty()) {
                        List<CodigoDescricao> codeList = new ArrayList<>();
                        codeList.add(new CodigoDescricao(String.valueOf(-1),
                                getString(R.string.fundo_not_available)));
                        AppUtils.showCodeList(getActivity(), codeList);
                    } else {
                        switch (qceIndicator) {
                            case "S":
                            case " ":
                                startActivity(IntentFactory.createFundSubscriptionFlagIntent(getActivity(),
                                        initialInfo, emailMask, true));
                                break;
                            case "I":
                                showSendDialog(initialInfo, emailMask);
                                break;
                            case "N":
                                showCertifyDialog(initialInfo, emailMask);
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    AppUtils.showDefaultMessage(getActivity());
                }
                // Runs on every JSONObject outcome, including after an activity was started or a
                // dialog shown.
                hideProgress();
            }

            @Override
            public void onResponse(JSONArray jSONArray) {
                AppLog.warning(TAG, "Unexpected response type: JSONArray");
            }
        };

    }


    /**
     * Handles the QCE layout. Opens the questionnaire directly or validates the QCE first
     * through {@link #qceValidationListener}.
     */
    private BBVARequestListenerJSON qceLayoutListener(final InfoFundosInicialOutput initialDataOutput,
                                                      final String email, final boolean pure) {
        // pure chooses the path: true opens the questionnaire with the passed initial data and no
        // validation result, false sends a validation request and leaves the questionnaire to
        // qceValidationListener. hideProgress runs here even while that validation request is
        // still pending.
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject json) {
                QCELayoutOutput layoutOutput = AppUtils.parseJsonObject(json, QCELayoutOutput.class);
                if (layoutOutput != null) {
                    if (pure) {
                        FragmentNavigator.showFragment(getContext(),
                                QuestionnaireFragment.newInstance(layoutOutput, initialDataOutput, email, true, false, null));
                    } else {
                        BBVARequestListenerJSON qceValidationResponseListener =
                                qceValidationListener(layoutOutput, email);
                        BBVARequestListenerError errorListener = createErrorListener();
                        ServiceRequests.validateQce(qceValidationResponseListener, errorListener,
                                TAG);
                    }
                } else {
                    AppUtils.showDefaultMessage(getActivity());
                }
                hideProgress();
            }

            @Override
            public void onResponse(JSONArray array) {
                AppLog.warning(TAG, "Unexpected response type: JSONArray");
            }
        };
    }

    /**
     * Validates a QCE. If validation is positive, starts the QCE flow.
     */
    private BBVARequestListenerJSON qceValidationListener(final QCELayoutOutput qceLayoutOutput,
                                                          final String email) {
        // The questionnaire opens only when the parsed result has its test indicator set;
        // otherwise nothing further is shown. It receives the initialInfo field, so it depends on
        // createCertificateStatusListener having stored it earlier in the same flow.
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject json) {
                QCEValidarOutput validarOutput =
                        AppUtils.parseJsonObject(json, QCEValidarOutput.class);
                hideProgress();
                if (validarOutput != null) {
                    if (validarOutput.isTestIndicator()) {
                        FragmentNavigator.showFragment(getContext(),
                                QuestionnaireFragment.newInstance(qceLayoutOutput, initialInfo,
                                        email, false, false, validarOutput));
                    }
                } else {
                    AppUtils.showDefaultMessage(getActivity());
                }
                hideProgress();
            }

            @Override
            public void onResponse(JSONArray array) {
                AppLog.warning(TAG, "Unexpected response type: JSONArray");
            }
        };
    }

    /**
     * Fetches the same initial info as startCertifyFlow but hands the response to
     * createSendDocsListener together with the mask; fundInfo must already be loaded.
     */
    private void sendDocumentsTo(String mask) {
        BBVARequestListenerJSON responseListener = createSendDocsListener(mask);
        BBVARequestListenerError errorListener = createErrorListener();

        ServiceRequests.fetchInitialInfo(responseListener, errorListener, null, fundInfo.getContracto(), TAG);
    }

    protected BBVARequestListenerJSON createSendDocsListener(final String mask) {
        // A non-empty fund list opens the fund detail screen with the initial info, the loaded
        // fundInfo and the mask; an empty list shows the -1 not-available code, and every
        // JSONObject outcome ends in hideProgress.
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject json) {
                InfoFundosInicialOutput infoFundosInicialOutput =
                        AppUtils.parseJsonObject(json, InfoFundosInicialOutput.class);
                if (infoFundosInicialOutput != null) {
                    if (infoFundosInicialOutput.getListaInfoFundo().isEmpty()) {
                        List<CodigoDescricao> codeList = new ArrayList<>();
                        codeList.add(new CodigoDescricao(String.valueOf(-1),
                                getString(R.string.fundo_not_available)));
                        AppUtils.showCodeList(getActivity(), codeList);
                    } else {
                        FragmentNavigator.openFundDetailScreen(getActivity(), infoFundosInicialOutput, fundInfo, mask);
                    }
                } else {
                    AppUtils.showDefaultMessage(getActivity());
                }
                hideProgress();
            }

            @Override
            public void onResponse(JSONArray array) {
                AppLog.warning(TAG, "Unexpected response type: JSONArray");
            }
        };
    }

    private BBVARequestListenerJSON fundInfoListener() {
        // On a parsed response fundInfo is replaced and showFundDetails stops the swipe refresh.
        // On a failed parse fundInfo becomes null even if details were loaded before, so
        // hideProgress then replaces the list with the failure items.
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject json) {
                // Handle fund details response
                fundInfo = AppUtils.parseJsonObject(json, InfoFundoOutput.class);
                if (fundInfo != null) {
                    showFundDetails();
                } else {
                    hideProgress();
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onResponse(JSONArray array) {
                AppLog.warning(TAG, "Unexpected response type: JSONArray");
            }
        };
    }

    /**
     * Sets fund info data
     */
    protected void showFundDetails() {
        // Needs both fundInfo and getView() non-null; otherwise only the swipe refresh is stopped.
        if (fundInfo != null && getView() != null) {
            // Item clicks are wired only when operations are enabled, so otherwise tapping a
            // movement opens nothing.
            if (MyApp.getInstance().isOperationsEnabled()) {
                ListView listView = (ListView) getView().findViewById(R.id.full_list);
                listView.setOnItemClickListener(
                        (parent, view, position, id) -> onFundItemClick(parent, view, position, id));
            }

            // Kept for onAddClicked, which hands it to the filter screen.
            contractDate = DateUtils.formatDateTimeSeconds(fundInfo.getDataContractacao(), false);

            // Eight header values: the balance with its unit, the quote with precise formatting,
            // the state, the contract time, then getUnidadesParticipacao, getUpsGarantia,
            // getUpsSubscricao and getUpsResgate formatted with formatRate.
            List<String> fundValues = new ArrayList<>();
            fundValues.add(AppUtils.formatAmountWithUnit(fundInfo.getSaldo().getAmount(),
                    fundInfo.getSaldo().getCurrencyCode()));
            fundValues.add(AppUtils.formatAmountPrecise(fundInfo.getCotacao().getAmount(),
                    fundInfo.getCotacao().getCurrencyCode()));
            fundValues.add(fundInfo.getEstado());
            fundValues.add(DateUtils.formatTime(fundInfo.getDataContractacao()));
            fundValues.add(AppUtils.formatRate(fundInfo.getUnidadesParticipacao()));
            fundValues.add(AppUtils.formatRate(fundInfo.getUpsGarantia()));
            fundValues.add(AppUtils.formatRate(fundInfo.getUpsSubscricao()));
            fundValues.add(AppUtils.formatRate(fundInfo.getUpsResgate()));
            // Set before createHeaderItem is called below, because the header reads these fields.
            sicav = fundInfo.isSicav();
            isin = fundInfo.getIsin();
            //this checks for null values
            if (!TextUtils.isEmpty(fundInfo.getFormaContratacao())) {
                // An empty value keeps the previous contractForm instead of clearing it.
                contractForm = fundInfo.getFormaContratacao();
            }

            // currentPage is the paging index that loadMore sends for the next page.
            currentPage = fundInfo.getIndicePagina();

            List<MovimentoFundoOutput> movementList = fundInfo.getMovs();
            List<BaseListItem> items = new ArrayList<>();

            String quoteTime =
                    String.format(getString(R.string.last_quote), DateUtils.formatTime(fundInfo.getDataCotacao()));

            items.add(createHeaderItem(LoadState.SUCCESS, fundValues,
                    quoteTime));

            // Movements that ItemFactory maps to null are dropped; when none remain, a FAIL info
            // item takes their place below the header.
            List<BaseListItem> mappedMovements = buildMovementItems(movementList);
            if (!mappedMovements.isEmpty()) {
                items.addAll(mappedMovements);
            } else {
                items.add(ItemFactory.createFundInfo(LoadState.FAIL, this));
            }

            // More pages are offered when the page index is non-zero and differs from the number
            // of movements in this response: index 20 with 15 movements gives true, while index 15
            // with 15 movements, or index 0, gives false.
            adapter.replaceItems(items,
                    (currentPage != (movementList == null ? 0 : movementList.size()))
                            && (currentPage != 0));
            refreshView(true, true, true, true);
        }

        // Runs in every case, including when fundInfo or the view is null and nothing was shown.
        stopSwipeRefresh();
    }

    protected BBVARequestListenerError createErrorListener() {
        // Service-level errors show their code list, or the default message when the list is
        // empty; network errors go to handleRequestError and then the default message is shown as
        // well. Both paths end in hideProgress, which shows failure items only while no details
        // are loaded.
        return new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> codeList) {
                AppLog.debug(getScreenTag(),
                        "Error retrieving information: " + AppUtils.joinCodes(codeList));
                if (!codeList.isEmpty()) {
                    AppUtils.showCodeList(getActivity(), codeList);
                } else {
                    AppUtils.showDefaultMessage(getActivity());
                }

                hideProgress();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                AppUtils.handleRequestError(volleyError, getActivity(), TAG);
                AppUtils.showDefaultMessage(getActivity());
                hideProgress();
            }
        };
    }

    protected ActionItem createSubscribeButton() {
        // Starts the certify flow, from value 1.
        return new ActionItem(getString(R.string.buy_fund), R.drawable.btn_add_lowest_cost,
                () -> onCertifyEmailClick());
    }

    protected ActionItem createSecondaryButton() {
        // Starts the send-documents flow, from value 2.
        return new ActionItem(getString(R.string.send_fund_docs), R.drawable.btn_add_lowest_cost,
                () -> onSendDocsClick());
    }

    @Override
    protected void applyFilters(boolean upperLeftItem, boolean upperRightItem,
            boolean lowerLeftItem, boolean lowerRightItem) {
        // The menu order is clear filters (only when a filter is active), search, subscribe, send docs,
        // refresh.
        menuItems = new ArrayList<>();

        // An active filter adds an extra action at the front of the menu.
        if (presenter != null) {
            menuItems.add(createSaveAction());
        }

        menuItems.add(createSecondAction());

        // The subscribe and send-docs buttons use the same three conditions, so they appear
        // together or not at all; fundInfo must be loaded here for isDisponivelSubscrever().
        if (MyApp.getInstance().isOperationsEnabled() && fundInfo.isDisponivelSubscrever()
                && MyApp.getInstance().isFundsEnabled()) {
            menuItems.add(createSubscribeButton());
        }

        if (MyApp.getInstance().isOperationsEnabled() && fundInfo.isDisponivelSubscrever()
                && MyApp.getInstance().isFundsEnabled()) {
            menuItems.add(createSecondaryButton());
        }

        menuItems.add(createFirstAction());
    }

    protected List<BaseListItem> buildMovementItems(List<MovimentoFundoOutput> movements) {
        // Null or empty input gives an empty list. Each movement is mapped with fundInfo and
        // holderName and null results are skipped, so the result can be shorter than the input.
        List<BaseListItem> items = new ArrayList<>();
        if (movements != null && !movements.isEmpty()) {
            for (MovimentoFundoOutput output : movements) {
                FundMovementItem item =
                        ItemFactory.createFundMovement(output, fundInfo, holderName, this);
                if (item != null) {
                    items.add(item);
                }
            }
        }

        return items;
    }

    @Override
    protected void onAddClicked() {
        // Opens the filter screen with the current contract, holder and formatted contract date;
        // the answer returns through resultLauncher to onResultReceived.
        Intent intent =
                IntentFactory.createFundoFilterIntent(getActivity(), contractId, holderName, contractDate);
        resultLauncher.launch(intent);
    }

    @Override
    protected void onRefresh4() {
        // Fetches the conditions for the current contract and opens them on a separate screen.
        BBVARequestListenerJSON responseListener = conditionsListener();

        ServiceRequests.fetchFundConditions(responseListener, createErrorListener(), contractId, getScreenTag());
    }

    private BBVARequestListenerJSON conditionsListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject json) {
                CondicoesFundoOutput stats =
                        AppUtils.parseJsonObject(json, CondicoesFundoOutput.class);
                // On a failed parse progress is hidden and the default message shown; on success
                // nothing in this listener calls hideProgress.
                if (stats != null) {
                    FragmentNavigator
                            .openFundConditionsScreen(getActivity(), contractId, holderName, stats, 1011);
                } else {
                    hideProgress();
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onResponse(JSONArray array) {
                AppLog.warning(TAG, "Unexpected response type: JSONArray");
            }
        };
    }

    @Override
    public void loadMore() {
        // Requests the page at currentPage with the active filter; failures go to
        // createRetryErrorListener rather than the shared error listener, and a parsed response is
        // appended by showMovements.
        BBVARequestListenerJSON responseListener = movementsListener();

        ServiceRequests.fetchFundMovements(responseListener, createRetryErrorListener(), contractId, presenter, currentPage, TAG);
    }

    private BBVARequestListenerJSON movementsListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject json) {
                MovimentosOutput movements = AppUtils.parseJsonObject(json, MovimentosOutput.class);
                if (movements != null) {
                    showMovements(movements);
                } else {
                    // The loading row is removed so the list stops waiting for a page that failed
                    // to parse.
                    adapter.removeLoadingItem(true);
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onResponse(JSONArray array) {
                AppLog.warning(TAG, "Unexpected response type: JSONArray");
            }
        };
    }

    private void showMovements(MovimentosOutput movements) {
        // currentPage is updated from the response so the next loadMore asks for the following
        // page.
        List<BaseListItem> items = buildMovementItems(movements.getMovimentos());
        currentPage = movements.getIndicePagina();

        // A full page and a non-zero index are both needed: with getNumeroMaxMovimentos() at 20,
        // 20 mapped items and index 40 give true, while 12 items or index 0 give false. Movements
        // dropped by buildMovementItems count against the page size.
        boolean hasNext = (items.size() >= movements.getNumeroMaxMovimentos()) &&
                (movements.getIndicePagina() != 0);

        adapter.addItems(items, hasNext);
    }

    @Override
    protected void openQuiero(BaseQuieroFragment f) {
        // The passed fragment is ignored; a fresh instance for the same contract, holder and title
        // is opened instead, without the filter, and given the current screen title.
        FundDetailFragment fragment = FundDetailFragment.newInstance(contractId,
                holderName, screenTitle, null);

        fragment.setScreenTitle(getScreenTitle());
        super.openQuiero(fragment);
    }

    @Override
    protected void hideProgress() {
        // The swipe refresh stops in every case. Once details exist the list is left as it is;
        // before that, it becomes a FAIL header with eight no-data values plus a FAIL info item
        // and paging off, so a failed first load shows placeholders instead of the loading header.
        stopSwipeRefresh();
        if (fundInfo != null) {
            return;
        }
        List<BaseListItem> list = new ArrayList<>();
        list.add(createHeaderItem(LoadState.FAIL, null, null));
        list.add(ItemFactory.createFundInfo(LoadState.FAIL, this));

        adapter.replaceItems(list, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys are the ones onViewCreated reads back.
        outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_CONTRACT", contractId);
        outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", holderName);
        outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_FUNDO_TITLE", screenTitle);
        // The filter is stored as a Serializable under the same key that newInstance and
        // onResultReceived use; a null filter is stored as null.
        outState.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_FILTER", presenter);

        super.onSaveInstanceState(outState);
    }

    protected void showLoading() {
        // Shows only a header of eight loading strings, with no movements and no paging, until the
        // first response replaces it.
        List<BaseListItem> list = new ArrayList<>();
        list.add(createHeaderItem(LoadState.LOADING, null, null));
        adapter.replaceItems(list, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Saved state takes precedence; getArguments() is read only when there is none.
        Bundle storedValues = savedInstanceState;
        if (storedValues == null) {
            storedValues = getArguments();
        }

        Activity activity = getActivity();
        // Nothing is read or requested when the activity or the view is missing.
        if (activity != null && getView() != null) {
            enableSwipeRefresh();

            // Missing keys fall back to an empty string; the filter stays null when absent, since
            // newInstance omits it for a null argument.
            contractId = storedValues.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_CONTRACT", "");
            holderName = storedValues.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", "");
            screenTitle = storedValues.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_FUNDO_TITLE", "");
            presenter = (VopVerificationData) storedValues.getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_FILTER");

            setScreenTitle(screenTitle);

            setupList();
            startSwipeRefresh();
            // If fundInfo survived view recreation it is shown again without a request. Otherwise
            // this first load uses reloadAccess false, while onRefresh() and returns from the filter
            // screen use true.
            if (fundInfo != null) {
                showFundDetails();
            } else {
                showLoading();
                loadFundDetails(false);
            }
        }
    }

    @Override
    public MenuFragment.MenuOption getMenuMode() {
        return MenuFragment.MenuOption.FUNDOS;
    }

    @Override
    public void onRefresh() {
        // Reloads the details with reloadAccess true; the current list stays until the response
        // replaces it or hideProgress handles a failure.
        loadFundDetails(true);
    }

    /**
     * Creates the fragment with its arguments. A null title or filter is not set.
     */
    public static FundDetailFragment newInstance(String contractId, String holderName,
            String fundsTitle, VopVerificationData vopData) {
        // Created through the constructor, which registers the result launcher, before the
        // arguments are attached.
        FundDetailFragment f = new FundDetailFragment();
        Bundle b = new Bundle();

        // Contract and holder are stored even when null; Bundle.getString with a default returns
        // that default for a null value, so onViewCreated then gets an empty string.
        b.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_CONTRACT", contractId);
        b.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", holderName);

        if (fundsTitle != null) {
            b.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_FUNDO_TITLE", fundsTitle);
        }
        if (vopData != null) {
            b.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_FILTER", vopData);
        }

        f.setArguments(b);
        return f;
    }
}
