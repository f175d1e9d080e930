/*
 * Lets the user view and edit a personal and a work email address: it loads them from a service,
 * reveals masked values after an SMS code check, and saves changes after a second SMS code.
 * onViewCreated requests the data, and applyContactInfo stores it in contactInfo and lets
 * setupEmailFields fill the inputs, certification labels and confirmation rows. popBack either
 * starts the unmask flow (signature request, SMS dialog, unmaskPersonalData) or reloads the plain
 * data, switching on pendingConfirmation. Saving goes through submitChanges: validateAndFillEmails
 * builds contactsInput, updateContacts returns a signature id, and the work SMS dialog sends
 * contactsInput with the code through fetchContacts.
 */
package app.contacts;

import app.databinding.FormBinding;

import ui.alert.AlertBuilder;
import ui.alert.AlertBuilder.AlertOptions;
import ui.alert.AlertBuilder.AlertType;
import ui.alert.AlertMessage;

import app.analytics.ServiceRequests;

import app.ui.list.StringSpinnerAdapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.android.volley.VolleyError;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.dadospessoais.beans.ContactoUtilizadorOutput;
import com.rensatec.mobile.pt.dadospessoais.beans.ContactosChangeInput;
import com.rensatec.mobile.pt.dadospessoais.beans.ContactosInput;
import com.rensatec.mobile.pt.util.DialogFactory;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.StateListener;
import com.rensatec.mobile.pt.util.ToolbarConfig;
import com.rensatec.mobile.pt.util.WindowUtils;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;
import com.rensatec.mobile.pt.widget.components.MyEditText;
import com.rensatec.mobile.pt.widget.components.MySpinner;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseActivity;
import app.base.BaseFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmailContactsFragment extends BaseFragment implements StateListener {
    /**
     * Identifies the input that requestFocusOn should focus after a save attempt; SUCCESS targets
     * the button container instead of an input.
     */
    private enum FocusField {
        EDIT_PESSOAL,
        EDIT_PESSOAL_CONFIRM,
        EDIT_PROFISSIONAL,
        EDIT_PROFISSIONAL_CONFIRM,
        SUCCESS
    }

    /**
     * Parsed server copy of the user's contacts; it is replaced on every load or unmask and read
     * by validation for the preferential contact and the timestamp.
     */
    private ContactoUtilizadorOutput contactInfo = null;
    /**
     * Request body built by validateAndFillEmails; it is null when validation failed, and it must
     * still be set when handleWorkSmsConfirm adds the SMS code to it.
     */
    private ContactosInput contactsInput = null;
    /**
     * Set by the text watchers only for edits typed while isPopulating is false, and cleared after
     * a successful save; validation applies its strict checks only to changed fields.
     */
    private boolean personalEmailChanged = false;
    private boolean workEmailChanged = false;
    /**
     * True after an unmask succeeded, so the next popBack reloads the plain data instead of asking
     * for another SMS code.
     */
    private boolean pendingConfirmation = false;
    /**
     * Not cleared between saves; each failing check overwrites it, so the last failing check wins.
     */
    private FocusField focusField;
    /**
     * Id taken from the "descricao" field of a signature response and sent back with the SMS code
     * in either flow.
     */
    private String signatureId = null;
    /**
     * Set around applyContactInfo so that text written into the inputs while populating does not
     * count as a user change.
     */
    private boolean isPopulating = false;
    /**
     * Tracked by the text watchers; the submit button stays disabled only while both fields are
     * empty.
     */
    private Boolean personalEmailEmpty = false;
    private Boolean workEmailEmpty = false;
    private LinearLayout containerLayout;
    /**
     * Static, so one value is shared by every instance of this fragment; it decides how the
     * success listener resets the form.
     */
    private static boolean isNewContact;

    FormBinding binding;

    /**
     * Registers the simple class name as the screen tag used in the log calls and service requests
     * below.
     */
    public EmailContactsFragment() {
        setScreenTag(EmailContactsFragment.class.getSimpleName());
    }


    /**
     * Checks the work field first and the personal field second, collecting error messages. On
     * success it fills contactsInput; on failure it shows the messages and sets contactsInput to
     * null, which submitChanges reads as the failure signal.
     */
    private void validateAndFillEmails() {
        contactsInput = new ContactosInput(ContactosInput.ContactStoreType.EMAIL);
        List<String> validationList = new ArrayList<>();

        AdapterView<?> sProEmail = binding.spinner;
        MyEditText etProEmail = binding.secondInput;
        String sProEmailStr = etProEmail.getText().toString();

        MyEditText etConfirmProEmail = binding.fourthInput;

        // Unchanged values are copied as they are, even if masked. For example, a server value
        // "a***@b.pt" that was not edited is sent back unchanged, while the same text typed by the
        // user is rejected.
        if (!TextUtils.isEmpty(sProEmailStr)) {
            //Work email is present
            if (sProEmailStr.contains("*") && workEmailChanged) {
                //Masked input
                validationList.add(getString(R.string.contactos_email_trabalho_invalid));
                focusField = FocusField.EDIT_PROFISSIONAL;
                etProEmail.setError(true);
            } else if (workEmailChanged && !AppUtils.isValidEmail(sProEmailStr)) {
                //Not masked input, must be valid
                validationList.add(getString(R.string.contactos_email_trabalho_invalid));
                focusField = FocusField.EDIT_PROFISSIONAL;
                etProEmail.setError(true);
            } else if (workEmailChanged && !sProEmailStr.equalsIgnoreCase(etConfirmProEmail.getText().toString())) {

                // Confirmation is mandatory
                validationList.add(getString(R.string.validation_confirm_new_email));
                focusField = FocusField.EDIT_PROFISSIONAL_CONFIRM;
                binding.secondRow.setVisibility(View.VISIBLE);
                etConfirmProEmail.setError(true);
            } else {
                contactsInput.setEmailTrabalho(sProEmailStr);
            }
        } else {    // Work email is empty
            // An empty work field is an error only when the stored preferential contact is 5;
            // otherwise the work email is sent as null.
            if (5 == contactInfo.getContactoPreferencial()) {
                //Work contact selected, input is mandatory
                validationList.add(getString(R.string.contactos_email_trabalho_vazio));
                focusField = FocusField.EDIT_PROFISSIONAL;
                etProEmail.setError(true);
            } else {
                contactsInput.setEmailTrabalho(null);
            }
        }

        MyEditText etHomeEmail = binding.firstInput;
        String sPerEmailStr = etHomeEmail.getText().toString();
        MyEditText etConfirmHomeEmail = binding.thirdInput;

        if (!TextUtils.isEmpty(sPerEmailStr)) {
            //Personal email is present
            if (sPerEmailStr.contains("*") && personalEmailChanged) {
                //Masked input
                validationList.add(getString(R.string.contactos_email_casa_inavlido));
                focusField = FocusField.EDIT_PESSOAL;
                etHomeEmail.setError(true);
            } else if (personalEmailChanged && !AppUtils.isValidEmail(sPerEmailStr)) {
                //Not masked input, must be valid
                validationList.add(getString(R.string.contactos_email_casa_inavlido));
                focusField = FocusField.EDIT_PESSOAL;
                etHomeEmail.setError(true);
            } else if (personalEmailChanged && !sPerEmailStr.equalsIgnoreCase(etConfirmHomeEmail.getText().toString())) {

                // Confirmation is mandatory
                validationList.add(getString(R.string.validation_confirm_email_casa));
                focusField = FocusField.EDIT_PESSOAL_CONFIRM;
                binding.firstRow.setVisibility(View.VISIBLE);
                etConfirmHomeEmail.setError(true);
            } else {
                contactsInput.setEmailCasa(sPerEmailStr);
            }
        } else {    // Personal email is empty
            // Same rule for the personal field, keyed to preferential value 4.
            if (4 == contactInfo.getContactoPreferencial()) {
                //Personal contact selected, input is mandatory
                validationList.add(getString(R.string.contactos_email_casa_vazio));
                focusField = FocusField.EDIT_PESSOAL;
                etHomeEmail.setError(true);
            } else {
                contactsInput.setEmailCasa(null);
            }
        }

        // Validate preferential choice
        if (contactInfo.getContactoPreferencial() == 0) {
            // This check does not set focusField. The field it flags depends on the spinner:
            // position 0 flags an empty personal field, any other position an empty work field.
            if (sProEmail.getSelectedItemPosition() == 0 && TextUtils.isEmpty(sPerEmailStr)) {
                validationList.add(getString(R.string.contactos_email_casa_vazio));
                etHomeEmail.setError(true);
            } else if (sProEmail.getSelectedItemPosition() != 0 && TextUtils.isEmpty(sProEmailStr)) {
                validationList.add(getString(R.string.contactos_email_trabalho_vazio));
                etProEmail.setError(true);
            }
        }

        // Any message blocks the save. Nulling contactsInput also stops handleWorkSmsConfirm from
        // reusing a stale request.
        if (validationList.size() > 0) {
            AppUtils.showMessages(getActivity(), validationList);
            contactsInput = null;
        } else {
            // With no stored preference, the spinner position is offset by 5, so position 0 sends
            // "5" and position 1 sends "6"; otherwise the stored preference is sent unchanged.
            if (contactInfo.getContactoPreferencial() == 0) {
                contactsInput.setContactoPref(String.valueOf(sProEmail.getSelectedItemPosition() + 5));
            } else {
                contactsInput.setContactoPref(String.valueOf(contactInfo.getContactoPreferencial()));
            }

            // The timestamp from the last load or refresh travels with the request;
            // createTimestampListener keeps it current after each save.
            contactsInput.setTimeStamp(contactInfo.getTimeStamp());
        }

    }


    @SuppressLint("SetTextI18n")
    private void setupEmailFields() {
        // Without a view nothing is configured, but the progress overlay is still hidden at the
        // end.
        if (getView() != null) {

            // A preferential value of 0 means none is stored, so the preference label and the
            // spinner are shown with entries from phone_array, starting at position 0.
            if (contactInfo.getContactoPreferencial() == 0) {
                getView().findViewById(R.id.prefEmail).setVisibility(View.VISIBLE);

                MySpinner sEmail = getView().findViewById(R.id.emailContacts);
                sEmail.setVisibility(View.VISIBLE);

                String[] items = getResources().getStringArray(R.array.phone_array);
                StringSpinnerAdapter workTypeAssets = new StringSpinnerAdapter
                        (getActivity(), android.R.layout.simple_spinner_item, items);
                sEmail.setSelection(0);
                sEmail.setAdapter(workTypeAssets);
            }

            TextView status, statusPro;
            View editPessoalView, editProfissionalView;

            // Used to avoid spaces in the EditText inputs
            InputFilter filter = (source, start, end, dest, dstart, dend) -> filterWhitespace(source, start, end, dest, dstart, dend);
            InputFilter[] filters = {filter};

            // Setup personal email
            MyEditText etEmail = binding.firstInput;
            etEmail.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            etEmail.setFilters(filters);

            // Setup work email
            MyEditText etEmailTrab = binding.secondInput;
            etEmailTrab.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            etEmailTrab.setFilters(filters);


            // Setup personal email
            status = binding.secondLabel;
            statusPro = binding.fourthLabel;
            editPessoalView = binding.fifthLabel;

            // A missing or empty server value leaves the field editable and marks it empty for the
            // submit-button rule.
            if (!AppUtils.isNullOrEmptyString(contactInfo.getEmailCasa())) {
                etEmail.setText(contactInfo.getEmailCasa());
                personalEmailEmpty = false;
            } else {
                etEmail.setEnabled(true);
                personalEmailEmpty = true;
            }

            // Indicator "0" leaves the field editable and hides the edit view; "1" and "9" lock
            // the field and show the edit view, and differ only in the status text. Null or any
            // other value leaves the field as set above.
            if (contactInfo.getIndEmailCasaCertificado() != null) {
                switch (contactInfo.getIndEmailCasaCertificado()) {
                    case "0":
                        //Não certificado
                        etEmail.setEnabled(true);
                        status.setText("(Não certificado)");
                        editPessoalView.setVisibility(View.GONE);
                        break;
                    case "1":
                        etEmail.setEnabled(false);
                        status.setText("");
                        editPessoalView.setVisibility(View.VISIBLE);
                        break;
                    case "9":
                        //Certificado
                        etEmail.setEnabled(false);
                        status.setText("(Certificado)");
                        editPessoalView.setVisibility(View.VISIBLE);
                        break;
                }
            }

            // Watchers are added on every call, so after a reload several watchers may listen to
            // the same field; each one respects isPopulating.
            etEmail.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!isPopulating) {
                        personalEmailChanged = true;
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    View view = binding.submitButton;
                    TextView tips = binding.thirdInput;
                    // Typing in the main field clears the confirmation input and shows its row, so
                    // the user must confirm again after each edit; an empty field hides the row.
                    if (s.toString().equals("")) {
                        binding.firstRow.setVisibility(View.GONE);
                        personalEmailEmpty = true;
                    } else {
                        tips.setText("");
                        binding.firstRow.setVisibility(View.VISIBLE);
                        personalEmailEmpty = false;
                    }
                    view.setEnabled(!(personalEmailEmpty && workEmailEmpty));

                }
            });


            // Setup work email
            editProfissionalView = binding.sixthLabel;

            // Work field population follows the same rules as the personal field, using the work
            // certification indicator.
            if (!AppUtils.isNullOrEmptyString(contactInfo.getEmailTrabalho())) {
                etEmailTrab.setText(contactInfo.getEmailTrabalho());
                workEmailEmpty = false;
            } else {
                etEmailTrab.setEnabled(true);
                workEmailEmpty = true;
            }

            if (contactInfo.getIndEmailTrabalhoCertificado() != null) {
                switch (contactInfo.getIndEmailTrabalhoCertificado()) {
                    case "0":
                        //Não certificado
                        etEmailTrab.setEnabled(true);
                        statusPro.setText("(Não certificado)");
                        editProfissionalView.setVisibility(View.GONE);
                        break;
                    case "1":
                        etEmailTrab.setEnabled(false);
                        statusPro.setText("");
                        editProfissionalView.setVisibility(View.VISIBLE);
                        break;
                    case "9":
                        //Certificado
                        etEmailTrab.setEnabled(false);
                        statusPro.setText("(Certificado)");
                        editProfissionalView.setVisibility(View.VISIBLE);
                        break;
                }
            }

            etEmailTrab.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!isPopulating) {
                        workEmailChanged = true;
                    }
                }

                // Mirrors the personal watcher, using the work confirmation input and secondRow.
                @Override
                public void afterTextChanged(Editable s) {
                    View view = binding.submitButton;
                    TextView tips = binding.fourthInput;
                    if (s.toString().equals("")) {
                        binding.secondRow.setVisibility(View.GONE);
                        workEmailEmpty = true;
                    } else {
                        tips.setText("");
                        binding.secondRow.setVisibility(View.VISIBLE);
                        workEmailEmpty = false;
                    }

                    if (personalEmailEmpty && workEmailEmpty) {
                        view.setEnabled(false);
                    } else {
                        view.setEnabled(true);
                    }
                }
            });

            // The rows start hidden, and the submit button stays disabled until a watcher sees
            // text in either field.
            binding.secondRow.setVisibility(View.GONE);
            binding.firstRow.setVisibility(View.GONE);

            View salvar = binding.submitButton;
            salvar.setEnabled(false);

            salvar.setOnClickListener(v -> onSaveClicked(v));

        }
        hideProgressOverlay();
    }


    /**
     * Runs once the personal signature id has been stored. It opens a fullscreen SMS-code dialog
     * whose confirm button calls handlePersonalSmsConfirm; the dialog is kept in progressDialog so
     * that error listeners can show codes inside it.
     */
    private void showPersonalSmsDialog() {
        hideProgressOverlay();
        DialogFactory.DialogBuilder dialogBuilder = new DialogFactory.DialogBuilder(DialogFactory.DialogType.CHAVE_OPERACOES)
                .setSize(DialogFactory.DialogSize.FULLSCREEN)
                .setTitle(getString(R.string.dialog_sms_title))
                .setMessage(getString(R.string.dialog_sms_description));

        dialogBuilder.setExtraButton(dialog -> onDialogCreated(dialog));

        dialogBuilder.addButton(dialog -> handlePersonalSmsConfirm(dialog),
                getString(R.string.confirm));

        progressDialog = DialogFactory.createDialog(getActivity(),
                dialogBuilder);

        progressDialog.show();
    }

    /**
     * Handles errors from updateContacts. It re-enables the left toolbar button and hides the
     * overlays; service codes go inside the open dialog if there is one, else to a list, and an
     * empty list or a network error dismisses the dialog and shows the default message.
     */
    private BBVARequestListenerError createRetrieveErrorListener() {
        return new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> warningMessages) {
                ToolbarConfig.setLeftSelected(getActivity(), true);
                AppLog.debug(getScreenTag(), "Error retrieving emails information: " + AppUtils.joinCodes(warningMessages));
                hideProgressOverlay();
                hideDialogBanner();
                if (!warningMessages.isEmpty()) {
                    if (progressDialog == null) {
                        AppUtils.showCodeList(getActivity(), warningMessages);
                    } else {
                        AppUtils.showCodeListDialog(getActivity(), warningMessages, progressDialog);
                    }
                } else {
                    dismissDialog();
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                ToolbarConfig.setLeftSelected(getActivity(), true);
                AppUtils.handleRequestError(error, getActivity(), screenTag);
                dismissDialog();
                hideProgressOverlay();
                hideDialogBanner();
                AppUtils.showDefaultMessage(getActivity());
            }
        };
    }

    /**
     * Same dialog as the personal flow, but the confirm button submits the pending save through
     * handleWorkSmsConfirm.
     */
    private void showWorkSmsDialog() {
        hideProgressOverlay();
        DialogFactory.DialogBuilder dialogBuilder = new DialogFactory.DialogBuilder(DialogFactory.DialogType.CHAVE_OPERACOES)
                .setSize(DialogFactory.DialogSize.FULLSCREEN)
                .setTitle(getString(R.string.dialog_sms_title))
                .setMessage(getString(R.string.dialog_sms_description));

        dialogBuilder.setExtraButton(dialog -> onWorkDialogCreated(dialog));

        dialogBuilder.addButton(dialog -> handleWorkSmsConfirm(dialog),
                getString(R.string.confirm));

        progressDialog = DialogFactory.createDialog(getActivity(),
                dialogBuilder);

        progressDialog.show();
    }

    /**
     * Handles the updateContacts response. Only the JSONArray form is expected: the "descricao" of
     * element 0 becomes signatureId, then the work SMS dialog opens; a parse failure or a null
     * array hides the overlay and shows the default message.
     */
    private BBVARequestListenerJSON createWorkSignatureListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                AppLog.warning(screenTag, "Unexpected response type: JSONObject");
            }

            @Override
            public void onResponse(JSONArray response) {
                ToolbarConfig.setLeftSelected(getActivity(), true);
                if (response != null) {
                    String signatureId;
                    try {
                        signatureId = response.getJSONObject(0).getString("descricao");
                    } catch (JSONException e) {
                        AppLog.error(getScreenTag(), "JSON Parser: Error parsing data " + e);
                        hideProgressOverlay();
                        AppUtils.showDefaultMessage(getActivity());
                        return;
                    }
                    EmailContactsFragment.this.signatureId = signatureId;
                    showWorkSmsDialog();
                } else {
                    hideProgressOverlay();
                    AppUtils.showDefaultMessage(getActivity());
                }
            }
        };
    }

    /**
     * Same parsing as the work listener, for the signature request made by popBack; success opens
     * the personal SMS dialog instead.
     */
    private BBVARequestListenerJSON createPersonalSignatureListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                AppLog.warning(screenTag, "Unexpected response type: JSONObject");
            }

            @Override
            public void onResponse(JSONArray response) {
                ToolbarConfig.setLeftSelected(getActivity(), true);
                if (response != null) {
                    String signatureId;
                    try {
                        signatureId = response.getJSONObject(0).getString("descricao");
                    } catch (JSONException e) {
                        AppLog.error(getScreenTag(), "JSON Parser: Error parsing data " + e);
                        hideProgressOverlay();
                        AppUtils.showDefaultMessage(getActivity());
                        return;
                    }
                    EmailContactsFragment.this.signatureId = signatureId;
                    showPersonalSmsDialog();
                } else {
                    hideProgressOverlay();
                    AppUtils.showDefaultMessage(getActivity());
                }
            }
        };
    }

    /**
     * Like the retrieve error listener, except that when the first code equals "CMM0200032" it
     * calls confirmLogout instead of listing the codes. get(0) is reached only after the list was
     * found non-empty.
     */
    private BBVARequestListenerError createGeneralErrorListener() {
        return new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> warningMessages) {
                ToolbarConfig.setLeftSelected(getActivity(), true);
                AppLog.debug(getScreenTag(), "Error retrieving emails information: " + AppUtils.joinCodes(warningMessages));
                hideProgressOverlay();
                hideDialogBanner();
                if (!warningMessages.isEmpty()) {
                    if (progressDialog == null) {
                        if (warningMessages.get(0).getCodigo().equals("CMM0200032"))
                            AppUtils.confirmLogout(requireActivity());
                        else
                            AppUtils.showCodeList(getActivity(), warningMessages);
                    } else {
                        if (warningMessages.get(0).getCodigo().equals("CMM0200032"))
                            AppUtils.confirmLogout(requireActivity());
                        else
                            AppUtils.showCodeListDialog(getActivity(), warningMessages, progressDialog);
                    }
                } else {
                    dismissDialog();
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                ToolbarConfig.setLeftSelected(getActivity(), true);
                AppUtils.handleRequestError(error, getActivity(), screenTag);
                dismissDialog();
                hideProgressOverlay();
                hideDialogBanner();
                AppUtils.showDefaultMessage(getActivity());
            }
        };
    }

    /**
     * Loads the data in read mode: the left toolbar button is enabled and pendingConfirmation is
     * cleared, so the next popBack starts the unmask flow.
     */
    private BBVARequestListenerJSON createLoadListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                ToolbarConfig.setLeftSelected(getActivity(), true);
                isPopulating = true;
                applyContactInfo(response, false);
                pendingConfirmation = false;
                isPopulating = false;
            }

            @Override
            public void onResponse(JSONArray response) {
                AppLog.warning(screenTag, "Unexpected response type: JSONArray");
            }
        };
    }

    /**
     * Handles a verified SMS code: it closes the dialog, fills the form from the unmasked
     * response, and sets pendingConfirmation so the next popBack reloads the plain data.
     */
    private BBVARequestListenerJSON createSignatureVerifyListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                isPopulating = true;
                dismissDialog();
                applyContactInfo(response, true);
                pendingConfirmation = true;
                isPopulating = false;
            }

            @Override
            public void onResponse(JSONArray response) {
                AppLog.warning(screenTag, "Unexpected response type: JSONArray");
            }
        };
    }

    private static CharSequence filterWhitespace(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for (int i = start; i < end; i++) {
            if (Character.isWhitespace(source.charAt(i))) {
                return "";
            }
        }
        return null;
    }

    /**
     * Handles errors from the final save. Unlike the other error listeners it leaves the toolbar
     * alone, and it keeps the dialog open when containsSpecialCode matches, so those codes can
     * show inside the dialog.
     */
    private BBVARequestListenerError createSaveErrorListener() {
        return new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> warningMessages) {
                AppLog.debug(getScreenTag(), "Error saving phones information: " + AppUtils.joinCodes(warningMessages));
                hideDialogBanner();
                hideProgressOverlay();
                if (!warningMessages.isEmpty()) {
                    if (!AppUtils.containsSpecialCode(warningMessages)) {
                        dismissDialog();
                    }
                    if (progressDialog == null) {
                        if (warningMessages.get(0).getCodigo().equals("CMM0200032"))
                            AppUtils.confirmLogout(requireActivity());
                        else
                            AppUtils.showCodeList(getActivity(), warningMessages);
                    } else {
                        if (warningMessages.get(0).getCodigo().equals("CMM0200032"))
                            AppUtils.confirmLogout(requireActivity());
                        else
                            AppUtils.showCodeListDialog(getActivity(), warningMessages, progressDialog);
                    }
                } else {
                    dismissDialog();
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.handleRequestError(error, getActivity(), screenTag);
                dismissDialog();
                hideDialogBanner();
                hideProgressOverlay();
                AppUtils.showDefaultMessage(getActivity());
            }
        };
    }

    /**
     * On a saved change it shows a confirmation alert that does not auto-dismiss, hides the left
     * toolbar button, closes the SMS dialog and clears both change flags, so saving again needs a
     * new edit.
     */
    private BBVARequestListenerJSON createSubmitSuccessListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                TextView status;
                TextView statusPro;

                status = binding.firstInput;
                statusPro = binding.secondInput;

                if (isNewContact) {
                    status.setSelected(false);
                    statusPro.setSelected(false);
                    binding.submitButton.setEnabled(false);
                }

                AlertOptions options = new AlertOptions()
                        .showInDialog()
                        .disableAutoDismiss()
                        .addAlert(new AlertMessage(getString(R.string.contacts_save_successful), AlertType.CONFIRMATION));

                AlertBuilder.showWithOptions(getActivity(), options);

                new ToolbarConfig.ToolbarButtonBuilder(EmailContactsFragment.this)
                        .setButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT)
                        .setVisibility(View.GONE).apply();
                dismissDialog();

                // For an existing contact, the data is fetched again only to refresh the stored
                // timestamp used by the next save.
                if (!isNewContact)
                    ServiceRequests.fetchCardPhones(createTimestampListener(), createGeneralErrorListener(), getScreenTag());

                workEmailChanged = false;
                personalEmailChanged = false;
            }

            @Override
            public void onResponse(JSONArray response) {
                AppLog.warning(screenTag, "Unexpected response type: JSONArray");
            }
        };
    }

    /**
     * Copies only the timestamp into contactInfo; the inputs and other fields stay as the user
     * left them. A failed parse, or no loaded contactInfo, shows the default message.
     */
    private BBVARequestListenerJSON createTimestampListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                ContactoUtilizadorOutput aux = AppUtils.parseJsonObject(response, ContactoUtilizadorOutput.class);
                if (contactInfo == null || aux == null) {
                    AppUtils.showDefaultMessage(getActivity());
                } else {
                    contactInfo.setTimeStamp(aux.getTimeStamp());
                }
            }

            @Override
            public void onResponse(JSONArray response) {
                AppLog.warning(screenTag, "Unexpected response type: JSONArray");
            }
        };
    }

    private static void onDialogCreated(Dialog dialog) {
    }

    /**
     * An empty code shows an alert inside the dialog and leaves it open; otherwise the signature
     * id and the code are sent to unmaskPersonalData.
     */
    private void handlePersonalSmsConfirm(Dialog dialog) {
        EditText editText = dialog.findViewById(R.id.forgot_security_input);
        String chaveSms = editText.getText().toString();

        if (TextUtils.isEmpty(chaveSms)) {
            hideDialogBanner();
            AlertOptions options = new AlertOptions()
                    .addAlert(new AlertMessage(getString(R.string.one_time_password_error), AlertType.INFORMATION_ALERT))
                    .setDialog(dialog);

            AlertBuilder.showWithOptions(getActivity(), options);
            return;
        }

        ServiceRequests.unmaskPersonalData(createSignatureVerifyListener(),
                createGeneralErrorListener(),
                signatureId,
                chaveSms,
                getScreenTag());
    }

    private static void onWorkDialogCreated(Dialog dialog) {
    }

    /**
     * Attaches the code and signatureId to the contactsInput built by validation, then sends it.
     * Between Save and this point contactsInput must stay unchanged, because this method reads it
     * as the request.
     */
    private void handleWorkSmsConfirm(Dialog dialog) {
        EditText editText = dialog.findViewById(R.id.forgot_security_input);
        String chaveSms = editText.getText().toString();

        if (TextUtils.isEmpty(chaveSms)) {
            hideDialogBanner();
            AlertOptions options = new AlertOptions()
                    .addAlert(new AlertMessage(getString(R.string.one_time_password_error), AlertType.INFORMATION_ALERT))
                    .setDialog(dialog);

            AlertBuilder.showWithOptions(getActivity(), options);
            return;
        }


        contactsInput.setChaveSms(chaveSms);
        contactsInput.setSignatureId(EmailContactsFragment.this.signatureId);

        ServiceRequests.fetchContacts(createSubmitSuccessListener(),
                createSaveErrorListener(), contactsInput, getScreenTag());
    }

    //Event listeners
    private void onSaveClicked(View v) {

        // The rows are hidden before validation so that only a confirmation row flagged by the
        // current check is shown again.
        binding.firstRow.setVisibility(View.GONE);
        binding.secondRow.setVisibility(View.GONE);

        submitChanges();
        requestFocusOn(focusField);

    }

    /**
     * The intent is not read; every call returns a fresh fragment.
     */
    public static EmailContactsFragment newInstance(Intent intent) {
        return new EmailContactsFragment();
    }

    /**
     * editMode only sets whether the left toolbar button is enabled; a parse failure leaves the
     * form as it was and shows the default message.
     */
    private void applyContactInfo(JSONObject response, boolean editMode) {
        contactInfo = AppUtils.parseJsonObject(response, ContactoUtilizadorOutput.class);

        if (contactInfo != null) {

            setupEmailFields();
            showEditTooltip(editMode);
        } else {
            hideProgressOverlay();
            AppUtils.showDefaultMessage(getActivity());
        }
    }

    private void showEditTooltip(boolean editMode) {
        new ToolbarConfig.ToolbarButtonBuilder(getActivity())
                .setButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT)
                .setEnabled(editMode)
                .apply();
    }

    /**
     * A null field means no earlier validation set a focus target, so nothing is focused.
     */
    private void requestFocusOn(FocusField fieldID) {
        // Nothing to focus when no field was flagged yet
        if (fieldID == null) {
            return;
        }
        switch (fieldID) {
            case EDIT_PESSOAL:
                binding.firstInput.requestFocus();
                break;
            case EDIT_PESSOAL_CONFIRM:
                binding.thirdInput.requestFocus();
                break;
            case EDIT_PROFISSIONAL:
                binding.secondInput.requestFocus();
                break;
            case EDIT_PROFISSIONAL_CONFIRM:
                binding.fourthInput.requestFocus();
                break;
            case SUCCESS:
                binding.buttonContainer.requestFocus();
                break;
        }
    }

    /**
     * With no typed change the user is told so and no request is made. Otherwise validation runs
     * under the progress overlay, which is hidden again only on failure, because on success the
     * request listeners hide it.
     */
    private void submitChanges() {
        if (!personalEmailChanged && !workEmailChanged) {
            AlertOptions options = new AlertOptions()
                    .addAlert(new AlertMessage(getString(R.string.error_no_contats_change), AlertType.INFORMATION));
            AlertBuilder.showWithOptions(getActivity(), options);
            return;
        }
        showProgressOverlay();
        validateAndFillEmails();
        if (contactsInput == null) hideProgressOverlay();
        if (contactsInput != null) {

            // This request carries only the change flag, not the emails; the emails go in the
            // later fetchContacts call, after the SMS step.
            final ContactosChangeInput input = new ContactosChangeInput();
            input.setChangeContacts(true);

            ServiceRequests.updateContacts(createWorkSignatureListener(),
                    createRetrieveErrorListener(), input, getScreenTag());
            // Set before the response arrives, so onSaveClicked then moves focus to the button
            // container.
            focusField = FocusField.SUCCESS;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is created here and used by every listener in this class, so none of them
        // may run before this point.
        binding = DataBindingUtil.inflate(inflater, R.layout.form, container, false);
        return binding.getRoot();
    }

    @Override
    public void onInit() {
    }

    @Override
    public void onOpen() {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onTimeout() {
    }

    @Override
    public void onDataLoaded() {
    }

    /**
     * Every back press shows the generic error and returns true, which consumes the press.
     */
    @Override
    public boolean consumeBackPress() {
        AppUtils.showGenericError(getActivity());
        return true;
    }

    /**
     * Without a pending confirmation, requests a signature and starts the personal SMS flow; after
     * an unmask, reloads the plain data. The left button is marked unselected here, and each
     * response listener marks it selected again.
     */
    @Override
    public void popBack() {
        if (!pendingConfirmation) {
            showProgressOverlay();
            ServiceRequests.fetchPlainEndpointH(createPersonalSignatureListener(), createGeneralErrorListener(), getScreenTag());
        } else {
            showProgressOverlay();
            ServiceRequests.fetchCardPhonesRetry(createLoadListener(), createGeneralErrorListener(), getScreenTag());
        }
        ToolbarConfig.setLeftSelected(getActivity(), false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without an activity or a view, neither the load request nor the listener registration
        // happens.
        if (getActivity() == null || getView() == null) return;
        showProgressOverlay();
        ServiceRequests.fetchCardPhones(createLoadListener(), createGeneralErrorListener(), getScreenTag());
        containerLayout = getView().findViewById(R.id.contactsLayout);
        // Registers this fragment as the activity's permission listener when the host is a
        // BaseActivity; any other host is skipped without error.
        try {
            BaseActivity activity = (BaseActivity) getActivity();
            activity.permissionListener = this;
        } catch (ClassCastException e) {
            // Host activity is not a BaseActivity
        }
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Padding is applied to the layout found in onViewCreated, so this depends on that method
        // having run first.
        WindowUtils.applyHorizontalPadding(getActivity(), containerLayout);
    }

    @Override
    public void onRefresh2() {

    }
}
