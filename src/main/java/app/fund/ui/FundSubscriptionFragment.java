/*
 * Runs the fund subscription recap screen. It summarises the order, lists the fund documents and
 * drives the signing flow through to submission. onViewCreated reads a FundSubscriptionDO and a
 * SubscreverFundoOutput from the arguments, then populateViews fills the summary, builds one row
 * per document and wires the buttons. documentStates records, per document name, whether the PDF
 * viewer reported it fully read; onResume updates it from PrefsStore, and the terms checkbox
 * refuses to stay checked until every entry is true. Subscribing validates, requests an SMS
 * signature, stores it and the reference, then opens the operations-key dialog, whose confirmation
 * submits the subscription.
 */
package app.fund.ui;

import app.databinding.FormLayoutBinding;

import app.dravizo.DravizoFragment;

import ui.alert.AlertBuilder;
import ui.alert.AlertMessage;

import app.analytics.ServiceRequests;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.fundos.beans.DravizoFundoInput;
import com.rensatec.mobile.pt.fundos.beans.DocumentoOutput;
import com.rensatec.mobile.pt.fundos.beans.FundSubscriptionDO;
import com.rensatec.mobile.pt.fundos.beans.SubscreverFundoOutput;
import com.rensatec.mobile.pt.util.DateUtils;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.DialogFactory;
import com.rensatec.mobile.pt.util.MimeTypes;
import com.rensatec.mobile.pt.util.PermissionUtils;
import com.rensatec.mobile.pt.util.ScheduleType;
import com.rensatec.mobile.pt.util.StateListener;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerPdf;
import com.rensatec.mobile.pt.widget.components.MyCheckBox;
import com.rensatec.mobile.pt.widget.components.MyTextView;

import app.base.BaseActivity;
import app.base.PrefsStore;

import app.navigation.IntentFactory;

import app.form.input.RowViews;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FundSubscriptionFragment extends DravizoFragment implements StateListener {
    private FundSubscriptionDO fundSubscription;
    private SubscreverFundoOutput subscriptionInfo;
    /**
     * Reassigned on every pass of the document loop, so after buildDocumentsList it holds the last
     * document in the list.
     */
    DocumentoOutput currentDocument; // Store the currently selected document
    /**
     * Set when a document row is tapped. The PDF listener uses it for the viewer title, and
     * onRefresh2 uses it to retry the download after a permission grant.
     */
    DocumentoOutput selectedDocument; // Store the currently selected document to download

    // Tracks whether each document has been fully read
    private final Map<String, Boolean> documentStates = new LinkedHashMap<>();

    // Maintain a reference to the binding object
    FormLayoutBinding binding;

    public FundSubscriptionFragment() {
        setScreenTag(FundSubscriptionFragment.class.getSimpleName());
    }

    // Shows dialog to collect operations key for fund subscription
    private void showOperationsDialog() {
        // Hides the overlay shown by onSubscribeClicked, which stayed up while the SMS request was
        // in flight.
        hideProgressOverlay();
        DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(
                DialogFactory.DialogType.CHAVE_OPERACOES)
                .setSize(DialogFactory.DialogSize.FULLSCREEN)
                .setTitle(getString(R.string.title_add_operation))
                .setMessage(getString(R.string.title_input_operations));

        // The extra button's callback is the empty onOperationsDialogShown, so it does nothing.
        builder.setExtraButton(FundSubscriptionFragment::onOperationsDialogShown);
        // Continue hands the dialog to onOperationsDialogConfirm, which reads the key from it.
        builder.addButton(this::onOperationsDialogConfirm, getString(R.string.cta_continue));

        // Stored in progressDialog, replacing any dialog previously held there.
        progressDialog = DialogFactory.createDialog(getActivity(), builder);
        progressDialog.show();
    }

    // Shows dialog with fund terms and conditions
    private void showTermsDialog() {
        DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(
                DialogFactory.DialogType.TERMOS_FUNDOS)
                .setSize(DialogFactory.DialogSize.FULLSCREEN)
                .setTitle(getString(R.string.txt_terms_conditions_fund));

        // Both buttons of the terms dialog only dismiss it; reading the terms changes no state.
        builder.setExtraButton(Dialog::dismiss);
        builder.addButton(Dialog::dismiss, getString(R.string.default_close_button));

        progressDialog = DialogFactory.createDialog(getActivity(), builder);
        progressDialog.show();
    }

    // Creates click listener for the terms checkbox
    private View.OnClickListener createCheckBoxClickListener() {
        return this::onCheckBoxChanged;
    }

    // Creates listener for fund subscription requests
    private BBVARequestListenerJSON createSubscriptionListener() {
        // Only the JSONArray callback carries the successful SMS-signature reply; the JSONObject
        // form is just logged.
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                AppLog.warning(screenTag, "Unexpected response type: JSONObject");
            }

            @Override
            public void onResponse(JSONArray response) {
                // A null array hides the overlay and shows the default message without opening the
                // key dialog.
                if (response != null) {
                    String signature;

                    try {
                        // The signature is the "descricao" of the first element; an empty array or
                        // a missing field throws JSONException and takes the error path below.
                        signature = response.getJSONObject(0).getString("descricao");
                    } catch (JSONException e) {
                        AppLog.error(getScreenTag(), "JSON Parser: Error parsing data " + e);
                        hideProgressOverlay();
                        AppUtils.showDefaultMessage(getActivity());
                        return;
                    }

                    // Process successful response
                    fundSubscription.setSignature(signature);
                    // Signature and reference must be on fundSubscription before
                    // setSubscriptionInput builds dravizoInput and the key dialog leads to
                    // submission with this object.
                    fundSubscription.setReferencia(subscriptionInfo.getReferencia());
                    setSubscriptionInput(fundSubscription);

                    showOperationsDialog();
                } else {
                    hideProgressOverlay();
                    AppUtils.showDefaultMessage(getActivity());
                }
            }
        };
    }

    // Creates listener for PDF generation responses
    private BBVARequestListenerPdf createPdfListener() {
        return new BBVARequestListenerPdf() {
            @Override
            public void onResponse(JSONArray response) {
                AppLog.warning(screenTag, "Unexpected response type: JSONArray");
            }

            @Override
            public void onResponse(JSONObject response) {
                AppLog.warning(screenTag, "Unexpected response type: JSONObject");
            }

            @Override
            public void onResponse(DocumentoOutput response, File file) {
                // The overlay shown by downloadDocument is hidden as soon as a file arrives.
                hideProgressOverlay();
                // Extract file name without extension
                String fileName = file.getName().substring(0, file.getName().lastIndexOf("."));

                // Determine if document needs to be marked as read
                boolean resetState = !documentStates.containsKey(fileName) || Boolean.FALSE.equals(
                        documentStates.get(fileName));

                // Get MIME type and launch PDF viewer
                String extension = file.getName().substring(file.getName().lastIndexOf(".") + 1);
                // The extension is the text after the last dot, e.g. "pdf", and it picks the MIME
                // type for the viewer.
                String mimeType = MimeTypes.fromExtension(extension);

                // The file is exposed through the FileProvider authority as a content URI, and the
                // tapped document's name is passed along with resetState.
                Intent i = IntentFactory.createFileViewIntent(
                        getActivity(),
                        FileProvider.getUriForFile(requireActivity(), "com.rensatec.mobile.pt.provider", file),
                        mimeType,
                        "",
                        file.getAbsolutePath(),
                        selectedDocument.getNomeDocumento(),
                        true,
                        true,
                        true,
                        file,
                        file.getName(),
                        resetState
                );

                requireActivity().startActivity(i);
            }
        };
    }

    // Builds document list view
    private View buildDocumentsList(ViewGroup parent) {
        // A vertical container that receives one separator row per document in list order;
        // updateDocumentIcon relies on that order.
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LayoutInflater inflater = requireActivity().getLayoutInflater();
        // Every document listed here gets an entry in documentStates, so each one must be opened
        // before the terms checkbox will stay checked.
        List<DocumentoOutput> documentos = subscriptionInfo.getListaDocumentos();

        for (int i = 0; i < documentos.size(); i++) {
            currentDocument = documentos.get(i);

            // Initialize document state as unread
            documentStates.put(currentDocument.getNomeDocumento(), Boolean.FALSE);

            // Inflated with attachToRoot false, so the row joins the UI only through
            // layout.addView below.
            LinearLayout row = (LinearLayout) inflater.inflate(R.layout.row_form_separator, parent, false);

            // Only the first row shows the top divider line.
            if (i == 0) {
                row.findViewById(R.id.top_line).setVisibility(View.VISIBLE);
            }

            MyTextView textView = row.findViewById(R.id.separator_invisible_label);
            textView.setText(currentDocument.getNomeDocumento());

            // Set up permission listener if possible
            try {
                ((BaseActivity) requireActivity()).permissionListener = this;
            } catch (ClassCastException ignored) {

            }

            // Store the index for use in lambda
            final int index = i;

            // The tap passes the captured index, so each arrow opens its own document.
            row.findViewById(R.id.arrow_box)
                    .setOnClickListener(v -> onDocumentClicked(documentos, index, v));

            layout.addView(row);
        }
        return layout;
    }

    /**
     * Intentionally empty; used as the extra-button action of the operations dialog.
     */
    private static void onOperationsDialogShown(Dialog dialog) {
    }

    // Handles confirmation of operations dialog
    private void onOperationsDialogConfirm(Dialog dialog) {
        // The dialog layout must contain this input; its text is the operations key sent with the
        // subscription.
        EditText editText = dialog.findViewById(R.id.forgot_security_input);
        String key = editText.getText()
                .toString();

        // An empty key shows an information alert attached to the same dialog and returns, so the
        // dialog stays open for another try.
        if (TextUtils.isEmpty(key)) {
            hideDialogBanner();
            AlertBuilder.AlertOptions alertOptions = new AlertBuilder.AlertOptions().addAlert(
                            new AlertMessage(getString(R.string.title_validate_operations),
                                    AlertBuilder.AlertType.INFORMATION_ALERT)).setDialog(dialog);

            AlertBuilder.showWithOptions(getActivity(), alertOptions);
            return;
        }

        // True for any periodicity other than the "today" code, including null, since equals(null)
        // is false.
        boolean noScheduleType =
                !ScheduleType.SCHEDULE_TYPE_TODAY.getSecondaryCode()
                        .equals(fundSubscription.getPeriodicidade());

        // The final submission, carrying the key plus the email or phone only when their options
        // are checked.
        ServiceRequests.submitFundSubscription(
                createResponseListener(),
                createErrorListener(),
                noScheduleType,
                fundSubscription,
                key,
                getEmailIfChecked(),
                getPhoneIfChecked(),
                getScreenTag(),
                subscriptionInfo
        );
    }

    // Handles checkbox click events
    private void onCheckBoxChanged(View v) {
        // Unchecking is always allowed. Checking while any document is still unread shows an error
        // naming the unread ones and unchecks the box again.
        CheckBox checkBox = v.findViewById(R.id.check_fund_term);
        if (checkBox.isChecked() && !AppUtils.allValuesTrue(documentStates)) {
            String message = getString(R.string.fund_download_more_details_message,
                    fundSubscription.getFund()
                            .getAlias(), AppUtils.buildFailedKeysList(documentStates));
            AppUtils.showErrorDialog(message, requireActivity());
            checkBox.setChecked(false);
        }
    }

    // Handles document list item click
    private void onDocumentClicked(List<DocumentoOutput> docs, int position, View view) {
        selectedDocument = docs.get(position);
        // From Android R onward the download starts directly; older versions first need
        // READ_EXTERNAL_STORAGE.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            downloadDocument(selectedDocument.getIdDocumento(), selectedDocument.getNomeDocumento());
        } else {
            if (!PermissionUtils.hasPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // No download happens here; onRefresh2 retries with selectedDocument once
                // PrefsStore marks storage permission "enabled".
                PermissionUtils.requestStoragePermission(getActivity());
            } else {
                downloadDocument(selectedDocument.getIdDocumento(), selectedDocument.getNomeDocumento());
            }
        }
    }

    // Handles terms button click
    private void onTermsClicked(View v) {
        showTermsDialog();
    }

    // Handles subscribe button click
    private void onSubscribeClicked(View view) {
        // The overlay stays up on success, because the signature listener hides it when the reply
        // arrives.
        showProgressOverlay();
        List<String> errors = validateFields();

        // Any validation error, such as the unchecked terms box, shows the messages and sends
        // nothing.
        if (errors.size() > 0) {
            hideProgressOverlay();
            AppUtils.showMessages(getActivity(), errors);
        } else {
            boolean noScheduleType =
                    !ScheduleType.SCHEDULE_TYPE_TODAY.getSecondaryCode()
                            .equals(fundSubscription.getPeriodicidade());

            ServiceRequests.sendFundSubscriptionSms(
                    createSubscriptionListener(),
                    createErrorListener(),
                    noScheduleType,
                    fundSubscription,
                    getScreenTag()
            );
        }
    }

    // Factory method to create a new instance with arguments
    public static FundSubscriptionFragment newInstance(Bundle args) {
        // The Bundle must carry the FundSubscriptionDO and SubscreverFundoOutput keys read in
        // onViewCreated.
        FundSubscriptionFragment fragment = new FundSubscriptionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void populateViews() {
        // Without a view nothing is filled, but the overlay is still hidden at the end.
        if (getView() != null) {
            // Set up terms button
            ((ImageButton) getView().findViewById(R.id.terms_image_button)).setOnClickListener(this::onTermsClicked);

            // Set current date and time
            Calendar now = Calendar.getInstance();
            // The time comes from the application clock rather than the device default.
            now.setTimeInMillis(MyApp.getInstance().getCurrentTimeMillis());
            // The long date string is split on whitespace; the first token is shown as the date
            // and the second, upper-cased, as the time.
            String[] dateTime = DateUtils.formatDateLong(now.getTime())
                    .split("\\s");
            ((TextView) getView().findViewById(R.id.info_fund_subscription_date)).setText(dateTime[0]);
            ((TextView) getView().findViewById(R.id.info_fund_subscription_time)).setText(
                    dateTime[1].toUpperCase(PrefsStore.getLanguage()
                            .getLocale()));

            // Set subscription type
            ((TextView) getView().findViewById(R.id.info_fund_subscription_type)).setText(
                    R.string.txt_initial_subscription);

            // Set amount
            String formattedAmount = AppUtils.formatAmountWithUnit(
                    fundSubscription.getAmount(),
                    fundSubscription.getFund()
                            .getMaxValor()
                            .getCurrencyCode());
            ((TextView) getView().findViewById(R.id.info_fund_subscription_amount)).setText(formattedAmount);

            // Set account information
            ((TextView) getView().findViewById(R.id.recap_contract_tv)).setText(
                    fundSubscription.getAccount()
                            .getDescription());
            // The account number is shown only when it differs, ignoring case, from the
            // description, so the same text never appears twice.
            if (!fundSubscription.getAccount()
                    .getDescription()
                    .equalsIgnoreCase(fundSubscription.getAccount()
                            .getNumeroConta())) {
                ((TextView) getView().findViewById(R.id.recap_contract_value_tv)).setText(
                        fundSubscription.getAccount()
                                .getNumeroConta());
            }

            // Set ISIN
            ((TextView) getView().findViewById(R.id.recap_description_value_tv)).setText(
                    fundSubscription.getFund()
                            .getIsin() != null ? fundSubscription.getFund()
                            .getIsin() : "");

            // Set fund description
            ((TextView) getView().findViewById(R.id.recap_number_value_tv)).setText(
                    fundSubscription.getFund()
                            .getDescription());

            // Set up checkboxes
            ((CheckBox) getView().findViewById(R.id.check_fund_term)).setOnClickListener(createCheckBoxClickListener());

            // Set up validation text
            ((MyTextView) getView().findViewById(R.id.txt_fund_subscription_rule)).setVisibility(View.VISIBLE);
            MyTextView text = getView().findViewById(R.id.txt_fund_subscription_email);
            // A null phone number is replaced by an empty string, so the message never prints
            // "null".
            if (PrefsStore.smsPhoneNumber == null) {
                PrefsStore.smsPhoneNumber = "";
            }
            text.setText(String.format(getResources().getString(R.string.fund_subscription_sms_check_message),
                    PrefsStore.smsPhoneNumber));
            text.setVisibility(View.VISIBLE);

            ((MyTextView) getView().findViewById(R.id.row_form_separator_label)).setText(
                    getString(R.string.info_fund_subscription_documentos));

            // Set up signature display
            binding.subtitleText.setText(R.string.fund_recap_sign_button_text);

            // Set up submit button
            binding.actionButton.setOnClickListener(this::onSubscribeClicked);
            // Runs after the validation-related views and listeners above are set.
            bindFields();

            // Without subscription info no document rows are built, so documentStates stays empty
            // and only the default message appears.
            if (subscriptionInfo != null) {
                List<RowViews.RowItem> items = new ArrayList<>();

                // Add periodicity information if applicable
                if (fundSubscription.getPeriodicidade() != null) {
                    ScheduleType scheduleType = ScheduleType.fromSecondaryCode(
                            fundSubscription.getPeriodicidade());

                    // Periodicity rows appear only for a recognised schedule other than today;
                    // each optional date or count is added only when present.
                    if (scheduleType != null && scheduleType != ScheduleType.SCHEDULE_TYPE_TODAY) {
                        items.add(new RowViews.RowItem(getString(R.string.label_fund_periodicity),
                                scheduleType.getLongLabel(getActivity()), false));

                        if (fundSubscription.getDataInicioPeriodicidade() != null) {
                            items.add(new RowViews.RowItem(getString(R.string.title_fund_periodicity_start_date),
                                    DateUtils.formatSlashDate(fundSubscription.getDataInicioPeriodicidade()),
                                    false));
                        }

                        if (fundSubscription.getDataFimPeriodicidade() != null) {
                            items.add(new RowViews.RowItem(getString(R.string.title_fund_periodicity_end_date),
                                    DateUtils.formatSlashDate(fundSubscription.getDataFimPeriodicidade()),
                                    false));
                        }

                        if (fundSubscription.getNumPeriodicidades() != null) {
                            items.add(new RowViews.RowItem(getString(R.string.info_fund_periodicity_times),
                                    String.valueOf(fundSubscription.getNumPeriodicidades()),
                                    false));
                        }
                    }
                }

                // Add contract and form information
                if (subscriptionInfo.getFormaContratacao() != null && subscriptionInfo.getModelo() != null) {
                    // Contract form and model are shown only when both are present.
                    items.add(new RowViews.RowItem(getString(R.string.title_contract_form),
                            subscriptionInfo.getFormaContratacao(),
                            false));
                    items.add(new RowViews.RowItem(getString(R.string.info_contract_info),
                            subscriptionInfo.getModelo(),
                            false));
                }

                // Add documents section
                ViewGroup baseContainer = binding.detailContainer;
                // updateDocumentIcon later looks this section up as child 0 of detailContainer.
                View docSection = buildDocumentsList(baseContainer);
                baseContainer.addView(docSection);

                // Populate collapsible view
                RowViews.populateCollapsible(getActivity(), binding.bodyContainer,
                        null, items, true, true);
            } else {
                AppUtils.showDefaultMessage(getActivity());
            }
        }
        // Closes the overlay opened in onViewCreated on every path, including when there is no
        // view.
        hideProgressOverlay();
    }

    public void downloadDocument(String id, String name) {
        showProgressOverlay();
        // Asks the service for the document PDF using its id, the print id and the fund number;
        // the result goes to the PDF listener.
        ServiceRequests.generateFundDocumentPdf(
                createPdfListener(),
                createErrorListener(),
                id,
                subscriptionInfo.getPrintId(),
                fundSubscription.getFund()
                        .getNumeroFundo(),
                screenTag,
                name,
                getContext()
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        // After the viewer returns, PrefsStore holds the last viewed file name and whether it was
        // read to the end.
        String fileName = PrefsStore.getPdfFileName();

        // The state is updated only when the document is unknown or still unread, so a read
        // document never goes back to unread.
        if (fileName != null && !fileName.isEmpty() && (!documentStates.containsKey(fileName) || Boolean.FALSE.equals(
                documentStates.get(fileName)))) {
            documentStates.put(fileName, PrefsStore.isPdfFullRead());
            updateDocumentIcon(PrefsStore.isPdfFullRead(), fileName);
        }

        // The name is cleared so a later resume does not apply the same result again.
        PrefsStore.setPdfFileName("");
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void updateDocumentIcon(Boolean read, String fileName) {
        // Only the read case changes the icon; an unread result leaves the row as it is.
        if (read) {
            List<String> list = new ArrayList<>(documentStates.keySet());
            // The insertion order of the LinkedHashMap matches the row order from
            // buildDocumentsList, so the key's position gives the row index.
            int indexInList = list.indexOf(fileName);

            try {
                LinearLayout separator = (LinearLayout) binding.detailContainer.getChildAt(0);
                // Each row's child 1 is an inner row whose child 1 is the icon. An unknown name
                // gives index -1, getChildAt returns null, and the resulting NullPointerException
                // is swallowed.
                LinearLayout innerRow = (LinearLayout) ((LinearLayout) separator.getChildAt(indexInList)).getChildAt(
                        1);
                ImageView imageView = (ImageView) innerRow.getChildAt(1);
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_pdf_check, null));
                separator.invalidate();
            } catch (NullPointerException ignored) {

            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout using DataBindingUtil
        binding = DataBindingUtil.inflate(inflater, R.layout.form_layout, container, false);
        // The binding is kept in a field because populateViews and updateDocumentIcon reach views
        // through it.
        return binding.getRoot(); // Return the root view
    }

    @Override
    public void onInit() {
    }

    @Override
    public void onOpen() {
    }

    @Override
    public void onRefresh2() {
        // Retries the pending download only after storage permission is recorded as "enabled";
        // selectedDocument must already be set by a row tap.
        if (Objects.equals(PrefsStore.storagePermissionState, "enabled")) {
            downloadDocument(selectedDocument.getIdDocumento(), selectedDocument.getNomeDocumento());
        }
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onTimeout() {
    }

    @Override
    protected java.util.List<String> validateFields() {
        // Adds one error to the base list when the terms box is unchecked, and flags the box
        // visually.
        List<String> errors = super.validateFields();

        if (!((CheckBox) requireView().findViewById(R.id.check_fund_term)).isChecked()) {
            errors.add(getString(R.string.field_error_certify_checkbox_not_checked));
            ((MyCheckBox) requireView().findViewById(R.id.check_fund_term)).setError(true);
        }

        return errors;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The base implementation runs first; the arguments are read afterwards.
        super.onViewCreated(view, savedInstanceState); // Call parent implementation

        if (getActivity() != null && getView() != null) {
            // This overlay is hidden at the end of populateViews.
            showProgressOverlay(); // Show loading indicator

            // Get serializable objects from bundle
            fundSubscription = (FundSubscriptionDO) requireArguments().getSerializable(
                    "com.rensatec.mobile.pt.intent.extra.EXTRA_FUND_SUBSCRIPTION_DO");
            // Both objects must be in the arguments; a null fundSubscription would fail inside
            // populateViews.
            subscriptionInfo = (SubscreverFundoOutput) requireArguments().getSerializable(
                    "com.rensatec.mobile.pt.intent.extra.EXTRA_FUND_SUBSCRIPTION_INFO_INICIAL");

            populateViews();
        }
    }

    @Override
    public void onDataLoaded() {
    }

    /**
     * Casts to FundSubscriptionDO, so any other type throws ClassCastException. dravizoInput is
     * rebuilt from the object's hash after the signature is stored.
     */
    public void setSubscriptionInput(Serializable value) {
        FundSubscriptionDO fundSubscriptionDO = (FundSubscriptionDO) value;
        dravizoInput = new DravizoFundoInput(fundSubscriptionDO.getStrHash(), "");
    }
}
