/*
 * Lets the user choose where a document is emailed: one of two addresses loaded from a service, or
 * a custom address typed in or taken from the device contacts. onCreateView inflates the popup,
 * bindViews wires the buttons and the custom-address radio, and fetchEmails requests the
 * addresses. The response listener fills and reveals the two preset radios through
 * updateEmailOptions. onSendClick validates the choice and hands the address to the abstract
 * submitEmail, but only when receiptInput or infoInput is non-null. createSendListener and
 * createSendErrorListener build listeners that close the dialog and then show a confirmation or an
 * error alert.
 */
package app.contacts2;

import app.base.BaseActivity;
import app.base.PrefsStore;
import app.analytics.ServiceRequests;
import app.databinding.RadioOptionsBinding;

import ui.alert.AlertBuilder;
import ui.alert.AlertMessage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import androidx.activity.result.contract.ActivityResultContracts;

import com.android.volley.VolleyError;
import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.general.beans.DravizoInput;
import com.rensatec.mobile.pt.general.beans.InfoInput;
import com.rensatec.mobile.pt.pagamentos.beans.EmailOutput;
import com.rensatec.mobile.pt.transferencias.beans.HashInput;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.ContactPicker;
import com.rensatec.mobile.pt.util.PermissionUtils;
import com.rensatec.mobile.pt.util.StateListener;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;
import com.rensatec.mobile.pt.widget.components.BBVAPopupLayout;
import com.rensatec.mobile.pt.widget.components.MyEditText;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AbstractEmailPdfDialog extends DialogFragment implements StateListener {

    /**
     * Passed to ContactPicker and used as the tag for the JSONArray warning. Other log lines use
     * getTagName instead.
     */
    private static final String TAG = "O";
    /**
     * setLoading shows either this container or loadingContainer, never both.
     */
    private LinearLayout contentContainer;
    private LinearLayout loadingContainer;
    private Button sendButton;

    /**
     * The three options are home address, work address and custom address. They are kept mutually
     * exclusive by the checked-change listeners, which uncheck the other options by hand.
     */
    private RadioButton optionOne;
    private RadioButton optionTwo;
    private RadioButton optionThree;
    /**
     * inputField and contactEmailField are bound to the same view, binding.inputField. A contact
     * picked through fillEmail therefore lands in the custom-address field that onSendClick reads.
     */
    private MyEditText inputField;
    private MyEditText contactEmailField;
    /**
     * Despite the name, this button opens the contact picker (see bindViews).
     */
    private ImageButton closeButton;

    private BBVAPopupLayout popupLayout;

    /**
     * Starts null. Each fetch response replaces it with a parsed object, or with an empty one.
     * getEmailCasa feeds optionOne and getEmailProfissional feeds optionTwo.
     */
    protected EmailOutput emailOutput;
    /**
     * onSendClick requires this or infoInput to be non-null before it will send.
     */
    protected DravizoInput receiptInput;
    protected HashInput hashInput;
    protected InfoInput infoInput;

    RadioOptionsBinding binding;

    /**
     * Registered as a field initializer, so registration runs while the fragment is being
     * constructed. The Activity Result API requires registration before the fragment is created.
     */
    private final ActivityResultLauncher<Intent> emailPickerLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    result -> this.onEmailPickerResult(result));

    /**
     * The result of this launcher is resolved by contact id, not by email row id (see
     * handleGeneralEmailPick).
     */
    private final ActivityResultLauncher<Intent> generalEmailPickerLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    result -> this.onGeneralEmailPickerResult(result));

    /**
     * Only a RESULT_OK result carrying an Intent is processed. A cancelled pick is just logged.
     */
    private void onEmailPickerResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            handleEmailPick(result.getData());
        } else {
            AppLog.debug(getTagName(), "Unexpected requestCode on emailPickerResultLauncher on EmailPdfDialogFragment");
        }
    }

    private void onGeneralEmailPickerResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            handleGeneralEmailPick(result.getData());
        } else {
            AppLog.debug(getTagName(), "Unexpected requestCode on generalEmailPickerResultLauncher on EmailPdfDialogFragment");
        }
    }
    private void onCloseClick(View v) { dismiss(); }
    /**
     * Only a check clears the other two options; an uncheck changes nothing. This listener is
     * attached only when a home address exists.
     */
    private void onHomeEmailCheckedChanged(CompoundButton buttonView, boolean checked) {
        if (checked) {
            if (optionThree != null) {
                optionThree.setChecked(false);
            }
            if (optionTwo != null) {
                optionTwo.setChecked(false);
            }
        }
    }
    private void onWorkEmailCheckedChanged(CompoundButton buttonView, boolean checked) {
        if (checked) {
            if (optionThree != null) {
                optionThree.setChecked(false);
            }
            if (optionOne != null) {
                optionOne.setChecked(false);
            }
        }
    }
    private void onCancelClick(View v) { dismiss(); }
    /**
     * The first checked option, in the order one, two, three, supplies the address. Preset
     * addresses are used as returned by the service; only the custom one is format-checked.
     * Example: custom checked with an empty field adds error_msg_0007 and marks the field.
     * emailToSend becomes null, so the messages are shown and the dialog is dismissed. If no
     * option is checked, emailToSend stays null and the dialog also closes, with no error text
     * unless the inputs are missing.
     */
    private void onSendClick(View v) {

        List<String> errorList = new ArrayList<>();
        String emailToSend = null;

        if (optionOne.isChecked()) {
            emailToSend = emailOutput.getEmailCasa();
        } else if (optionTwo.isChecked()) {
            emailToSend = emailOutput.getEmailProfissional();
        } else if (optionThree.isChecked()) {
            emailToSend = inputField.getText().toString();
            if (TextUtils.isEmpty(emailToSend) || !AppUtils.isValidEmail(emailToSend)) {
                errorList.add(getString(R.string.error_msg_0007));
                inputField.setError(true);
                emailToSend = null;
            }
        }

        // This error is added even when the chosen address is valid.
        if (receiptInput == null && infoInput == null) {
            errorList.add(getString(R.string.error_msg_0021));
        }

        // Any error, or a missing address, closes the dialog without sending.
        if (errorList.size() > 0 || emailToSend == null) {
            AppUtils.showMessages(getActivity(), errorList);
            dismiss();
        } else {
            // submitEmail runs before the loading state is shown.
            submitEmail(emailToSend);
            setLoading(true);
        }
    }

    /**
     * Overridable. Only the JSONObject path of createSendListener reads it; the JSONArray path
     * always uses the generic success string.
     */
    protected String getSuccessMessage() {
        return getString(R.string.generic_content_email_success);
    }

    /**
     * Checking the custom option clears the other two and shows the edit area. Any uncheck hides
     * the area, including one caused by the home or work listeners. The area's visibility
     * therefore always follows this radio.
     */
    private void onCustomEmailCheckedChanged(CompoundButton buttonView, boolean checked) {
        if (checked) {
            if (optionOne != null) {
                optionOne.setChecked(false);
            }
        }
        if (checked) {
            if (optionTwo != null) {
                optionTwo.setChecked(false);
            }
        }
        View editLayout = binding.middleLayout;
        if (checked) {
            editLayout.setVisibility(View.VISIBLE);
        } else {
            editLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Without READ_CONTACTS the method only requests the permission. onDataLoaded, registered as
     * the host's permission listener in bindViews, opens the picker once the stored contacts
     * status is "enabled".
     */
    private void onContactsPickClick(View v) {
        if (!PermissionUtils.hasPermission(getActivity(), "android.permission.READ_CONTACTS")) {
            PermissionUtils.requestContactsPermission(getActivity());
        } else {
            ContactPicker.pickEmail(this, TAG, emailPickerLauncher, generalEmailPickerLauncher);
        }
    }
    public abstract void submitEmail(String emailToSend);
    /**
     * Calling createEmailListener switches the loading state on as a side effect. The spinner
     * therefore shows as soon as the request is built.
     */
    protected void fetchEmails() {
        ServiceRequests.fetchPlainEndpointF(createEmailListener(), createErrorListener(), getTagName());
    }

    /**
     * emailOutput is reset to an empty object before parsing. updateEmailOptions therefore never
     * sees null after a response. A null response or a failed parse hides both presets, because
     * their addresses are empty.
     */
    protected BBVARequestListenerJSON createEmailListener() {
        setLoading(true);
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                emailOutput = new EmailOutput();
                if (response != null) {
                    EmailOutput emailResult = AppUtils.parseJsonObject(response, EmailOutput.class);
                    if (emailResult != null) {
                        emailOutput = emailResult;
                    }
                } else {
                    AppUtils.showDefaultMessage(getActivity());
                }
                updateEmailOptions();
                setLoading(false);
            }

            @Override
            public void onResponse(JSONArray response) {
                AppLog.warning(TAG, "Unexpected response type: JSONArray");
            }
        };
    }

    /**
     * Used for the address fetch. On either failure it clears the loading state and keeps the
     * dialog open. It shows the returned code list when there is one, and the default message
     * otherwise.
     */
    protected BBVARequestListenerError createErrorListener() {
        return new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> listaCodigoDescricao) {
                setLoading(false);
                AppLog.debug(getTagName(), "Error retrieving transaction information: " + AppUtils.joinCodes(listaCodigoDescricao));
                if (listaCodigoDescricao != null && !listaCodigoDescricao.isEmpty()) {
                    AppUtils.showCodeList(getActivity(), listaCodigoDescricao);
                } else {
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                setLoading(false);
                AppUtils.handleRequestError(error, getActivity(), getTagName());

                AppUtils.showDefaultMessage(getActivity());
            }
        };
    }

    /**
     * Used for sending. A null or empty code list produces a generic email-error alert on the
     * activity the app reports as current. Any other list is shown as codes. The dialog is
     * dismissed in both cases.
     */
    protected BBVARequestListenerError createSendErrorListener() {
        return new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> listaCodigoDescricao) {
                if (listaCodigoDescricao == null || listaCodigoDescricao.size() <= 0) {
                    AlertMessage alert = new AlertMessage();
                    alert.setType(AlertBuilder.AlertType.ERROR);
                    alert.setText(MyApp.getInstance().getString(R.string.generic_content_email_error));
                    AlertBuilder.show2(MyApp.getInstance().getCurrentActivity(), alert);
                } else {
                    AppUtils.showCodeList(getActivity(), listaCodigoDescricao);
                }
                dismiss();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                AlertMessage alert = new AlertMessage();
                alert.setType(AlertBuilder.AlertType.ERROR);

                alert.setText(MyApp.getInstance().getString(R.string.generic_content_email_error));
                // In this path the dialog is dismissed before the alert is shown.
                dismiss();
                AlertBuilder.show2(MyApp.getInstance().getCurrentActivity(), alert);
            }
        };
    }

    /**
     * Creating the listener switches the loading state on. A JSONObject reply shows
     * getSuccessMessage through showWithOptions. A JSONArray reply shows the fixed success string
     * through show2. Both dismiss the dialog first.
     */
    protected BBVARequestListenerJSON createSendListener() {
        setLoading(true);
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                AlertMessage alert = new AlertMessage();
                alert.setType(AlertBuilder.AlertType.CONFIRMATION);
                alert.setText(getSuccessMessage());
                dismiss();
                AlertBuilder.showWithOptions(MyApp.getInstance().getCurrentActivity(),
                        new AlertBuilder.AlertOptions().addAlert(alert));
            }

            @Override
            public void onResponse(JSONArray response) {
                AlertMessage alert = new AlertMessage();
                alert.setType(AlertBuilder.AlertType.CONFIRMATION);
                alert.setText(MyApp.getInstance().getString(R.string.generic_content_email_success));
                dismiss();
                AlertBuilder.show2(MyApp.getInstance().getCurrentActivity(), alert);
            }
        };
    }

    /**
     * Returns the runtime subclass's simple name. It serves as the log tag and as the request tag
     * passed to fetchPlainEndpointF.
     */
    public String getTagName() {
        return getClass().getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (RadioOptionsBinding) DataBindingUtil.inflate(inflater, R.layout.radio_options, container, false);
        popupLayout = (BBVAPopupLayout) binding.getRoot();
        popupLayout.setCloseButtonClickAction(v -> onCloseClick(v));

        bindViews();
        fetchEmails();
        return popupLayout;
    }

    /**
     * The last path segment of the picked URI is used as the email row _ID. The array named
     * projection is actually the selection argument. Example: a URI ending in "/42" queries rows
     * where _ID=42 and fills the field with the DATA column of the first row. If no row matches,
     * nothing changes.
     */
    protected void handleEmailPick(Intent data) {
        if (data != null) {
            String lastPathSegment = data.getData().getLastPathSegment();
            String[] projection = {lastPathSegment};
            Cursor cursor = requireActivity().getContentResolver().query(
                    ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Email._ID + "=?",
                    projection,
                    null);
            int column = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA);
            if (cursor.moveToFirst()) {
                String email = cursor.getString(column);
                fillEmail(email);
            }
            cursor.close();
        }
    }

    /**
     * Same lookup as handleEmailPick, but the segment is matched against CONTACT_ID. The result is
     * the first email of that contact. A contact with no email shows error_msg_0043 instead.
     */
    protected void handleGeneralEmailPick(Intent data) {
        String lastPathSegment = data.getData().getLastPathSegment();
        String[] projection = {lastPathSegment};
        Cursor cursor = requireActivity().getContentResolver().query(
                ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                null,
                ContactsContract.CommonDataKinds.Email.CONTACT_ID + "=?",
                projection,
                null);
        int columnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA);
        if (cursor.moveToFirst()) {
            fillEmail(cursor.getString(columnIndex));
        } else {
            AppUtils.showMessage(getActivity(), getString(R.string.error_msg_0043));
        }
        cursor.close();
    }

    /**
     * A null address is ignored, so the field keeps its current text.
     */
    protected void fillEmail(String email) {
        if (email == null) {
            return;
        }
        contactEmailField.setText(email);
    }

    /**
     * Does nothing if called before onCreateView has set popupLayout.
     */
    public void setDialogTitle(int titleId) {
        if (popupLayout != null) {
            popupLayout.setDialogTitle(titleId);
        }
    }

    /**
     * The binding's confirmButton is wired to dismiss the dialog, and its cancelButton is the send
     * button. Listeners for the two preset radios are attached later, in updateEmailOptions.
     */
    private void bindViews() {

        loadingContainer = binding.bottomLayout;
        contentContainer = binding.topLayout;

        Button botaoFechar = binding.confirmButton;
        botaoFechar.setOnClickListener(v -> onCancelClick(v));
        sendButton = binding.cancelButton;

        inputField = binding.inputField;
        sendButton.setOnClickListener(v -> onSendClick(v));

        optionOne = binding.optionOne;

        optionTwo = binding.optionTwo;

        optionThree = binding.optionThree;
        optionThree.setOnCheckedChangeListener((buttonView, checked) -> onCustomEmailCheckedChanged(buttonView, checked));

        closeButton = binding.closeButton;

        contactEmailField = binding.inputField;

        // A host that is not a BaseActivity is skipped silently, and the permission callback stays
        // unregistered.
        try {
            ((BaseActivity) requireActivity()).permissionListener = this;
        } catch (ClassCastException e) {
        }
        closeButton.setOnClickListener(v -> onContactsPickClick(v));
    }

    /**
     * A preset is shown, and gets its exclusivity listener, only when its address is non-empty. A
     * null emailOutput hides both presets.
     */
    public void updateEmailOptions() {
        if (emailOutput != null) {
            if (!TextUtils.isEmpty(emailOutput.getEmailCasa())) {
                optionOne.setText(emailOutput.getEmailCasa());
                optionOne.setVisibility(View.VISIBLE);
                optionOne.setOnCheckedChangeListener((buttonView, checked) -> onHomeEmailCheckedChanged(buttonView, checked));
            } else {
                optionOne.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(emailOutput.getEmailProfissional())) {
                optionTwo.setVisibility(View.VISIBLE);
                optionTwo.setText(emailOutput.getEmailProfissional());
                optionTwo.setOnCheckedChangeListener((buttonView, checked) -> onWorkEmailCheckedChanged(buttonView, checked));
            } else {
                optionTwo.setVisibility(View.GONE);
            }
        } else {
            optionTwo.setVisibility(View.GONE);
            optionOne.setVisibility(View.GONE);
        }
    }

    public void setSendEnabled(boolean enabled) {
        if (sendButton != null) {
            sendButton.setEnabled(enabled);
        }
    }

    /**
     * While loading, the loading container is visible, the content is hidden and send is disabled.
     * When loading ends, the reverse applies.
     */
    public void setLoading(boolean loading) {
        if (loadingContainer != null) {
            loadingContainer.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
        if (contentContainer != null) {
            contentContainer.setVisibility(loading ? View.GONE : View.VISIBLE);
        }
        if (sendButton != null) {
            sendButton.setEnabled(!loading);
        }
        setSendEnabled(!loading);
    }

    @Override
    public void onDataLoaded() {
        if (PrefsStore.contactsPermissionStatus == "enabled") {
            ContactPicker.pickEmail(this, TAG, emailPickerLauncher, generalEmailPickerLauncher);
        }
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }
}
