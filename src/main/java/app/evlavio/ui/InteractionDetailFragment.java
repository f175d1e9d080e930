/*
 * Shows one secure-mail interaction with its clients, state rows and attachments, and lets the
 * current client accept or reject it with an SMS code. Loading is a chain: loadProfile fetches the
 * profile, its listener fetches the interaction, and the detail listener fills the views and
 * decides, for types "023" and "022", whether to show an info dialog and the accept and reject
 * buttons. Opening an attachment of a sensitive interaction first goes through sending an SMS and
 * unmasking its code, after which the interaction listener downloads the selected document.
 * Downloaded files are written to the cache folder and then opened or shared. Read states, fed
 * back through the preference store in onResume, enable the buttons once every document is read;
 * accept and reject send the entered code with the action and then reload the interaction.
 */
package app.evlavio.ui;

import app.databinding.FooterPanelBinding;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import com.android.volley.VolleyError;
import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.evlavio.beans.AnexoOutput;
import com.rensatec.mobile.pt.evlavio.beans.ClienteOutput;
import com.rensatec.mobile.pt.evlavio.beans.DadoOperativa;
import com.rensatec.mobile.pt.evlavio.beans.InteraccaoOutput;
import com.rensatec.mobile.pt.dadospessoais.beans.PerfilOutput;
import com.rensatec.mobile.pt.fundos.beans.DocumentoOutput;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.DateUtils;
import com.rensatec.mobile.pt.util.DialogFactory;
import com.rensatec.mobile.pt.util.MimeTypes;
import com.rensatec.mobile.pt.util.PermissionUtils;
import com.rensatec.mobile.pt.util.StateListener;
import com.rensatec.mobile.pt.util.ToolbarConfig;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;
import com.rensatec.mobile.pt.widget.components.MyTextView;

import app.analytics.ProfileRequests;
import app.analytics.SecureMailRequests;
import app.base.BaseActivity;
import app.base.BaseFragment;
import app.base.PrefsStore;
import app.form.input.RowViews;
import app.navigation.FragmentNavigator;
import app.navigation.IntentFactory;
import ui.alert.AlertBuilder;
import ui.alert.AlertMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * buildDocumentList registers this fragment as the host activity's permission listener, and
 * onRefresh2 repeats the pending document download once the preference store reports permission as
 * enabled; the other listener callbacks are empty.
 */
public class InteractionDetailFragment extends BaseFragment implements StateListener {

    /** Folder id used when the interaction has no folder. */
    private final int NO_FOLDER = -9999;

    /**
     * Replaced in onConfigurationChanged, so every view field taken from it must be read again
     * afterwards, which loadProfile does through bindViews.
     */
    FooterPanelBinding binding;
    /**
     * This class only sets it to false, in onViewCreated, so here consumeBackPress always takes
     * the confirmation path.
     */
    protected boolean finishOnBack;

    /**
     * Assigned in showInteractionDetails to the txt_client_name view, which shows the profile's
     * name.
     */
    protected MyTextView managerName;
    protected MyTextView infoText;
    /**
     * Footer text shown while the action buttons wait for all documents to be read; hidden once
     * they are enabled or the action is done.
     */
    private MyTextView pendingMessage;
    private Button acceptButton;
    private Button rejectButton;

    /**
     * Set just before a download or the SMS confirmation; when both are non-empty the interaction
     * listener downloads this document right after the interaction is unmasked.
     */
    private String selectedDocId;
    private String selectedDocName;

    /**
     * True until the first detail response for a "023" or "022" interaction, so the info dialog
     * and the button checks run only on that first load.
     */
    private boolean showInfoDialog;

    // Document selected by the user and the last one added to the document list
    DocumentoOutput selectedDocument;
    /**
     * After buildDocumentList it holds the last attachment in the list.
     */
    DocumentoOutput currentDocument;

    /**
     * Null until the profile listener parses it; every later request takes the client id from it.
     */
    private PerfilOutput profile;
    private InteraccaoOutput interaction;

    /**
     * interactionId and interactionKey are both read from the same argument; the id is used for
     * the first fetch, the SMS and the update, the key for reloads, unmasking and downloads.
     */
    private String interactionId;
    private String interactionType;
    private String interactionKey;
    /**
     * NIF of the client entry matching the profile, sent along with accept or reject.
     */
    private String clientNif;
    /**
     * Acceptance date passed in the arguments; shown as a row only for "023" interactions.
     */
    private String validationDate;

    /**
     * Taken from the interaction in bindInteraction, with NO_FOLDER when absent; the buttons only
     * appear when it differs from NO_FOLDER, and it is sent with the update.
     */
    private int folderId;

    /**
     * Names of documents already downloaded; each name is added once.
     */
    private List<String> downloadedFiles;
    /**
     * Copied from InteractionsFragment's static fields in onViewCreated, so a later change to
     * those fields is not seen here; the full texts feed the dialog and the short ones the info
     * label.
     */
    private String infoTextOp023Full;
    private String infoTextOp023Short;
    private String infoTextOp022Full;
    private String infoTextOp022Short;

    /**
     * Set by getSlidingConfig and reused as the title of the SMS code and PIN dialogs.
     */
    private String screenTitle2;

    /** Tracks which documents the user has fully read. Key: document name, Value: read state. */
    private Map<String, Boolean> documentReadState = new LinkedHashMap<>();

    /** Whether a request operation is already in progress. */
    private boolean requestInFlight = false;
    /** Whether the SMS was already sent for this interaction. */
    private boolean alreadySent;
    /** Whether this interaction currently requires digital signing. */
    private Boolean awaitingSignature2 = false;

    /**
     * The screen tag is passed as the tag of every request and log line of this fragment.
     */
    public InteractionDetailFragment() {
        setScreenTag(InteractionDetailFragment.class.getSimpleName());
    }

    /**
     * The arguments must hold the interaction id and may hold the validation date; both are read
     * in loadProfile and bindViews.
     */
    public static InteractionDetailFragment newInstance(Bundle args) {
        InteractionDetailFragment fragment = new InteractionDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs here and not in onCreateView because loadProfile returns early when getView is
        // still null.
        loadProfile();
        finishOnBack = false;
        downloadedFiles = new ArrayList<>();
        // Only read when the first detail response arrives, which is always after this method has
        // run.
        infoTextOp023Full = InteractionsFragment.infoContTitle;
        infoTextOp023Short = InteractionsFragment.infoContText;
        infoTextOp022Full = InteractionsFragment.infoTitle;
        infoTextOp022Short = InteractionsFragment.infoText;
        showInfoDialog = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment machinery adds the root view to the container.
        binding = DataBindingUtil.inflate(inflater, R.layout.footer_panel, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the shared PDF name so a later instance's onResume does not apply a stale read
        // state.
        PrefsStore.setPdfFileName("");
    }

    @Override
    public void onPause() {
        // RowViews.wrapLabels is static and shared by all screens, so it is set only while this
        // screen is started and reset before pausing.
        RowViews.wrapLabels = false;
        super.onPause();
    }

    @Override
    public void onStart() {
        RowViews.wrapLabels = true;
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The closed lock icon is shown only for a loaded interaction flagged as sensitive; before
        // loading it stays hidden.
        if (interaction != null) {
            if (interaction.isInfoSensivel()) {
                ToolbarConfig.showLeftIconWithLabel(getActivity(), View.VISIBLE, R.drawable.lock_closed);
            } else {
                ToolbarConfig.showLeftIconWithLabel(getActivity(), View.GONE, R.drawable.lock_closed);
            }
        } else {
            ToolbarConfig.showLeftIconWithLabel(getActivity(), View.GONE, R.drawable.lock_closed);
        }

        FragmentNavigator.closeSlidingMenu(getActivity());

        // A document viewed elsewhere leaves its name and full-read flag in the preference store;
        // e.g. opening "terms.docx" stores key "terms" with true, and on return the map entry
        // becomes true. An entry already true is never set back to false, and the name is cleared
        // so each result is applied once.
        String pdfName = PrefsStore.getPdfFileName();
        if (pdfName != null && !pdfName.isEmpty() && (!documentReadState.containsKey(pdfName) || Boolean.FALSE.equals(documentReadState.get(pdfName)))) {
            documentReadState.put(pdfName, PrefsStore.isPdfFullRead());
            enableActionsIfReady();
            refreshDocumentIcon(PrefsStore.isPdfFullRead(), pdfName);
        }
        PrefsStore.setPdfFileName("");
    }

    /**
     * Reload information when configuration changes (change orientation, etc)
     */
    @Override
    @SuppressLint("InflateParams")
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getView() != null) {
            // The whole content is swapped for a new inflation of the same layout, which drops
            // every dynamically built list.
            ViewGroup parent = (ViewGroup) getView().findViewById(R.id.ll_details).getParent();
            parent.removeAllViews();
            binding = DataBindingUtil.inflate(requireActivity().getLayoutInflater(), R.layout.footer_panel, null, false);
            parent.addView(binding.getRoot());
        }
        // Fetches profile and interaction again so the new views are bound and filled; without it
        // the new layout would stay hidden and empty.
        loadProfile();
    }

    @Override
    public void onDataLoaded() {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onInit() {
    }

    @Override
    public void onTimeout() {
    }

    @Override
    public ToolbarConfig getSlidingConfig() {
        ToolbarConfig settings = new ToolbarConfig(getActivity());
        // An empty subtitle falls back to the app string resource; otherwise
        // InteractionsFragment's subtitle is used as the title.
        screenTitle2 = InteractionsFragment.subtitle == null || !InteractionsFragment.subtitle.equals("") ? InteractionsFragment.subtitle : getString(R.string.evlavio);
        settings.setTitle(screenTitle2);
        settings.setCustomViewId(R.layout.custom_header);
        settings = addBackButton(settings);
        // Right navigation icons
        settings.setCloseButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT);
        // The close button on the right asks for confirmation before leaving through goBack.
        settings.setCloseListener(this::confirmExit);
        settings.validate();
        return settings;
    }

    /**
     * Puts an open-lock button on the left of the toolbar whose tap runs requestInteraction,
     * sending the SMS or reloading the interaction.
     */
    ToolbarConfig addBackButton(ToolbarConfig config) {
        config.setLockIconId(R.drawable.lock_open);
        config.setLockButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT);
        config.setLockListener(this::reloadInteraction);
        return config;
    }

    /*---------------------------
     ---   REQUEST METHODS    ---
     ---------------------------*/

    private void loadProfile() {
        // Without an activity and view there is nothing to bind, so nothing is requested.
        if (getActivity() == null || getView() == null) {
            return;
        }
        // The overlay stays up through the profile request and is hidden by the detail listener or
        // any error path.
        showProgressOverlay();
        interactionId = requireArguments().getString("com.rensatec.mobile.pt.intent.extra.EXTRA_INTERACTION_ID");
        validationDate = requireArguments().getString("com.rensatec.mobile.pt.intent.extra.EXTRA_VAL_DATE");
        // Hides the root view until the detail listener makes it visible.
        bindViews();
        ProfileRequests.fetchNotificationList(createProfileListener(), createErrorListener(), false, getScreenTag());
    }

    private BBVARequestListenerJSON createProfileListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                // A response that does not parse ends the chain with the default message instead
                // of fetching the interaction.
                profile = AppUtils.parseJsonObject(response, PerfilOutput.class);

                if (profile != null) {
                    SecureMailRequests.fetchInteraction(interactionId, profile.getIdClient(), createDetailListener(), createErrorListener(), false, screenTag);
                } else {
                    hideProgressOverlay();
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onResponse(JSONArray response) {
                AppLog.warning(screenTag, "Unexpected response type: JSONArray");
            }
        };
    }

    private BBVARequestListenerJSON createDetailListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                // Handles both the first load and every reload through requestInteraction or after
                // accept or reject.
                InteraccaoOutput direction = AppUtils.parseJsonObject(response, InteraccaoOutput.class);
                hideProgressOverlay();
                // Clears the in-flight flag so the lock button can request again.
                requestInFlight = false;

                if (direction != null) {
                    interaction = direction;
                    // Must be set before showInteractionDetails, because bindInteraction and
                    // buildClientList branch on it.
                    interactionType = interaction.getTipoInteraccao().getCodigo();
                    alreadySent = direction.isJaSMS();
                    // Runs bindInteraction, which sets folderId, before the client checks below
                    // read it.
                    showInteractionDetails();

                    if (!interaction.isInfoSensivel()) {
                        ToolbarConfig.showLeftIconWithLabel(getActivity(), View.GONE, R.drawable.lock_closed);
                    } else {
                        ToolbarConfig.showLeftIconWithLabel(getActivity(), View.VISIBLE, R.drawable.lock_closed);
                    }

                    // Only the first response for these two types shows the dialog; later reloads
                    // go to the else branch and hide the info label.
                    if ((interactionType.equals("023") || interactionType.equals("022")) && showInfoDialog) {
                        showInfoDialog = false;
                        String opInfoText = getInfoText(true);
                        // Html.fromHtml collapses plain newlines like any HTML whitespace, so they
                        // are turned into line breaks first.
                        opInfoText = opInfoText.replaceAll("\n", "<br>");
                        Spanned sp = Html.fromHtml(opInfoText);
                        DialogFactory.showInfoDialog(getActivity(), sp, requireActivity().getString(R.string.continuar), 3);
                        if (interactionType.equals("023")) {
                            // Each client entry is checked; only entries whose code equals the
                            // profile's client id change anything.
                            for (ClienteOutput cli : interaction.getClientes()) {
                                // Current client in state PE on an interaction not in state RO, with a folder:
                                // show the action buttons
                                if (cli.getCliente().getCodigo().equals(profile.getIdClient()) && cli.getEstado().getCodigo().equals("PE") &&
                                        !interaction.getEstado().getCodigo().equals("RO") && folderId != NO_FOLDER) {
                                    awaitingSignature2 = true;
                                    acceptButton.setVisibility(View.VISIBLE);
                                    rejectButton.setVisibility(View.VISIBLE);
                                    pendingMessage.setVisibility(View.VISIBLE);
                                }
                                // Current client in state AC: mark every document as read
                                if (cli.getCliente().getCodigo().equals(profile.getIdClient()) && cli.getEstado().getCodigo().equals("AC")) {
                                    // Entries are ticked only if buildDocumentList already filled
                                    // the map, which showInteractionDetails did above.
                                    for (Map.Entry<String, Boolean> entry : documentReadState.entrySet()) {
                                        setDocumentCheckmark(true, entry.getKey());
                                    }
                                }
                                // With no attachments there is nothing to read, so accept is
                                // enabled at once and the footer text hidden.
                                if (interaction.getAnexos() == null || interaction.getAnexos().size() == 0) {
                                    acceptButton.setEnabled(true);
                                    pendingMessage.setVisibility(View.GONE);
                                }
                            }
                        }
                        // The label shows the short text for the type, while the dialog got the
                        // full one.
                        infoText.setText(getInfoText(false));
                    } else {
                        infoText.setVisibility(View.GONE);
                    }

                } else {
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onResponse(JSONArray response) {
                AppLog.warning(screenTag, "Unexpected response type: JSONArray");
            }
        };
    }

    private BBVARequestListenerJSON createInteractionListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                // Reached after a successful unmask; the interaction is rebound but the client and
                // document lists are not rebuilt.
                InteraccaoOutput direction = AppUtils.parseJsonObject(response, InteraccaoOutput.class);
                // Closes the SMS code dialog created by the operation listener.
                progressDialog.dismiss();
                hideProgressOverlay();

                if (direction != null) {
                    ToolbarConfig.setLeftEnabled(getActivity(), true);
                    alreadySent = direction.isJaSMS();
                    bindInteraction(direction);
                    // Continues the document open that started the SMS flow in openDocument or
                    // onRefresh2.
                    if (selectedDocName != null && selectedDocId != null && !selectedDocName.equals("") && !selectedDocId.equals("")) {
                        SecureMailRequests.downloadAttachmentCopy(profile.getIdClient(), Integer.parseInt(selectedDocId), interactionKey, createDocumentListener(), createErrorListener(), false, screenTag);
                    }
                } else {
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onResponse(JSONArray response) {
                AppLog.warning(screenTag, "Unexpected response type: JSONArray");
            }
        };
    }

    private BBVARequestListenerJSON createOperationListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                // Cleared before parsing so a failed parse still allows another attempt.
                requestInFlight = false; // Allow another request
                CodigoDescricao description = AppUtils.parseJsonObject(response, CodigoDescricao.class);

                if (description != null) {
                    hideProgressOverlay();
                    // Only the code "OK" passes silently; any other code or a parse failure shows
                    // the default message.
                    if (!"OK".equals(description.getCodigo())) {
                        AppUtils.showDefaultMessage(getActivity());
                    }
                } else {
                    hideProgressOverlay();
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onResponse(JSONArray response) {
                // The SMS request answers with an array here; the "descricao" of its first element
                // is later sent back together with the code to unmask the interaction.
                requestInFlight = false;
                if (response != null) {
                    String sbCreate = "";
                    try {
                        sbCreate = response.getJSONObject(0).getString("descricao");

                    } catch (JSONException e) {
                        AppLog.error(getScreenTag(), "JSON Parser: Error parsing data " + e);
                        hideProgressOverlay();
                        AppUtils.showDefaultMessage(getActivity());
                        return;
                    }
                    final String desc = sbCreate;
                    hideProgressOverlay();
                    // Full-screen code dialog; it is kept in progressDialog so the interaction
                    // listener and the error listener can close it or show codes inside it.
                    DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(DialogFactory.DialogType.CHAVE_OPERACOES)
                            .setSize(DialogFactory.DialogSize.FULLSCREEN)
                            .setTitle(screenTitle2)
                            .setMessage(getString(R.string.txt_createInteraction));
                    // The extra button does nothing.
                    builder.setExtraButton(extraDialog -> ignoreDialog(extraDialog));
                    builder.addButton(dialog -> unmaskInteraction(desc, dialog), getString(R.string.txt_confirm));
                    progressDialog = DialogFactory.createDialog(getActivity(), builder);
                    progressDialog.show();
                } else {
                    hideProgressOverlay();
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            private void unmaskInteraction(String desc, Dialog dialog) {
                EditText et = dialog.findViewById(R.id.forgot_security_input);
                String code = et.getText().toString();

                // An empty code stays in the dialog with an alert and sends no request.
                if (TextUtils.isEmpty(code)) {
                    hideDialogBanner();
                    AlertBuilder.AlertOptions alertOptions = new AlertBuilder.AlertOptions()
                            .addAlert(new AlertMessage(getString(R.string.alert_session_expired_no_code), AlertBuilder.AlertType.INFORMATION_ALERT))
                            .setDialog(dialog);
                    AlertBuilder.showWithOptions(getActivity(), alertOptions);
                } else {
                    showProgressOverlay();
                    // On success createInteractionListener rebinds the interaction and downloads
                    // the pending document.
                    SecureMailRequests.unmaskInteraction(code, interactionKey, profile.getIdClient(), desc, createInteractionListener(), createErrorListener(), true, screenTag);
                }
            }

            private static void ignoreDialog(Dialog dialog) {
            }
        };
    }

    private BBVARequestListenerJSON createConfirmListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                // The action is done, so the buttons and the footer text are removed before the
                // interaction is fetched again.
                awaitingSignature2 = false;
                acceptButton.setVisibility(View.GONE);
                rejectButton.setVisibility(View.GONE);
                pendingMessage.setVisibility(View.GONE);
                progressDialog.dismiss();
                // The reload goes through the detail listener; because showInfoDialog is already
                // false it hides the info label.
                SecureMailRequests.fetchInteraction(interactionKey, profile.getIdClient(), createDetailListener(), createErrorListener(), false, screenTag);
            }

            @Override
            public void onResponse(JSONArray response) {
                AppLog.warning(screenTag, "Unexpected response type: JSONArray");
            }
        };
    }

    public BBVARequestListenerJSON createDocumentListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                // Uses the evlavio DocumentoOutput bean, whose content field carries the file as
                // Base64 text.
                com.rensatec.mobile.pt.evlavio.beans.DocumentoOutput doc = AppUtils.parseJsonObject(response,
                        com.rensatec.mobile.pt.evlavio.beans.DocumentoOutput.class);
                if (doc != null) {
                    try {
                        // Flag 0 is Base64.DEFAULT.
                        byte[] fileBytes = Base64.decode(doc.getCouteudo(), 0);
                        // Slashes are removed so the name stays a single file in the cache folder;
                        // e.g. "a/b.pdf" becomes "ab.pdf", and selectedDocName keeps that form for
                        // the rest of this method.
                        if (selectedDocName.contains("/")) {
                            selectedDocName = selectedDocName.replace("/", "");
                        }
                        File fil = new File(AppUtils.getCacheBbvaDir(getContext()), selectedDocName);
                        // Opened without append, so a document downloaded twice overwrites the
                        // earlier copy.
                        FileOutputStream fstream = new FileOutputStream(fil, false);
                        fstream.write(fileBytes);
                        fstream.flush();
                        fstream.close();

                        // Text after the last dot; a name without a dot yields the whole name,
                        // since lastIndexOf returns -1 and 1 is added.
                        String selectedDocExt = selectedDocName.substring(selectedDocName.lastIndexOf(".") + 1);
                        String mimeType = MimeTypes.getMimeType(selectedDocExt);
                        hideProgressOverlay();
                        // Files other than PDF are shared and their read state is taken straight
                        // from the preference store, which openDocument set to true.
                        if (!mimeType.equals("application/pdf")) {
                            documentReadState.put(selectedDocName, PrefsStore.isPdfFullRead());
                            shareFile(selectedDocName, fil);
                            refreshDocumentIcon(PrefsStore.isPdfFullRead(), selectedDocName);
                        } else {
                            // Key without extension, matching the map keys; e.g. "terms.pdf" gives
                            // "terms".
                            String fileKey = fil.getName().substring(0, fil.getName().lastIndexOf("."));
                            boolean needsCheck = false;
                            // The viewer is asked to track reading only while a signature is
                            // awaited and this document is not yet marked read.
                            if (!documentReadState.containsKey(fileKey) || Boolean.FALSE.equals(documentReadState.get(fileKey))) {
                                needsCheck = awaitingSignature2;
                            }
                            // The file is exposed through the app's FileProvider authority so the
                            // viewer activity can read it.
                            Uri uriFile = FileProvider.getUriForFile(requireActivity(), "com.rensatec.mobile.pt.provider", fil);
                            Intent intent = IntentFactory.createFileViewIntent(getActivity(), uriFile, mimeType, "", fil.getAbsolutePath(), fil.getName(), true, true, true, fil, selectedDocName, needsCheck);
                            requireActivity().startActivity(intent);

                        }

                        if (!downloadedFiles.contains(selectedDocName)) {
                            downloadedFiles.add(selectedDocName);
                        }

                    } catch (Exception e) {
                        AppLog.debug(screenTag, "Error parsing file: " + e.getMessage());
                        createErrorListener().onBBVAError(null);
                    }

                } else {
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onResponse(JSONArray response) {
                AppLog.warning(screenTag, "Unexpected response type: JSONArray");
            }
        };
    }

    /*----------------------------
     ---     ERROR LISTENER     ---
     ----------------------------*/

    protected BBVARequestListenerError createErrorListener() {
        // Shared by every request; both callbacks clear the in-flight flag and the overlay so the
        // screen never stays blocked.
        return new BBVARequestListenerError() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressOverlay();
                requestInFlight = false; // Allow another request
                AppUtils.handleRequestError(error, getActivity(), screenTag);
                // Closes any open dialog before the default message appears.
                dismissDialog();
                AppUtils.showDefaultMessage(getActivity());
                hideProgressOverlay();
            }

            @Override
            public void onBBVAError(List<CodigoDescricao> values) {
                hideProgressOverlay();
                requestInFlight = false; // Allow another request
                AppLog.debug(getScreenTag(), "Error retrieving information: " + AppUtils.joinCodes(values));
                hideDialogBanner();

                // The dialog stays open when AppUtils.containsSpecialCode accepts the codes, so
                // the codes can be shown inside it below.
                if (!AppUtils.containsSpecialCode(values)) {
                    dismissDialog();
                }

                if (values != null && !values.isEmpty()) {
                    // With no dialog the codes are shown on the screen; with one they are shown
                    // inside it; when the first code is "CMM0200032" a logout confirmation is
                    // shown instead in both cases.
                    if (progressDialog == null) {
                        if (values.get(0).getCodigo().equals("CMM0200032")) {
                            AppUtils.confirmLogout(requireActivity());
                        } else {
                            AppUtils.showCodeList(getActivity(), values);
                        }
                    } else {
                        if (values.get(0).getCodigo().equals("CMM0200032")) {
                            AppUtils.confirmLogout(requireActivity());
                        } else {
                            AppUtils.showCodeListDialog(getActivity(), values, progressDialog);
                        }
                    }
                } else {
                    // A null or empty list, as sent by the document listener on failure, ends with
                    // the default message.
                    dismissDialog();
                    AppUtils.showDefaultMessage(getActivity());
                }
                hideProgressOverlay();
            }
        };
    }

    /*-----------------------
     ---   BIND METHODS  ---
     -----------------------*/

    private void bindViews() {
        // Nothing is bound before the view exists.
        if (getView() == null) {
            return;
        }
        // Reads the same argument as interactionId in loadProfile.
        interactionKey = requireArguments().getString("com.rensatec.mobile.pt.intent.extra.EXTRA_INTERACTION_ID");
        infoText = binding.labelText;
        acceptButton = binding.primaryButton;
        rejectButton = binding.secondaryButton;
        pendingMessage = binding.footerText;
        // The two buttons differ only in the action code sent with the PIN: "AC" to accept, "RE"
        // to reject.
        acceptButton.setOnClickListener(createActionClickListener("AC"));
        rejectButton.setOnClickListener(createActionClickListener("RE"));

        //hide all interaction information while data isn't loaded
        getView().setVisibility(View.GONE);
    }

    private void showInteractionDetails() {
        // Reveals the view hidden by bindViews.
        requireView().setVisibility(View.VISIBLE);
        if (interaction != null) {
            // The txt_gestor_name view shows the manager name from the interaction.
            TextView userName = requireView().findViewById(R.id.txt_gestor_name);
            userName.setText(interaction.getNomeGestor());
            managerName = requireView().findViewById(R.id.txt_client_name);
            managerName.setText(profile.getNome());
            bindInteraction(interaction);

            // Both lists are cleared and rebuilt on every detail response, so views from an
            // earlier load never pile up.
            ViewGroup mainLayout = binding.firstCell;
            mainLayout.removeAllViews();
            View v = buildClientList(mainLayout);
            mainLayout.addView(v);

            ViewGroup footerLayout = binding.footerLayout;
            footerLayout.removeAllViews();
            // Rebuilding also puts every document key back to false, so read ticks shown before
            // must be reapplied.
            View v2 = buildDocumentList(footerLayout);
            footerLayout.addView(v2);
            hideProgressOverlay();
        }
    }

    private void bindInteraction(InteraccaoOutput ntf) {
        if (ntf != null) {
            // A missing folder id becomes NO_FOLDER, which keeps the accept and reject buttons
            // hidden.
            folderId = (ntf.getFolderId() == null ? NO_FOLDER : ntf.getFolderId());
            // NIF of the logged-in client
            for (ClienteOutput cli : ntf.getClientes()) {
                // If several entries match the profile's client id, the last one's NIF is kept.
                if (cli.getCliente().getCodigo().equals(profile.getIdClient())) {
                    clientNif = cli.getNif();
                }
            }

            // Rows appear in this order: start date, state date, acceptance date, state, then each
            // operation data label and value.
            List<RowViews.RowItem> items = new ArrayList<>();

            if (ntf.getDataInicio() != null && ntf.getDataInicio().size() > 0)
                items.add(new RowViews.RowItem(getString(R.string.txt_cs_dateInit), DateUtils.formatTime(ntf.getDataInicio()), false));

            if (ntf.getDataEstado() != null && ntf.getDataEstado().size() > 0)
                items.add(new RowViews.RowItem(getString(R.string.txt_cs_dateStatus), DateUtils.formatTime(ntf.getDataEstado()), false));

            if (validationDate != null && !TextUtils.isEmpty(validationDate) && interactionType.equals("023")) {
                items.add(new RowViews.RowItem(getString(R.string.txt_acceptedInteraction), validationDate, false));
            }

            if (ntf.getEstado() != null) {
                String stateText = "";
                // For "022" the state is one of two app strings, chosen by whether the code is
                // "PL" regardless of case; other types show the server's description.
                if (interactionType.equals("022")) {
                    stateText = getString(("PL".equalsIgnoreCase(ntf.getEstado().getCodigo())) ? R.string.txt_cs_states_probably_finished_022 : R.string.txt_cs_states_finish_022);
                } else {
                    stateText = ntf.getEstado().getDescricao();
                }
                items.add(new RowViews.RowItem(getString(R.string.txt_cs_states), stateText, false));
            }

            // Each data entry of the operation type becomes one row with its own label and value.
            if (ntf.getTipoOperacao() != null) {
                for (DadoOperativa dtl : ntf.getTipoOperacao().getDados()) {
                    items.add(new RowViews.RowItem(dtl.getLabel(), dtl.getValor(), false));
                }
            }

            // Fills both cells with the same items through RowViews.populateCollapsible.
            RowViews.populateCollapsible(getActivity(), binding.thirdCell, binding.fourthCell, items, true, true);

        }
    }

    /**
     * Picks the full or short text for "023" or "022"; any other type returns null.
     */
    private String getInfoText(boolean full) {
        String opInfoText = null;
        switch (interactionType) {
            case "023":
                opInfoText = full ? infoTextOp023Full : infoTextOp023Short;
                break;
            case "022":
                opInfoText = full ? infoTextOp022Full : infoTextOp022Short;
                break;
        }
        return opInfoText;
    }

    /**
     * Builds a vertical list of one row per client with its name and state text; with no clients
     * it returns an empty layout.
     */
    private View buildClientList(ViewGroup parent) {
        LinearLayout ll = new LinearLayout(getActivity());
        ll.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams bigParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.setLayoutParams(bigParams);


        final LayoutInflater inflater = requireActivity().getLayoutInflater();

        // Client list
        int clientCount = interaction.getClientes().size();
        if (clientCount > 0) {
            // Header
            MyTextView headerTextView = (MyTextView) inflater.inflate(R.layout.simple_list_item, parent, false);
            headerTextView.setText(getResources().getString(R.string.txt_operationClients));
            ll.addView(headerTextView);

            for (ClienteOutput cli : interaction.getClientes()) {
                ViewGroup mainLayout = (ViewGroup) inflater.inflate(R.layout.simple_2_list_item, parent, false);
                MyTextView clientTextView = (MyTextView) mainLayout.findViewById(R.id.txt_user_name);
                clientTextView.setText(cli.getCliente().getDescricao());
                String stateText = "";
                // Same state rule as in bindInteraction: "022" maps "PL" and other codes to two
                // app strings, other types use the description.
                if (interactionType.equals("022")) {
                    stateText = getString(("PL".equalsIgnoreCase(cli.getEstado().getCodigo())) ? R.string.txt_cs_states_probably_finished_022 : R.string.txt_cs_states_finish_022);
                } else {
                    stateText = cli.getEstado().getDescricao();
                }
                MyTextView stateTextView = (MyTextView) mainLayout.findViewById(R.id.txt_user_nif);
                stateTextView.setText(stateText);
                ll.addView(mainLayout);
            }
        }
        return ll;
    }

    /**
     * Builds the attachment rows: a header, then one row per document with its name and an icon
     * chosen by extension; tapping the icon opens that document.
     */
    private View buildDocumentList(ViewGroup parent) {
        LinearLayout ll = new LinearLayout(getActivity());
        ll.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams bigParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.setLayoutParams(bigParams);


        final LayoutInflater inflater = requireActivity().getLayoutInflater();

        // Document list
        List<DocumentoOutput> attachments = new ArrayList<>();
        // Each attachment becomes a name and id pair; the id is kept as text and parsed back to an
        // int when downloading.
        if (interaction.getAnexos() != null) {
            for (AnexoOutput att : interaction.getAnexos()) {
                attachments.add(new DocumentoOutput(att.getNomeDoc(), String.valueOf(att.getIdDoc())));
            }
        }
        int docCount = attachments.size();
        if (docCount > 0) {

            // Header
            MyTextView headerTextView = (MyTextView) inflater.inflate(R.layout.simple_list_item, parent, false);
            headerTextView.setText(getResources().getString(R.string.txt_documents));
            ll.addView(headerTextView);

            int count = attachments.size();

            for (int i = 0; i < count; i++) {
                currentDocument = attachments.get(i);
                // Keys are the document name up to its last dot, or the whole name if it has no
                // dot. Names that match up to the extension share one
                // entry. The insertion order of the entries is what setDocumentCheckmark relies
                // on.
                documentReadState.put(stripExtension(currentDocument.getNomeDocumento()), Boolean.FALSE);
                LinearLayout mainLayout = (LinearLayout) inflater.inflate(R.layout.read_file_panel, parent, false);
                // Only the first row shows its read header.
                if (i == 0) {
                    View layoutHeader = mainLayout.findViewById(R.id.ll_read_header);
                    layoutHeader.setVisibility(View.VISIBLE);
                }
                MyTextView docNameTextView = (MyTextView) mainLayout.findViewById(R.id.txt_file_name);
                docNameTextView.setText(currentDocument.getNomeDocumento());
                // Copied into an effectively final local so the click lambda keeps this row's
                // position.
                int index = i;
                // Registers the fragment for the permission result so onRefresh2 can repeat a
                // download; a host that is not a BaseActivity is simply not registered.
                try {
                    ((BaseActivity) requireActivity()).permissionListener = this;
                } catch (ClassCastException e) {
                    // Host activity is not a BaseActivity
                }
                mainLayout.findViewById(R.id.img_doc_status).setOnClickListener(view -> {
                    openDocument(attachments, index, view);
                });

                // The icon is picked from the text after the last dot, by
                // ConversationsFragment.getFileIconRes.
                final String ext = attachments.get(i).getNomeDocumento().substring(attachments.get(i).getNomeDocumento().lastIndexOf(".") + 1);
                ImageView image = (ImageView) mainLayout.findViewById(R.id.img_doc_status);
                final Drawable drawable = ContextCompat.getDrawable(requireActivity(), ConversationsFragment.getFileIconRes(ext));
                image.setImageDrawable(drawable);
                ll.addView(mainLayout);
            }
        }
        return ll;
    }

    /**
     * Removes only the last extension: "terms.pdf" gives "terms", "a.b.pdf" gives "a.b", and
     * "README" stays as is.
     */
    private static String stripExtension(String name) {
        int dot = name.lastIndexOf(".");
        return dot < 0 ? name : name.substring(0, dot);
    }

    /**
     * Offers the cached file to other apps through a send intent with a FileProvider URI and read
     * permission granted.
     */
    private void shareFile(String fileName, File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // MIME type from the text after the last dot of the name.
        intent.setType(MimeTypes.getMimeType(fileName.substring(fileName.lastIndexOf(".") + 1)));
        // The subject is the file name, or the app's share subject string when the name is empty.
        intent.putExtra(Intent.EXTRA_SUBJECT,
                fileName.isEmpty() ? MyApp.getInstance().getApplicationContext().getString(R.string.txt_share_subject) : fileName);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // FLAG_ACTIVITY_NO_HISTORY keeps the chosen app out of the back stack after it is left.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        Uri uri = FileProvider.getUriForFile(requireActivity(), "com.rensatec.mobile.pt.provider", file);
        AppLog.debug("FileShare", "attaching " + uri);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivityForResult(intent, 1039);
    }

    /*----------------------------
     ---   NAVIGATION ACTIONS   ---
     ----------------------------*/

    private void goBack() {
        // Leaves through the activity's normal back handling.
        requireActivity().onBackPressed();
    }

    @Override
    public boolean consumeBackPress() {
        // Always consumes the press; finishing happens directly or after the dialog's listener
        // runs finishWithResult.
        if (finishOnBack) {
            finishWithResult();
        } else {
            AppUtils.showGenericErrorWithListener(getActivity(), this::finishWithResult);
        }
        return true;
    }

    private void finishWithResult() {
        // The caller receives RESULT_OK whichever way this screen is closed.
        requireActivity().setResult(Activity.RESULT_OK);
        requireActivity().finish();
    }

    @Override
    public void onRefresh2() {
        // Retry the pending document download
        if (Objects.equals(PrefsStore.permissionStatus, "enabled")) {
            // Same choice as openDocument for selectedDocument: a sensitive interaction without an
            // SMS sent asks for confirmation first, any other case downloads at once.
            if (interaction.isInfoSensivel()) {
                if (!alreadySent) {
                    selectedDocId = selectedDocument.getIdDocumento();
                    selectedDocName = selectedDocument.getNomeDocumento();
                    showConfirmDialog();
                } else {
                    selectedDocId = selectedDocument.getIdDocumento();
                    selectedDocName = selectedDocument.getNomeDocumento();
                    showProgressOverlay();
                    SecureMailRequests.downloadAttachmentCopy(profile.getIdClient(), Integer.parseInt(selectedDocument.getIdDocumento()), interactionKey, createDocumentListener(), createErrorListener(), false, screenTag);
                }
            } else {
                selectedDocId = selectedDocument.getIdDocumento();
                selectedDocName = selectedDocument.getNomeDocumento();
                showProgressOverlay();
                SecureMailRequests.downloadAttachmentCopy(profile.getIdClient(), Integer.parseInt(selectedDocument.getIdDocumento()), interactionKey, createDocumentListener(), createErrorListener(), false, screenTag);
            }
        }
    }

    /**
     * Starts the SMS request, or a reload if the SMS was already sent, and then closes the
     * disclaimer.
     */
    private void confirmAndReload(Dialog dialog) {
        requestInteraction();
        dialog.dismiss();
    }

    /**
     * Entry point of a tap on a document icon; it records the selection and then, as permission
     * and sensitivity allow, downloads it or starts the SMS confirmation.
     */
    private void openDocument(List<DocumentoOutput> attachments, int i, View v) {
        selectedDocument = attachments.get(i);
        String nameFile = selectedDocument.getNomeDocumento();
        String selectedDocExt = nameFile.substring(nameFile.lastIndexOf(".") + 1);

        // Files other than PDF are marked fully read up front, keyed without extension, so
        // onResume ticks them after the share returns.
        if (!selectedDocExt.equals("pdf")) {
            PrefsStore.setPdfFileName(stripExtension(nameFile));
            PrefsStore.setPdfFullRead(true);
        }

        // From Android 11 on no storage permission is checked; below it a missing
        // READ_EXTERNAL_STORAGE is requested and the download waits for onRefresh2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (interaction.isInfoSensivel()) {
                if (!alreadySent) {
                    selectedDocId = selectedDocument.getIdDocumento();
                    selectedDocName = nameFile;
                    showConfirmDialog();
                } else {
                    selectedDocId = selectedDocument.getIdDocumento();
                    selectedDocName = nameFile;
                    showProgressOverlay();
                    SecureMailRequests.downloadAttachmentCopy(profile.getIdClient(), Integer.parseInt(selectedDocument.getIdDocumento()), interactionKey, createDocumentListener(), createErrorListener(), false, screenTag);
                }
            } else {
                selectedDocId = selectedDocument.getIdDocumento();
                selectedDocName = nameFile;
                showProgressOverlay();
                SecureMailRequests.downloadAttachmentCopy(profile.getIdClient(), Integer.parseInt(selectedDocument.getIdDocumento()), interactionKey, createDocumentListener(), createErrorListener(), false, screenTag);
            }
        } else {
            // No document is opened here; the selection stays in selectedDocument for the retry.
            if (!PermissionUtils.hasPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                PermissionUtils.requestStoragePermission(getActivity());
            } else {
                if (interaction.isInfoSensivel()) {
                    if (!alreadySent) {
                        selectedDocId = selectedDocument.getIdDocumento();
                        selectedDocName = nameFile;
                        showConfirmDialog();
                    } else {
                        selectedDocId = selectedDocument.getIdDocumento();
                        selectedDocName = nameFile;
                        showProgressOverlay();
                        SecureMailRequests.downloadAttachmentCopy(profile.getIdClient(), Integer.parseInt(selectedDocument.getIdDocumento()), interactionKey, createDocumentListener(), createErrorListener(), false, screenTag);
                    }
                } else {
                    selectedDocId = selectedDocument.getIdDocumento();
                    selectedDocName = nameFile;
                    showProgressOverlay();
                    SecureMailRequests.downloadAttachmentCopy(profile.getIdClient(), Integer.parseInt(selectedDocument.getIdDocumento()), interactionKey, createDocumentListener(), createErrorListener(), false, screenTag);
                }
            }
        }
    }

    /**
     * Disclaimer shown before the SMS is sent; its button runs confirmAndReload.
     */
    public void showConfirmDialog() {
        DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(DialogFactory.DialogType.GENERAL_BUTTON)
                .setSize(DialogFactory.DialogSize.FIT_DIALOG)
                .setTitle(getResources().getString(R.string.txt_disclaimer));
        builder.addButton(this::confirmAndReload, requireActivity().getString(R.string.continuar));
        DialogFactory.createDialog(getActivity(), builder).show();
    }

    /**
     * The PIN dialog's extra button does nothing.
     */
    private static void ignorePinDialog(Dialog dialog) {
    }

    private void submitPin(String action, Dialog dialog) {
        EditText et = dialog.findViewById(R.id.forgot_security_input);
        String code = et.getText().toString();

        // An empty code leaves the dialog open with an alert; otherwise the code is sent with the
        // action, folder, name and NIF, and createConfirmListener handles the answer.
        if (TextUtils.isEmpty(code)) {
            hideDialogBanner();
            AlertBuilder.AlertOptions alertOptions = new AlertBuilder.AlertOptions()
                    .addAlert(new AlertMessage(getString(R.string.alert_session_expired_no_code), AlertBuilder.AlertType.INFORMATION_ALERT))
                    .setDialog(dialog);
            AlertBuilder.showWithOptions(getActivity(), alertOptions);
        } else {
            // WS request listeners
            SecureMailRequests.updateInteraction(code, interactionId, profile.getIdClient(), action, folderId, profile.getNome(), clientNif, createConfirmListener(), createErrorListener(), false, screenTag);
        }
    }

    /**
     * One listener per action code, each opening the PIN dialog for that action.
     */
    private View.OnClickListener createActionClickListener(String action) {
        return (v) -> {
            showPinDialog(action, v);
        };
    }

    /**
     * Kept in progressDialog so the confirm listener can dismiss it and the error listener can
     * show codes inside it.
     */
    private void showPinDialog(String action, View v) {
        DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(DialogFactory.DialogType.INSERIR_PIN)
                .setSize(DialogFactory.DialogSize.FULLSCREEN)
                .setTitle(screenTitle2)
                .setMessage(getString(R.string.txt_insertSMSKeyDescription));
        builder.setExtraButton(InteractionDetailFragment::ignorePinDialog);
        builder.addButton(dialog -> submitPin(action, dialog), getString(R.string.txt_confirm));
        progressDialog = DialogFactory.createDialog(getActivity(), builder);
        progressDialog.show();
    }


    private void requestInteraction() {
        // Ignores the call while a request is pending or before the interaction id has been read.
        // The flag is cleared by the operation, detail and error listeners.
        if (interactionId == null || requestInFlight) {
            return;
        }
        // Set before the request so a second tap while waiting is ignored.
        requestInFlight = true;
        showProgressOverlay();
        // Without an SMS sent the flow goes to the operation listener and the code dialog;
        // otherwise the interaction is simply fetched again.
        if (!alreadySent) {
            SecureMailRequests.sendSms(interactionId, createOperationListener(), createErrorListener(), true, screenTag);
        } else {
            SecureMailRequests.fetchInteraction(interactionKey, profile.getIdClient(), createDetailListener(), createErrorListener(), false, screenTag);
        }
    }

    /**
     * Toolbar lock button handler; the view is unused.
     */
    private void reloadInteraction(View v) {
        requestInteraction();
    }

    /**
     * Asks for confirmation before leaving the screen.
     */
    private void confirmExit(View v) {
        AppUtils.showGenericErrorWithListener(getActivity(), this::goBack);
    }

    /**
     * Enable the sign/reject buttons when all documents have been read.
     */
    private void enableActionsIfReady() {
        // Enables both buttons and hides the footer text when AppUtils.allValuesTrue accepts the
        // read-state map.
        if (AppUtils.allValuesTrue(documentReadState) && documentReadState != null) {
            acceptButton.setEnabled(true);
            rejectButton.setEnabled(true);
            pendingMessage.setVisibility(View.GONE);
        }
    }

    /**
     * Mark a read document while a signature is pending.
     */
    private void refreshDocumentIcon(Boolean allRead, String fileName) {
        // Ticks the document only while a signature is awaited.
        if (awaitingSignature2) {
            setDocumentCheckmark(allRead, fileName);
        }
    }

    /**
     * Show the green check icon on a document after it has been read.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void setDocumentCheckmark(Boolean allRead, String fileName) {
        // Finds the document row by the key's position in the map, which matches row order since
        // both come from the same attachment loop.
        if (allRead) {
            int count = new ArrayList<>(documentReadState.keySet()).indexOf(fileName);

            try {
                LinearLayout layout = (LinearLayout) binding.footerLayout.getChildAt(0);
                // Child 0 of the list is the header, so key position 1 maps to child 2; the row's
                // second child holds the icon as its own second child.
                LinearLayout layout2 = (LinearLayout) layout.getChildAt(count + 1);
                LinearLayout layout3 = (LinearLayout) layout2.getChildAt(1);
                ImageView image = (ImageView) layout3.getChildAt(1);
                // A row that cannot be reached through these children leaves the icon unchanged.
                image.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_override_green_pdf, null));
                layout.invalidate();
            } catch (NullPointerException exception) {
                // Document row not available
            }
        }
    }

    /**
     * Empty; this screen takes no action on this callback.
     */
    @Override
    public void onOpen() {
    }
}
