/*
 * Drives the confirmation step of a deposit subscription. Once the view exists, loadDeposit reads
 * a DepositDO from the fragment arguments, fills the header views and calls
 * DepositRequests.confirmDeposit. The response is turned by bindConfirmationData into a row
 * summary and a list of three documents. Tapping a document downloads it as a PDF and opens it in
 * a viewer, and onResume later copies the read result kept in PrefsStore into checkedDocuments and
 * ticks that row's icon. The declaration checkbox can stay checked only once every entry in
 * checkedDocuments is true, and the submit button checks it again before a PIN dialog sends
 * DepositRequests.contractDeposit.
 */
package app.deposits;

import app.databinding.FormLayoutBinding;

import download.FileDownloader;
import download.FileDownloadCallback;
import download.FileDownloadErrorCallback;

import app.analytics.DepositRequests;

import ui.alert.AlertBuilder;
import ui.alert.AlertMessage;

import app.navigation.IntentFactory;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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
import com.rensatec.mobile.pt.depositos.beans.DravizoDepositoInput;
import com.rensatec.mobile.pt.depositos.beans.DadosConfirmacaoOutput;
import com.rensatec.mobile.pt.depositos.beans.DepositDO;
import com.rensatec.mobile.pt.fundos.beans.DocumentoOutput;
import com.rensatec.mobile.pt.util.DateUtils;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.DialogFactory;
import com.rensatec.mobile.pt.util.MimeTypes;
import com.rensatec.mobile.pt.util.PermissionUtils;
import com.rensatec.mobile.pt.util.StateListener;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.widget.components.MyCheckBox;
import com.rensatec.mobile.pt.widget.components.MyTextView;

import app.base.BaseActivity;
import app.base.PrefsStore;
import app.dravizo.DravizoFragment;
import app.form.input.RowViews;

import java.io.File;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Confirmation step of a deposit subscription: shows the conditions, the documents that must be
 * read and asks for the PIN to contract the deposit.
 */
public class DepositConfirmationFragment extends DravizoFragment implements StateListener {

    /**
     * Binding inflated in onCreateView and replaced in onConfigurationChanged. Every container
     * lookup goes through it, so it must point at the layout currently attached.
     */
    FormLayoutBinding binding;

    /**
     * Read from the arguments in loadDeposit and null before that. The header binding, the rows
     * and contractDeposit all use it.
     */
    private DepositDO depositDO;
    /**
     * Keys are sanitized document names and a value becomes true once that document is reported
     * fully read. The LinkedHashMap keeps insertion order, so the first three keys line up with
     * the document rows by index, and markDocumentChecked relies on that.
     */
    private final Map<String, Boolean> checkedDocuments = new LinkedHashMap<>();
    /**
     * Parsed confirmDeposit response, null until it arrives. It feeds the rows and document URLs
     * and is sent again with the PIN in contractDeposit.
     */
    private DadosConfirmacaoOutput confirmationOutput;
    /**
     * Document last tapped in the list. openDocumentFile reads its name for the viewer, and
     * onRefresh2 downloads it again, so it must be set before either runs.
     */
    DocumentoOutput selectedDocument;
    /**
     * Assigned on each pass of the loop in buildDocumentList and holds the last document after the
     * loop ends.
     */
    DocumentoOutput currentDocument;

    /**
     * Document URLs copied from confirmationOutput in buildDocumentList, each rebuilt whenever the
     * list is rebuilt.
     */
    String termsUrl = "";
    String informationSheetUrl = "";
    String depositorSheetUrl = "";

    public DepositConfirmationFragment() {
        super();
        // The screen tag is used as the log tag and passed to every request this fragment sends.
        setScreenTag(DepositConfirmationFragment.class.getSimpleName());
    }

    /**
     * Shows a dialog prompting for a PIN number.
     */
    private void showPinDialog() {
        // Full-screen PIN entry dialog. The input field it contains is read by id in
        // onPinSubmitted.
        DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(DialogFactory.DialogType.INSERIR_PIN)
                .setSize(DialogFactory.DialogSize.FULLSCREEN)
                .setTitle(getString(R.string.title_deposit_error))
                .setMessage(getString(R.string.transfers_dialog_pin_detail));
        // The extra button cancels the dialog and only hides the overlay left shown by
        // onSubmitClicked.
        builder.setExtraButton(this::onPinDismissed);
        builder.addButton(this::onPinSubmitted, getString(R.string.general_button_confirm));

        // Kept in the inherited progressDialog field, so the dialog can be reached after this
        // method returns.
        progressDialog = DialogFactory.createDialog(getActivity(), builder);

        progressDialog.show();
    }

    /**
     * Creates a click event listener for the CheckBox
     */
    private View.OnClickListener createCheckBoxListener() {
        return this::onCheckboxClicked;
    }

    private BBVARequestListenerJSON createConfirmationListener() {

        // Response handler for confirmDeposit. Only the JSONObject form is used; an array response
        // is logged and the overlay is left as it is.
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONArray response) {
                AppLog.warning(screenTag, "Unexpected response type: JSONObject");
            }

            @Override
            public void onResponse(JSONObject response) {
                // A null result means the response could not be mapped. In that case the overlay
                // is hidden and a default message shown instead of binding.
                confirmationOutput = AppUtils.parseJsonObject(response, DadosConfirmacaoOutput.class);

                if (confirmationOutput != null) {
                    bindConfirmationData();
                } else {
                    hideProgressOverlay();
                    AppUtils.showDefaultMessage(getActivity());
                }
            }
        };
    }

    /**
     * Callback executed by {@link #downloadDocument(String, String)} when a document is finished downloading.
     *
     * @return Callback to use as parameter for {@link FileDownloader}
     */
    private FileDownloadCallback createFileListener() {
        return this::openDocumentFile;
    }


    /**
     * Dynamically generated list of item to show in the document section.
     *
     * @param parentView Parent used to inflate the items.
     */
    private View buildDocumentList(ViewGroup parentView) {

        // Vertical container for the document rows. bindConfirmationData adds it as the first
        // child of detailContainer, which is the position markDocumentChecked reads it from.
        LinearLayout rootView = new LinearLayout(getActivity());
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LayoutInflater inflater = requireActivity().getLayoutInflater();

        List<DocumentoOutput> documentList = new ArrayList<>();

        termsUrl = confirmationOutput.getUrlCondicoesGerais();
        informationSheetUrl = confirmationOutput.getUrlFichaInformativa();
        depositorSheetUrl = confirmationOutput.getUrlFichaInformacaoDepositante();

        String conditionsTerms = getString(R.string.deposits_label_conditions_terms);
        String infoSheet = getString(R.string.deposits_label_info_sheet);
        String depositorSheet = getString(R.string.deposits_label_depositor_sheet);

        if (termsUrl.matches("^(http?)://.*$")) {
            String secureUrl = termsUrl.replaceAll("http", "https");
            documentList.add(new DocumentoOutput(conditionsTerms, secureUrl));
        } else {
            documentList.add(new DocumentoOutput(conditionsTerms, termsUrl));
        }
        if (informationSheetUrl.matches("^(http?)://.*$")) {
            String secureUrl = informationSheetUrl.replaceAll("http", "https");
            documentList.add(new DocumentoOutput(infoSheet, secureUrl));
        } else {
            documentList.add(new DocumentoOutput(infoSheet, informationSheetUrl));
        }
        if (depositorSheetUrl.matches("^(http?)://.*$")) {
            String secureUrl = depositorSheetUrl.replaceAll("http", "https");
            documentList.add(new DocumentoOutput(depositorSheet, secureUrl));
        } else {
            documentList.add(new DocumentoOutput(depositorSheet, depositorSheetUrl));
        }

        // Each put resets that document to unread. Calling this method again, as after a
        // configuration change, therefore clears earlier read marks for these three keys. The
        // insertion order here must match the order of documentList.
        checkedDocuments.put(FileDownloader.sanitizeFileName(conditionsTerms), false);
        checkedDocuments.put(FileDownloader.sanitizeFileName(infoSheet), false);
        checkedDocuments.put(FileDownloader.sanitizeFileName(depositorSheet), false);

        for (int i = 0; i < documentList.size(); i++) {
            currentDocument = documentList.get(i);

            LinearLayout documentViews = (LinearLayout) inflater.inflate(R.layout.document_list_item, parentView, false);
            // Only the first row shows the PDF icon.
            if (i == 0) {
                documentViews.findViewById(R.id.statement_pdf_icon).setVisibility(LinearLayout.VISIBLE);
            }

            MyTextView documentLabel = documentViews.findViewById(R.id.type_statement_tv);
            documentLabel.setText(currentDocument.getNomeDocumento());

            // When the host is a BaseActivity, this fragment becomes its permissionListener. Any
            // other host makes the cast fail, and the registration is silently skipped.
            try {
                BaseActivity activity = (BaseActivity) requireActivity();
                activity.permissionListener = this;

            } catch (ClassCastException ex) {
                // skip
            }
            // A per-iteration copy of i, because the click lambda needs an effectively final
            // index.
            int itemCode = i;
            documentViews.findViewById(R.id.download_statement_rl).setOnClickListener(v -> onDocumentClicked(documentList, itemCode, v));

            rootView.addView(documentViews);
        }

        return rootView;
    }

    /**
     * Clears resources when PIN dialog is canceled.
     *
     * @param view Associated dialog.
     */
    private void onPinDismissed(Dialog view) {
        // The overlay shown in onSubmitClicked stays visible while the PIN dialog is open, so
        // cancelling must hide it here.
        hideProgressOverlay();
    }

    /**
     * Listener responsible for executing {@link DepositRequests#contractDeposit} once the pin has been entered.
     *
     * @param view Associated dialog
     */
    private void onPinSubmitted(Dialog view) {
        // Reads the PIN typed in the dialog's input field. No emptiness check is made before
        // sending it.
        String pin = ((EditText) view.findViewById(R.id.forgot_security_input)).getText().toString();

        // Contracts the deposit with the argument deposit, the confirmation data and the PIN.
        // Email and phone are passed only when their options are checked.
        DepositRequests.contractDeposit(
                createResponseListener(),
                createErrorListener(),
                depositDO, confirmationOutput, pin,
                getEmailIfChecked(), getPhoneIfChecked(),
                getScreenTag());
    }

    /**
     * Listener executed when the CheckBox is pressed. Validates that all documents have been read
     * and, if not, shows a popup message and unchecks it.
     *
     * @param checkBoxView Current checkbox
     */
    private void onCheckboxClicked(View checkBoxView) {

        CheckBox checkbox = checkBoxView.findViewById(R.id.deposit_declaration_cb);

        // Only the transition to checked is validated; unchecking is always allowed.
        if (checkbox.isChecked()) {
            // If any document is still false, the error lists the failing keys alongside the
            // product description, and the box is unchecked again. With "terms" true and the two
            // sheets false, only the two sheet keys are listed.
            if (!AppUtils.allValuesTrue(checkedDocuments)) {
                String message = getString(R.string.deposits_validation_accept_conditions, depositDO.getCatalogoDepositoOutput().getProdutoDesc(), AppUtils.buildFailedKeysList(checkedDocuments));
                AppUtils.showErrorDialog(message, requireActivity());
                checkbox.setChecked(false);
            }
        }
    }

    /**
     * Opens a document downloaded by {@link DepositConfirmationFragment#downloadDocument(String, String)}
     * in the file viewer activity.
     *
     * @param documentFile Document downloaded
     */
    private void openDocumentFile(File documentFile) {
        // The download has finished, so the overlay shown in downloadDocument is hidden first.
        hideProgressOverlay();

        // The key is the file name up to its last dot, so "terms.pdf" gives "terms". This matches
        // a checkedDocuments key when the file keeps the sanitized name that downloadDocument gave
        // it.
        String fileName = documentFile.getName().substring(0, documentFile.getName().lastIndexOf("."));

        // True when the document is not yet recorded as read. It is passed as the last intent
        // argument so the viewer knows whether a read result is still wanted.
        boolean shouldMarkChecked = !checkedDocuments.containsKey(fileName) || Boolean.FALSE.equals(checkedDocuments.get(fileName));

        // The MIME type is looked up from the extension after the last dot, "pdf" for files from
        // downloadDocument.
        String fileType = MimeTypes.getMimeType(documentFile.getName().substring(documentFile.getName().lastIndexOf(".") + 1));

        // Wraps the file in a content URI through the FileProvider authority, so the viewer
        // activity can open it.
        Uri documentUri = FileProvider.getUriForFile(requireActivity(), "com.rensatec.mobile.pt.provider", documentFile);
        Intent viewIntent = IntentFactory.createFileViewIntent(getActivity(), documentUri, fileType, "", documentFile.getAbsolutePath(), selectedDocument.getNomeDocumento(), true, true, true, documentFile, documentFile.getName(), shouldMarkChecked);

        requireActivity().startActivity(viewIntent);
    }

    /**
     * Click listener executed when a document of the list is pressed.
     * Calls {@link DepositConfirmationFragment#downloadDocument(String, String)}, asking first for the
     * storage permission on older Android versions.
     *
     * @param documentList List of documents to use as data source
     * @param id           Selected item
     * @param view         Pressed item
     */
    private void onDocumentClicked(List<DocumentoOutput> documentList, int id, View view) {
        // Stored before any permission request, so the choice survives until onRefresh2 can retry
        // the download.
        selectedDocument = documentList.get(id);

        // From Android 11 (API 30) the download starts directly. Older versions need
        // READ_EXTERNAL_STORAGE first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // Android 11+
            downloadDocument(selectedDocument.getNomeDocumento(), selectedDocument.getIdDocumento());
        } else { // Android 10 or lower
            if (!PermissionUtils.hasPermission(getActivity(), android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // When the permission is missing, only the request is made and nothing is
                // downloaded on this tap.
                PermissionUtils.requestStoragePermission(getActivity());
            } else {
                downloadDocument(selectedDocument.getNomeDocumento(), selectedDocument.getIdDocumento());
            }
        }
    }

    /**
     * Generic error handling when downloading a document
     *
     * @param errorMessage Message to display
     */
    private void showDownloadError(String errorMessage) {
        // Hides the overlay from downloadDocument, logs the detailed message and shows the user a
        // generic documents error.
        hideProgressOverlay();
        AppLog.error(screenTag, errorMessage);
        AlertBuilder.show2(getActivity(), new AlertMessage(getString(R.string.documents_error_show)));
    }

    /**
     * onClick method that validates some fields before trying to show the confirmation dialog
     *
     * @param view Pressed view
     */
    private void onSubmitClicked(View view) {
        // The overlay is shown before validation and stays up on success until the PIN dialog is
        // cancelled or the contract request is handled.
        showProgressOverlay();

        List<String> errorMessages = validateFields();

        if (errorMessages.size() > 0) {
            hideProgressOverlay();
            AppUtils.showMessages(getActivity(), errorMessages);
            return;
        }

        // Sets the inherited dravizoInput before the PIN dialog opens.
        setDepositInput(depositDO);
        showPinDialog();
    }

    /**
     * Creates a new instance of this fragment.
     *
     * @param args Arguments used by this fragment
     * @return A new instance of {@link DepositConfirmationFragment}
     */
    public static DepositConfirmationFragment newInstance(Bundle args) {
        DepositConfirmationFragment fragment = new DepositConfirmationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Binds the received confirmation data with the corresponding view.
     */
    private void bindConfirmationData() {
        if (confirmationOutput == null) {
            return;
        }

        List<RowViews.RowItem> items = new ArrayList<>();

        // The rate is formatted by AppUtils.formatRate and shown with " %" appended.
        items.add(new RowViews.RowItem(getString(R.string.deposits_label_rate),
                AppUtils.formatRate(confirmationOutput.getTaxa()).concat(" %"),
                false));
        items.add(new RowViews.RowItem(getString(R.string.deposits_label_expiration),
                String.valueOf(DateUtils.formatTime(confirmationOutput.getDataExpiracao())),
                false));
        // The term row shows the catalogue's day count followed by the localized "days" label.
        items.add(new RowViews.RowItem(getString(R.string.deposits_label_expiration_prompt),
                String.valueOf(depositDO.getCatalogoDepositoOutput().getDiasVencimento())
                        .concat(" ").concat(getString(R.string.deposits_label_days)),
                false));
        // The request date is the app's current time from MyApp, not the device clock read
        // directly.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(MyApp.getInstance().getCurrentTime());
        Date requestDate = cal.getTime();
        items.add(new RowViews.RowItem(getString(R.string.deposits_label_date_request),
                DateUtils.formatSlashDate(requestDate),
                false));
        items.add(new RowViews.RowItem(getString(R.string.deposits_label_settlement),
                String.valueOf(depositDO.getCatalogoDepositoOutput().getLiquidacaoInteresses()),
                false));

        // Fills the collapsible summary from the rows, using the footer and body containers of the
        // current binding.
        RowViews.populateCollapsible(
                getActivity(),
                binding.footerContainer,
                binding.bodyContainer,
                items,
                true, true);

        // Appends the document list built from confirmationOutput. buildDocumentList reads its
        // URLs, so confirmationOutput must be non-null, which the check above ensures.
        binding.detailContainer.addView(buildDocumentList(binding.detailContainer));

        binding.actionButton.setOnClickListener(this::onSubmitClicked);

        // The first response has been bound, so the overlay shown in loadDeposit is hidden.
        hideProgressOverlay();
    }

    /**
     * Binds the data from the passed {@link DepositDO} on the corresponding views.
     */
    private void bindDepositViews() {
        View view = getView();

        if (view != null) {
            // The close button may be absent from the layout, so it is hidden only when found.
            ImageButton closeButton = getView().findViewById(R.id.close_button_ib);
            if (closeButton != null) {
                closeButton.setVisibility(View.GONE);
            }

            ((MyTextView) getView().findViewById(R.id.button_retry_tv)).setText(R.string.deposits_create_simulation);

            CheckBox declaration = getView().findViewById(R.id.deposit_declaration_cb);
            // Clicks go to onCheckboxClicked, which blocks checking until all documents are read.
            declaration.setOnClickListener(createCheckBoxListener());

            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(MyApp.getInstance().getCurrentTime());
            // Expects formatDateLong to yield at least two whitespace-separated parts. The first
            // goes to statusView, and the second, uppercased in the app language's locale, goes to
            // titleView.
            String[] dateParts = DateUtils.formatDateLong(cal.getTime()).split("\\s");

            statusView = getView().findViewById(R.id.status_date_text);
            titleView = getView().findViewById(R.id.status_month_text);
            statusView.setText(dateParts[0]);
            titleView.setText(dateParts[1].toUpperCase(PrefsStore.getLanguage().getLocale()));

            recipientView = getView().findViewById(R.id.card_name_tv);
            recipientView.setText(R.string.title_deposit_error);

            // The amount is wrapped in a BigDecimal and formatted to two decimals for the card.
            BigDecimal montanteDecimal = new BigDecimal(depositDO.getMontante());
            String montante = AppUtils.formatAmountTwoDecimals(montanteDecimal);
            ((TextView) getView().findViewById(R.id.card_value_tv)).setText(montante);

            bankIcon = getView().findViewById(R.id.source_container_ll);
            bankIcon.setBackgroundResource(R.drawable.bg_calendar);

            ((TextView) getView().findViewById(R.id.custom_balance_amount_tv)).setText(depositDO.getContaOrdenante().getSubTipo());
            ((TextView) getView().findViewById(R.id.custom_override_amount_tv)).setText(depositDO.getContaOrdenante().getNumeroConta());

            beneficiaryView = getView().findViewById(R.id.custom_balance_amount_tv_destinatary);
            ibanView = getView().findViewById(R.id.custom_override_amount_tv_destinatary);
            beneficiaryView.setText(depositDO.getDepositoPrazoOutput().getNome());
            ibanView.setText(depositDO.getContaOrdenante().getNomeTitular());

            ((TextView) getView().findViewById(R.id.mandatory_field_tv)).setText(R.string.generic_mandatory_indication);
        }

        // Binds the inherited form fields after the header views, whether or not the view was
        // available.
        bindFields();
    }

    /**
     * Loads the deposit from a Bundle, binds the UI fields, configures and launches the requests.
     */
    private void loadDeposit() {
        // Without an activity or view there is nothing to bind to, so neither the arguments nor
        // the request are touched.
        if (getActivity() == null || getView() == null) {
            return;
        }

        showProgressOverlay();

        // The deposit is read from the arguments under this key; newInstance callers must put a
        // DepositDO there. It has to be set before bindDepositViews, which dereferences it.
        depositDO = (DepositDO) requireArguments().getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_DEPOSIT_SUBSCRIPTION_DO");

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(MyApp.getInstance().getCurrentTime());
        cal.getTime();

        bindDepositViews();

        // The reply goes to createConfirmationListener, which parses it and calls
        // bindConfirmationData.
        DepositRequests.confirmDeposit(createConfirmationListener(), createErrorListener(), depositDO, getScreenTag());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.form_layout, container, false);
        return binding.getRoot();
    }

    /**
     * Sanitizes the name and appends ".pdf" before starting the download. The name without ".pdf"
     * then serves as the checkedDocuments key in openDocumentFile. The downloader reports to
     * openDocumentFile or showDownloadError.
     */
    public void downloadDocument(String fileName, String id) {
        showProgressOverlay();
        fileName = FileDownloader.sanitizeFileName(fileName);
        fileName = fileName.concat(".pdf");

        new FileDownloader(fileName, id, createFileListener(), createDownloadErrorListener(), getContext());
    }

    public FileDownloadErrorCallback createDownloadErrorListener() {
        return this::showDownloadError;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void markDocumentChecked(Boolean isPdfFullRead, String filename) {
        if (isPdfFullRead) {
            List<String> keySet = new ArrayList<>(checkedDocuments.keySet());
            // A key that was added after the first three, or is not present at all, gives an index
            // with no matching row. The resulting NullPointerException is caught and the list is
            // left unchanged.
            int updateId = keySet.indexOf(filename);

            try {
                LinearLayout parentFrameLayout = (LinearLayout) binding.detailContainer.getChildAt(0);
                View viewHolder = parentFrameLayout.getChildAt(updateId);

                LinearLayout documentLayout = (LinearLayout) viewHolder;
                View innerDocumentLayout = documentLayout.getChildAt(1);
                LinearLayout row = (LinearLayout) innerDocumentLayout;
                ImageView icon = (ImageView) row.getChildAt(1);

                icon.setImageDrawable(getResources().getDrawable(R.drawable.check, null));

                parentFrameLayout.invalidate();
            } catch (NullPointerException ex) {
                // document list not available
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The name of the last viewed PDF is read from PrefsStore, where it is kept while the
        // viewer is open.
        String readPdf = PrefsStore.getPdfFileName();

        if (readPdf != null && !readPdf.isEmpty()) {

            // The entry is only updated while unread or unknown, so a document already marked read
            // is never set back to false. An unknown name is added as a new key.
            if (!checkedDocuments.containsKey(readPdf) || Boolean.FALSE.equals(checkedDocuments.get(readPdf))) {
                checkedDocuments.put(readPdf, PrefsStore.isPdfFullRead());
                markDocumentChecked(PrefsStore.isPdfFullRead(), readPdf);
            }
        }
        // Cleared on every resume, so the same result is not applied again on a later resume.
        PrefsStore.setPdfFileName("");
    }

    public void setDepositInput(Serializable depositInput) {
        // Casts to DepositDO, so any other Serializable throws ClassCastException. Only the
        // deposit's hash is carried into the input; the other two values are empty strings.
        DepositDO deposit = (DepositDO) depositInput;
        dravizoInput = new DravizoDepositoInput(deposit.getStrHash(), "", "");
    }

    @Override
    public void onDataLoaded() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view now exists, so loadDeposit passes its guard. isSubmitted is reset after loading
        // so the screen starts as not yet submitted.
        loadDeposit();
        isSubmitted = false;
    }

    @Override
    public void onInit() {
    }

    @Override
    public void onOpen() {
    }

    @SuppressLint("InflateParams")
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (getView() != null) {
            // The parent of headerContainer holds the whole form. Its children are replaced with a
            // freshly inflated layout, and binding is repointed so later lookups use the new
            // views.
            ViewGroup group = (ViewGroup) binding.headerContainer.getParent();
            group.removeAllViews();
            binding = DataBindingUtil.inflate(requireActivity().getLayoutInflater(), R.layout.form_layout, null, false);
            group.addView(binding.getRoot());
        }

        // Reloading rebinds the header and sends confirmDeposit again, which rebuilds the summary
        // and the document list.
        loadDeposit();
    }

    @Override
    public void onRefresh2() {
        // Retries the download of selectedDocument only when PrefsStore.nfeWaiting equals
        // "enabled". selectedDocument must already have been set by a tap in that case.
        if (Objects.equals(PrefsStore.nfeWaiting, "enabled")) {
            downloadDocument(selectedDocument.getNomeDocumento(), selectedDocument.getIdDocumento());
        }
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onTimeout() {
    }

    @Override
    protected List<String> validateFields() {
        // Extends the inherited validation list, so its errors are kept and the
        // unchecked-declaration error is appended.
        List<String> errorsList = super.validateFields();

        CheckBox checkBox = requireView().findViewById(R.id.deposit_declaration_cb);
        if (!checkBox.isChecked()) {
            errorsList.add(getString(R.string.deposit_confirm_documents));

            // The same checkbox is looked up as a MyCheckBox to flag its error state, so the view
            // with this id must be a MyCheckBox.
            MyCheckBox myCheckBox = requireView().findViewById(R.id.deposit_declaration_cb);
            myCheckBox.setError(true);
        }

        return errorsList;
    }
}
