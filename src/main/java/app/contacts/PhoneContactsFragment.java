/*
 * Shows a user's home, mobile and work phone numbers, each with a country prefix spinner, lets the
 * user edit them, and saves edits only after a code confirmation step. On view creation it loads
 * the prefix list, then loads the user's contacts and fills the form. Text and prefix edits set
 * one changed flag per field. Saving validates the form into contactsInput, asks the server for a
 * signature id, shows a code dialog, then sends the edited contacts together with that code and
 * id. popBack runs a similar id-then-code exchange that reloads the contacts through
 * unmaskPersonalData, and contactsSaved records which of the two loads is on screen. The server
 * callbacks share signatureId, contactsInput, userContacts and the flags, so each step depends on
 * the step before having stored them.
 */
package app.contacts;

import app.base.BaseActivity;
import app.base.BaseFragment;

import app.databinding.FormLayoutBinding2;

import com.rensatec.mobile.pt.R;
import ui.alert.AlertBuilder;
import ui.alert.AlertMessage;

import app.analytics.ServiceRequests;

import app.ui.list.PrefixSpinnerAdapter;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.android.volley.VolleyError;
import com.rensatec.mobile.pt.dadospessoais.beans.ContactoUtilizadorOutput;
import com.rensatec.mobile.pt.dadospessoais.beans.ContactosChangeInput;
import com.rensatec.mobile.pt.dadospessoais.beans.ContactosInput;
import com.rensatec.mobile.pt.dadospessoais.beans.CountryPrefix;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.DialogFactory;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the hosting BaseActivity's permissionListener when the host is one. Of the
 * StateListener callbacks, only popBack does work here; the others are left empty.
 */
public class PhoneContactsFragment extends BaseFragment implements StateListener {

    /**
     * Inflated in onCreateView. Every view access below goes through it, so any method that
     * touches views needs onCreateView to have run first.
     */
    FormLayoutBinding2 binding;

    /**
     * User contacts
     */
    private ContactoUtilizadorOutput userContacts = null;

    /**
     * Input phone data
     */
    private ContactosInput contactsInput = null;

    /**
     * The list of country prefixes
     */
    private List<CountryPrefix> countryPrefixes = new ArrayList<>();

    //For tracking changes to contacts:
    private boolean homePhoneChanged = false;
    private boolean mobilePhoneChanged = false;
    private boolean workPhoneChanged = false;

    /**
     * Set to true after the unmask refresh has filled the form and to false after a plain contacts
     * load. popBack reads it to choose between asking for a code and reloading the contacts.
     */
    private boolean contactsSaved = false;

    /**
     * Holds the "descricao" value of the first element of an array response, stored by
     * createFirstCodeListener or createSecondCodeListener. It is sent back with the code typed in
     * the matching dialog. Whichever listener ran last overwrites the value.
     */
    private String signatureId = null;

    /**
     * True only while applyUserData fills the fields from a response. The text watchers in
     * populateFields check it so that their own setText calls are not flagged as user edits.
     */
    private boolean updatingFromServer = false;

    /**
     * Assigned in onViewCreated and read by onConfigurationChanged to reapply horizontal padding.
     */
    private LinearLayout rootLayout;


    /**
     * The screen tag set here is the one passed to every ServiceRequests call and log line in this
     * fragment.
     */
    public PhoneContactsFragment() {
        setScreenTag(PhoneContactsFragment.class.getSimpleName());
    }

    /**
     * Builds the full-screen code dialog for the popBack flow. Its submit button calls
     * submitFirstCode. The dialog is stored in progressDialog, and the error listeners check
     * progressDialog to decide whether to show error lists inside the dialog.
     */
    private void showFirstCodeDialog() {
        hideProgressOverlay();
        DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(DialogFactory.DialogType.CHAVE_OPERACOES)
                .setSize(DialogFactory.DialogSize.FULLSCREEN).setTitle(getString(2131689892)).setMessage(getString(2131690188));

        // The extra button hook is an empty static method, so pressing it does nothing here.
        builder.setExtraButton(PhoneContactsFragment::onFirstDialogShown);
        builder.addButton(PhoneContactsFragment.this::submitFirstCode, getString(2131690740));

        progressDialog = DialogFactory.createDialog(getActivity(), builder);
        progressDialog.show();
    }

    /**
     * Same dialog shape as showFirstCodeDialog but with its own title; its submit button calls
     * submitSecondCode, which sends the edited contacts.
     */
    private void showSecondCodeDialog() {
        hideProgressOverlay();
        DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(DialogFactory.DialogType.CHAVE_OPERACOES)
                .setSize(DialogFactory.DialogSize.FULLSCREEN).setTitle(getString(2131689889)).setMessage(getString(2131690188));

        builder.setExtraButton(PhoneContactsFragment::onSecondDialogShown);
        builder.addButton(PhoneContactsFragment.this::submitSecondCode, getString(2131690740));

        progressDialog = DialogFactory.createDialog(getActivity(), builder);
        progressDialog.show();
    }

    /**
     * Collects the user input.
     */
    private void collectPhoneInputs() {

        // A new input is built on each call. It is reset to null when any error is found, and
        // saveContacts reads null as "stop". Fields are checked in the order work, home, mobile,
        // and the error messages keep that order.
        contactsInput = new ContactosInput(ContactosInput.ContactStoreType.PHONE);

        // Errors are gathered so that every problem is shown together in one AppUtils.showMessages
        // call instead of stopping at the first.
        List<String> errors = new ArrayList<>();

        /* Input controls for the phone numbers */
        MySpinner secondSpinner =  binding.secondSpinner;
        MySpinner thirdSpinner = binding.thirdSpinner;
        MySpinner fourthSpinner = binding.fourthSpinner;
        // This spinner picks the preferred contact, and it is read only when the stored preference
        // is 0.
        final AdapterView firstSpinner =  binding.firstSpinner;

        MyEditText field3 = binding.thirdEditText;
        // Rules for each number: empty is allowed unless that field is the preferred contact; a
        // non-empty value must be 5 to 10 characters long; it may contain '*' only while its
        // changed flag is false. For example, "12345" passes, while "1234" and an 11-digit value
        // are rejected.
        final String workPhone = field3.getText().toString();
        if (TextUtils.isEmpty(workPhone)) {
            // A stored preference of 2 means work here, because this branch reports the missing
            // work number.
            if(2 == userContacts.getContactoPreferencial()) {
                errors.add(getString(2131690041));
                field3.setError(true);
            } else {
                // Both the number and its prefix are cleared, so an empty field sends neither.
                contactsInput.setTelefoneTrabalho(null);
                contactsInput.setPrefixoTrabalho(null);
            }
        } else if((workPhone.contains("*") && workPhoneChanged) || workPhone.length() < 5 || workPhone.length() > 10) {
            errors.add(getString(2131690040));
            field3.setError(true);
        } else {
            // The prefix is required only when the field is flagged changed. A position above
            // getCount() is how findPrefixPosition marks a missing prefix, because it returns
            // getCount()+1.
            if(workPhoneChanged
                    && ((fourthSpinner.getSelectedItemPosition() > fourthSpinner.getAdapter().getCount())
                    || fourthSpinner.getSelectedItem() == null)) {
                errors.add(getString(2131690042));
                field3.setError(true);
            } else {
                contactsInput.setTelefoneTrabalho(workPhone);

                // The prefix code is copied only when the selected position is within the
                // adapter's count. The selected item is cast to CodigoDescricao to read its code.
                if (fourthSpinner.getSelectedItemPosition() <= fourthSpinner.getAdapter().getCount()) {
                    contactsInput.setPrefixoTrabalho(((CodigoDescricao) (fourthSpinner).getSelectedItem()).getCodigo());
                }
            }
        }

        MyEditText field1 = binding.firstEditText;
        final String homePhone = field1.getText().toString();
        if (TextUtils.isEmpty(homePhone)) {
            // A stored preference of 1 means home here.
            if(1 == userContacts.getContactoPreferencial()) {
                errors.add(getString(2131690035));
                field1.setError(true);
            } else {
                contactsInput.setTelefoneCasa(null);
                contactsInput.setPrefixoCasa(null);
            }
        } else if((homePhone.contains("*") && homePhoneChanged) || homePhone.length() < 5 || homePhone.length() > 10) {
            errors.add(getString(2131690034));
            field1.setError(true);
        } else {
            if(homePhoneChanged
                    && ((secondSpinner.getSelectedItemPosition() > secondSpinner.getAdapter().getCount())
                    || secondSpinner.getSelectedItem() == null)) {
                errors.add(getString(2131690036));
                field1.setError(true);
            } else {
                contactsInput.setTelefoneCasa(homePhone);

                // Same prefix copy rule as for the work number, using the home spinner.
                if (secondSpinner.getSelectedItemPosition() <= secondSpinner.getAdapter().getCount()) {
                    contactsInput.setPrefixoCasa(((CodigoDescricao) (secondSpinner).getSelectedItem()).getCodigo());
                }
            }
        }

        MyEditText field2 = binding.secondEditText;
        final String mobilePhone = field2.getText().toString();
        if (TextUtils.isEmpty(mobilePhone)) {
            // A stored preference of 3 means mobile here.
            if(3 == userContacts.getContactoPreferencial()) {
                errors.add(getString(2131690038));
                field2.setError(true);
            } else {
                contactsInput.setTelefoneMovel(null);
                contactsInput.setPrefixoMovel(null);
            }
        } else if((mobilePhone.contains("*") && mobilePhoneChanged) || mobilePhone.length() < 5 || mobilePhone.length() > 10) {
            errors.add(getString(2131690037));
            field2.setError(true);
        } else {
            if(mobilePhoneChanged
                    && ((thirdSpinner.getSelectedItemPosition() > thirdSpinner.getAdapter().getCount())
                    || thirdSpinner.getSelectedItem() == null)) {
                errors.add(getString(2131690039));
                field2.setError(true);
            } else {
                contactsInput.setTelefoneMovel(mobilePhone);

                // Same prefix copy rule, using the mobile spinner.
                if (thirdSpinner.getSelectedItemPosition() <= thirdSpinner.getAdapter().getCount()) {
                    contactsInput.setPrefixoMovel(((CodigoDescricao) (thirdSpinner).getSelectedItem()).getCodigo());
                }
            }
        }

        // With preferred contact 0 an error is added when the chosen field is empty; the
        // firstSpinner position picks that field: 0 mobile, 1 home, anything else work.
        if (userContacts.getContactoPreferencial() == 0) {
            // These checks add to the errors already found above. An empty chosen field is not yet
            // an error when the preference is 0, so it can only be reported here.
            if (firstSpinner.getSelectedItemPosition() == 0) {
                if (TextUtils.isEmpty(mobilePhone)) {
                    errors.add(getString(2131690038));
                    field2.setError(true);
                }
            } else if (firstSpinner.getSelectedItemPosition() == 1) {
                if (TextUtils.isEmpty(homePhone)) {
                    errors.add(getString(2131690035));
                    field1.setError(true);
                }
            } else if (TextUtils.isEmpty(workPhone)) {
                errors.add(getString(2131690041));
                field3.setError(true);
            }
        }

        // On any error the messages are shown and contactsInput is set to null; saveContacts then
        // hides the overlay and sends nothing.
        if (errors.size() > 0) {
            AppUtils.showMessages(getActivity(), errors);
            contactsInput = null;
        } else {
            if (userContacts.getContactoPreferencial() == 0) {
                // With no stored preference, the value sent is the spinner position plus one:
                // position 0 gives "1" and position 2 gives "3". Otherwise the stored preference
                // is sent unchanged.
                contactsInput.setContactoPref(String.valueOf(firstSpinner.getSelectedItemPosition() + 1));
            } else {
                contactsInput.setContactoPref(String.valueOf(userContacts.getContactoPreferencial()));
            }
            // The timestamp comes from the last loaded userContacts. After each successful save,
            // createUserRefreshListener replaces it, so the next save carries the newer value.
            contactsInput.setTimeStamp(userContacts.getTimeStamp());
        }
    }

    private static void onFirstDialogShown(Dialog dialog) {
    }

    /**
     * Reads the code from forgot_security_input. An empty code shows an information alert inside
     * the same dialog and sends nothing. Otherwise it calls unmaskPersonalData with the
     * signatureId stored by createFirstCodeListener.
     */
    private void submitFirstCode(Dialog dialog) {
        EditText codeInput = (EditText) dialog.findViewById(R.id.forgot_security_input);
        final String code = codeInput.getText().toString();
        if (TextUtils.isEmpty(code)) {
            hideDialogBanner();
            AlertBuilder.AlertOptions options = new AlertBuilder.AlertOptions().addAlert(new AlertMessage(getString(2131690688),
                    AlertBuilder.AlertType.INFORMATION_ALERT)).setDialog(dialog);
            AlertBuilder.showWithOptions(getActivity(), options);
        } else {
            // The dialog stays open here; createRefreshContactsListener dismisses it on success,
            // and the phone error listener handles failures.
            ServiceRequests.unmaskPersonalData(createRefreshContactsListener(), createPhoneErrorListener(), signatureId, code, getScreenTag());
        }
    }

    private static void onSecondDialogShown(Dialog dialog) {
    }

    /**
     * Attaches the code and signatureId to the contactsInput that saveContacts validated, then
     * sends it. The second dialog opens only after saveContacts found contactsInput non-null, and
     * only collectPhoneInputs sets it.
     */
    private void submitSecondCode(Dialog dialog) {
        EditText codeInput = (EditText) dialog.findViewById(R.id.forgot_security_input);
        final String code = codeInput.getText().toString();
        if (TextUtils.isEmpty(code)) {
            hideDialogBanner();
            AlertBuilder.AlertOptions options = new AlertBuilder.AlertOptions().addAlert(new AlertMessage(getString(2131690688),
                    AlertBuilder.AlertType.INFORMATION_ALERT)).setDialog(dialog);
            AlertBuilder.showWithOptions(getActivity(), options);
        } else {
            contactsInput.setChaveSms(code);
            contactsInput.setSignatureId(signatureId);
            // Success goes to createSmsVerifyListener and failure to createSaveErrorListener,
            // which can show the errors inside the still-open dialog.
            ServiceRequests.fetchContactsAlt(createSmsVerifyListener(), createSaveErrorListener(), contactsInput, getScreenTag());
        }
    }

    /**
     * Handles the errors of the change contact operation.
     *
     * @return The error listener for change contacts
     */
    private BBVARequestListenerError createChangeContactsErrorListener() {

        // Handles failure of the updateContacts call in saveContacts. It marks the left toolbar
        // item as selected again and removes the overlay and the dialog banner before showing
        // anything.
        BBVARequestListenerError smsListener = new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> errors) {
                ToolbarConfig.setLeftSelected(getActivity(), Boolean.TRUE);
                AppLog.debug(getScreenTag(), "Error retrieving emails information: " + AppUtils.joinCodes(errors));
                hideProgressOverlay();
                hideDialogBanner();
                // A non-empty list is shown inside progressDialog when one exists, otherwise as a
                // plain list. An empty list closes the dialog and shows the default message.
                if (!errors.isEmpty()) {
                    if (progressDialog == null) {
                        AppUtils.showCodeList(getActivity(), errors);
                    } else {
                        AppUtils.showCodeListDialog(getActivity(), errors, progressDialog);
                    }
                } else {
                    dismissDialog();
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                ToolbarConfig.setLeftSelected(getActivity(), Boolean.TRUE);
                // The transport error goes to AppUtils.handleRequestError first; the dialog is
                // then dismissed and the default message shown.
                AppUtils.handleRequestError(error, getActivity(), screenTag);
                dismissDialog();
                hideProgressOverlay();
                hideDialogBanner();
                AppUtils.showDefaultMessage(getActivity());
            }
        };

        return smsListener;
    }

    /**
     * Handles the listener for the signature code.
     *
     * @return The request listener for change contacts
     */
    private BBVARequestListenerJSON createSecondCodeListener() {

        // Handles the updateContacts response. It expects a JSONArray whose first object carries
        // the signature id under "descricao".
        BBVARequestListenerJSON smsListener = new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONArray response) {
                ToolbarConfig.setLeftSelected(getActivity(), Boolean.TRUE);
                if (response != null) {
                    try {
                        // getJSONObject(0) throws JSONException on an empty array, so an empty
                        // response takes the catch branch and no dialog opens.
                        JSONObject result = response.getJSONObject(0);
                        signatureId = result.getString("descricao");

                    } catch (JSONException e) {
                        AppLog.error(getScreenTag(), "JSON Parser: Error parsing data " + e);
                        hideProgressOverlay();
                        AppUtils.showDefaultMessage(getActivity());
                        return;
                    }
                    // The dialog opens only after the try succeeds, so signatureId is always
                    // stored before the user can submit a code.
                    showSecondCodeDialog();
                } else {
                    hideProgressOverlay();
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onResponse(JSONObject response) {
                // A JSONObject response is only logged; it stores no id and opens no dialog.
                AppLog.warning(screenTag, "Unexpected response type: JSONObject");
            }
        };

        return smsListener;
    }

    /**
     * Handles the listener for the signature code.
     *
     * @return The request listener for the signature code
     */
    private BBVARequestListenerJSON createFirstCodeListener() {

        // Same parsing as createSecondCodeListener, but it serves the popBack request and opens
        // the first code dialog.
        BBVARequestListenerJSON smsListener = new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONArray response) {
                ToolbarConfig.setLeftSelected(getActivity(), Boolean.TRUE);
                if (response != null) {
                    try {
                        JSONObject result = response.getJSONObject(0);
                        signatureId = result.getString("descricao");

                    } catch (JSONException e) {
                        AppLog.error(getScreenTag(), "JSON Parser: Error parsing data " + e);
                        hideProgressOverlay();
                        AppUtils.showDefaultMessage(getActivity());
                        return;
                    }
                    showFirstCodeDialog();
                } else {
                    hideProgressOverlay();
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onResponse(JSONObject response) {
                AppLog.warning(screenTag, "Unexpected response type: JSONObject");
            }
        };

        return smsListener;
    }

    /**
     * Handles the errors of the phone contacts requests.
     *
     * @return The error listener for phones information
     */
    private BBVARequestListenerError createPhoneErrorListener() {

        // Shared by the contact loads and the unmask request. Each listener call restores the left
        // toolbar selection before reporting.
        BBVARequestListenerError phoneErrorListener = new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> errors) {
                ToolbarConfig.setLeftSelected(getActivity(), Boolean.TRUE);
                AppLog.debug(getScreenTag(), "Error retrieving phones information: " + AppUtils.joinCodes(errors));
                hideProgressOverlay();
                hideDialogBanner();
                if (!errors.isEmpty()) {
                    if (progressDialog == null) {
                        // When the first error code equals this literal, the user is asked to
                        // confirm logout instead of being shown the list. This is checked whether
                        // or not a dialog is open.
                        if (errors.get(0).getCodigo().equals("CMM0200032")) {
                            AppUtils.confirmLogout(requireActivity());
                        } else {
                            AppUtils.showCodeList(getActivity(), errors);
                        }
                    } else {
                        if (errors.get(0).getCodigo().equals("CMM0200032")) {
                            AppUtils.confirmLogout(requireActivity());
                        } else {
                            AppUtils.showCodeListDialog(getActivity(), errors, progressDialog);
                        }
                    }
                } else {
                    dismissDialog();
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                ToolbarConfig.setLeftSelected(getActivity(), Boolean.TRUE);
                // A transport failure removes the banner, the overlay and the dialog, then shows
                // the default message.
                AppUtils.handleRequestError(error, getActivity(), screenTag);
                hideDialogBanner();
                hideProgressOverlay();
                dismissDialog();
                AppUtils.showDefaultMessage(getActivity());
            }
        };

        return phoneErrorListener;
    }

    /**
     * Handles the listener for the phone contacts data.
     *
     * @return The request listener for the phone contacts
     */
    private BBVARequestListenerJSON createSaveContactsListener() {
        // Handles the contact loads started from createPrefixesListener and from popBack.
        // updatingFromServer wraps applyUserData so that the text watchers ignore the fields being
        // filled.
        BBVARequestListenerJSON actionsListener = new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                ToolbarConfig.setLeftSelected(getActivity(), Boolean.TRUE);
                updatingFromServer = true;
                // Passing false leaves the left toolbar button disabled through showTooltip.
                applyUserData(response, false);
                // Marks that a plain load, not the unmasked one, is on screen, so the next popBack
                // asks for a code again.
                contactsSaved = false;
                updatingFromServer = false;
            }

            @Override
            public void onResponse(JSONArray response) {
                AppLog.warning(screenTag, "Unexpected response type: JSONArray");
            }
        };

        return actionsListener;
    }


    /**
     * Handles the listener for the refresh contacts action.
     *
     * @return The request listener for actions
     */
    private BBVARequestListenerJSON createRefreshContactsListener() {
        // Handles the unmaskPersonalData response from submitFirstCode. It closes the code dialog
        // before refilling the form.
        BBVARequestListenerJSON actionsListener = new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                updatingFromServer = true;
                dismissDialog();
                // Passing true enables the left toolbar button through showTooltip.
                applyUserData(response, true);
                // The next popBack will reload the plain contacts instead of asking for a code.
                contactsSaved = true;
                updatingFromServer = false;
            }

            @Override
            public void onResponse(JSONArray response) {
                AppLog.warning(screenTag, "Unexpected response type: JSONArray");
            }
        };

        return actionsListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates the layout with attachToRoot false; the fragment machinery attaches the
        // returned root.
        binding = DataBindingUtil.inflate(inflater, 2131493004, container, false);

        return binding.getRoot();
    }

    @Override
    public void onDataLoaded() {

    }

    @Override
    public boolean consumeBackPress() {
        // Back presses are always consumed by returning true, and a generic error message is shown
        // instead of leaving the screen.
        AppUtils.showGenericError(getActivity());
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Nothing is requested unless getActivity() and getView() are non-null.
        if (getActivity() != null && getView() != null) {

            // Starts the load chain: prefixes first, then contacts. The overlay stays up until
            // populateFields or an error listener hides it.
            showProgressOverlay();
            ServiceRequests.fetchPlainEndpointB(createPrefixesListener(), createPrefixesErrorListener(), getScreenTag());

            rootLayout = binding.contentLayout;
            // The cast fails when the host is not a BaseActivity. The exception is swallowed so
            // the fragment still works without the registration.
            try {
                ((BaseActivity) getActivity()).permissionListener = this;
            } catch (ClassCastException e) {
                // do nothing
            }
        }
    }

    /**
     * Handles the errors of the country prefix request.
     *
     * @return The error listener for country prefixes
     */
    private BBVARequestListenerError createPrefixesErrorListener() {

        // Handles failure of the prefix request. It only hides the overlay and reports the
        // problem; the contacts are never requested in this case.
        BBVARequestListenerError errorListener = new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> errors) {
                AppLog.debug(getScreenTag(), "Error retrieving prefixes information: " + AppUtils.joinCodes(errors));
                hideProgressOverlay();
                if (!errors.isEmpty()) {
                    AppUtils.showCodeList(getActivity(), errors);
                } else {
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.handleRequestError(error, getActivity(), screenTag);
                hideProgressOverlay();
                AppUtils.showDefaultMessage(getActivity());
            }
        };

        return errorListener;
    }

    /**
     * Handles the listener for the country prefix data.
     *
     * @return The request listener for country prefixes
     */
    private BBVARequestListenerJSON createPrefixesListener() {

        BBVARequestListenerJSON prefixesListener = new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONArray response) {


                if (response != null) {
                    // A null response keeps the previous list, which starts empty, so it leads to
                    // the default-message branch below.
                    countryPrefixes = AppUtils.parseJsonArray(response, CountryPrefix.class);
                }
                // Contacts are requested only after prefixes exist, because populateFields builds
                // all three spinners from countryPrefixes.
                if (!countryPrefixes.isEmpty()) {
                    ServiceRequests.fetchCardPhonesRetry(createSaveContactsListener(), createPhoneErrorListener(), getScreenTag());
                } else {
                    hideProgressOverlay();
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onResponse(JSONObject response) {
                AppLog.warning(screenTag, "Unexpected response type: JSONObject");
            }
        };

        return prefixesListener;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // rootLayout is set in onViewCreated, so padding is reapplied only once that view exists.
        WindowUtils.applyHorizontalPadding(getActivity(), rootLayout);
    }

    /**
     * Handles the errors of the save phone contacts action.
     *
     * @return The error listener for the save action
     */
    private BBVARequestListenerError createSaveErrorListener() {
        // Handles failure of the fetchContactsAlt call made from submitSecondCode.
        BBVARequestListenerError actionsListener = new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> errors) {
                AppLog.debug(getScreenTag(), "Error saving phones information: " + AppUtils.joinCodes(errors));
                hideDialogBanner();
                hideProgressOverlay();
                if (!errors.isEmpty()) {
                    // dismissDialog is called only when AppUtils.containsSpecialCode is false for
                    // this list. The same logout check and dialog-or-list choice as in
                    // createPhoneErrorListener follow.
                    if (!AppUtils.containsSpecialCode(errors)) {
                        dismissDialog();
                    }
                    if (progressDialog == null) {
                        if (errors.get(0).getCodigo().equals("CMM0200032")) {
                            AppUtils.confirmLogout(requireActivity());
                        } else {
                            AppUtils.showCodeList(getActivity(), errors);
                        }
                    } else {
                        if (errors.get(0).getCodigo().equals("CMM0200032")) {
                            AppUtils.confirmLogout(requireActivity());
                        } else {
                            AppUtils.showCodeListDialog(getActivity(), errors, progressDialog);
                        }
                    }
                } else {
                    dismissDialog();
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // The transport error goes to AppUtils.handleRequestError before the dialog is
                // dismissed and the default message shown.
                AppUtils.handleRequestError(error, getActivity(), screenTag);
                dismissDialog();
                AppUtils.showDefaultMessage(getActivity());
            }
        };

        return actionsListener;
    }

    /**
     * Handles the response of the save phone contacts action.
     *
     * @return The listener for the save action
     */
    private BBVARequestListenerJSON createSmsVerifyListener() {

        // Handles a successful save. It clears the field selection, shows a confirmation that is
        // not auto-dismissed, scrolls to the top, hides the left toolbar button and closes the
        // code dialog.
        BBVARequestListenerJSON smsListener = new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                binding.thirdEditText.setSelected(false);
                binding.firstEditText.setSelected(false);
                binding.secondEditText.setSelected(false);
                AlertBuilder.showWithOptions(getActivity(), new AlertBuilder.AlertOptions().disableAutoDismiss().showInDialog()
                        .addAlert(new AlertMessage(getString(2131690687), AlertBuilder.AlertType.CONFIRMATION)));
                binding.scrollView.fullScroll(View.FOCUS_UP);
                new ToolbarConfig.ToolbarButtonBuilder(PhoneContactsFragment.this).setButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT).setVisibility(View.GONE).apply();
                dismissDialog();
                // This reload only refreshes the timestamp through createUserRefreshListener; the
                // fields keep what the user typed.
                ServiceRequests.fetchCardPhonesRetry(createUserRefreshListener(), createPhoneErrorListener(), getScreenTag());
                // The flags are reset so that a second save with no new edits shows the
                // information alert instead of sending again.
                homePhoneChanged = false;
                mobilePhoneChanged = false;
                workPhoneChanged = false;
            }

            @Override
            public void onResponse(JSONArray response) {
                AppLog.warning(screenTag, "Unexpected response type: JSONArray");
            }
        };

        return smsListener;
    }

    /**
     * Handles the listener that refreshes the contacts timestamp.
     *
     * @return The request listener for the refreshed contacts
     */
    private BBVARequestListenerJSON createUserRefreshListener() {
        // Parses a fresh contacts object but copies only its timestamp into userContacts. The form
        // and the other stored values are left as they are.
        BBVARequestListenerJSON actionsListener = new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                ContactoUtilizadorOutput refreshContacts = AppUtils.parseJsonObject(response, ContactoUtilizadorOutput.class);

                if (userContacts != null && refreshContacts != null) {
                    userContacts.setTimeStamp(refreshContacts.getTimeStamp());
                } else {
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onResponse(JSONArray response) {
                AppLog.warning(screenTag, "Unexpected response type: JSONArray");
            }
        };

        return actionsListener;
    }

    @Override
    public void onInit() {

    }

    @Override
    public void popBack() {

        // Works only once prefixes are loaded. When contactsSaved is false, it requests a
        // signature id that leads to the first code dialog and the unmask; when true, it reloads
        // the contacts, which sets contactsSaved back to false.
        if (!countryPrefixes.isEmpty()) {
            if (!contactsSaved) {
                showProgressOverlay();
                ServiceRequests.fetchPlainEndpointH(createFirstCodeListener(), createPhoneErrorListener(), getScreenTag());
            } else {
                showProgressOverlay();
                ServiceRequests.fetchCardPhonesRetry(createSaveContactsListener(), createPhoneErrorListener(), getScreenTag());
            }
        } else {
            hideProgressOverlay();
            AppUtils.showDefaultMessage(getActivity());
        }
        // The left toolbar item is marked not selected here. Several listeners mark it selected
        // again when their responses arrive.
        ToolbarConfig.setLeftSelected(getActivity(), Boolean.FALSE);
    }

    @Override
    public void onOpen() {

    }

    @Override
    public void onRefresh2() {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onTimeout() {

    }

    /**
     * Wired to the action button in populateFields.
     */
    private void onSaveClicked(View view) {

        saveContacts();
    }

    /**
     * The intent is not read; each call returns a new fragment.
     */
    public static PhoneContactsFragment newInstance(Intent intent) {
        return new PhoneContactsFragment();
    }

    /**
     * Replaces userContacts with the parsed response. When parsing yields null, the form is left
     * untouched and the default message is shown. Otherwise the fields are refilled and the left
     * button's enabled state follows refreshing.
     */
    private void applyUserData(JSONObject response, boolean refreshing) {

        userContacts = AppUtils.parseJsonObject(response, ContactoUtilizadorOutput.class);

        if (userContacts != null) {
            populateFields();
            showTooltip(refreshing);
        } else {
            hideProgressOverlay();
            AppUtils.showDefaultMessage(getActivity());
        }
    }

    /**
     * Sets only the enabled state of the left toolbar button; the button's visibility is changed
     * elsewhere.
     */
    private void showTooltip(boolean enabled) {
        new ToolbarConfig.ToolbarButtonBuilder(getActivity())
                .setButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT)
                .setEnabled(enabled)
                .apply();
    }

    /**
     * Performs the save contacts action.
     */
    private void saveContacts() {
        // With no changed flag set, an information alert is shown and no request is made.
        if (!workPhoneChanged && !mobilePhoneChanged && !homePhoneChanged) {
            AlertBuilder.showWithOptions(getActivity(), new AlertBuilder.AlertOptions()
                    .addAlert(new AlertMessage(getString(2131689891), AlertBuilder.AlertType.INFORMATION)));
        } else {
            showProgressOverlay();
            // Validation must run first: only a non-null contactsInput lets the request go out.
            // The contacts themselves are sent later, in submitSecondCode.
            collectPhoneInputs();
            if (contactsInput != null) {
                ContactosChangeInput changeInput = new ContactosChangeInput();
                // This request carries only the change marker; its response supplies the signature
                // id for the second code dialog.
                changeInput.setChangeContacts(true);
                ServiceRequests.updateContacts(createSecondCodeListener(), createChangeContactsErrorListener(), changeInput, getScreenTag());
            } else {
                // Validation messages were already shown by collectPhoneInputs, so only the
                // overlay is removed here.
                hideProgressOverlay();
            }
        }
    }

    /**
     * Needs userContacts to be non-null and countryPrefixes to be loaded. It builds three prefix
     * spinners over one array, preselects each with the stored prefix, fills the text fields,
     * attaches change tracking and wires the save button.
     */
    public void populateFields() {

        /* Input controls for the phone numbers */
        final MySpinner secondSpinner =  binding.secondSpinner;
        MySpinner thirdSpinner = binding.thirdSpinner;
        MySpinner fourthSpinner = binding.fourthSpinner;
        final TextView firstEdit =  binding.firstEditText;
        TextView secondEdit = binding.secondEditText;
        TextView thirdEdit = binding.thirdEditText;

        //Populate spinners
        CountryPrefix[] prefixList = countryPrefixes.toArray(new CountryPrefix[countryPrefixes.size() + 1]);
        prefixList[countryPrefixes.size()] =  new CountryPrefix("", "");

        PrefixSpinnerAdapter adapter = new PrefixSpinnerAdapter(
                getActivity(),
                android.R.layout.simple_spinner_item,
                prefixList);

        secondSpinner.setAdapter(adapter);
        // A stored prefix that is missing or not found gives getCount()+1, the value
        // collectPhoneInputs treats as no prefix.
        secondSpinner.setSelection(findPrefixPosition(adapter, userContacts.getPrefixoCasaTelefone()));
        secondSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(final AdapterView<?> parent, View view, final int position, long id) {
                // The field is flagged only when the chosen position differs from the stored
                // prefix's position, so selecting the stored prefix again is not an edit.
                if(position != findPrefixPosition(adapter,userContacts.getPrefixoCasaTelefone())){
                    homePhoneChanged = true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing
            }
        });

        PrefixSpinnerAdapter adapter1 = new PrefixSpinnerAdapter(
                getActivity(),
                android.R.layout.simple_spinner_item,
                prefixList);

        thirdSpinner.setAdapter(adapter1);
        thirdSpinner.setSelection(findPrefixPosition(adapter1,
                userContacts.getPrefixoTelefoneMovel()));
        thirdSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(final AdapterView<?> parent, View view, final int position, long id) {
                if (position != findPrefixPosition(adapter,userContacts.getPrefixoTelefoneMovel())) {
                    mobilePhoneChanged = true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing
            }
        });

        PrefixSpinnerAdapter adapter2 = new PrefixSpinnerAdapter(
                getActivity(),
                android.R.layout.simple_spinner_item,
                prefixList);

        fourthSpinner.setAdapter(adapter2);
        fourthSpinner.setSelection(findPrefixPosition(adapter2, userContacts.getPrefixoTelefoneTrabalho()));
        fourthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(final AdapterView<?> parent, View view, final int position, long id) {
                if(position != findPrefixPosition(adapter,userContacts.getPrefixoTelefoneTrabalho())){
                    workPhoneChanged = true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing
            }
        });

        //Populate fields
        if (!AppUtils.isNullOrEmptyString(userContacts.getTelefoneCasa())) {
            // Text is set only for a non-empty stored value. When called from applyUserData,
            // updatingFromServer is true, so the watcher added below ignores these setText calls.
            firstEdit.setText(userContacts.getTelefoneCasa());
        }
        // Any text change made outside a server update flags the home number as changed.
        firstEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                if (!updatingFromServer) {
                    homePhoneChanged = true;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        if (!AppUtils.isNullOrEmptyString(userContacts.getTelefoneMovel())) {
            secondEdit.setText(userContacts.getTelefoneMovel());
        }
        // Same tracking for the mobile number.
        secondEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                if (!updatingFromServer) {
                    mobilePhoneChanged = true;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        if (!AppUtils.isNullOrEmptyString(userContacts.getTelefoneTrabalho())) {
            thirdEdit.setText(userContacts.getTelefoneTrabalho());
        }
        // Same tracking for the work number.
        thirdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                if (!updatingFromServer) {
                    workPhoneChanged = true;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The button is wired only after the fields are filled, so a save cannot run before
        // userContacts exists.
        binding.actionButton.setOnClickListener(this::onSaveClicked);

        // This ends the loading overlay started in onViewCreated or popBack.
        hideProgressOverlay();
    }

    /**
     * Gets the position of the prefix within the adapter
     *
     * @param adapter PrefixSpinnerAdapter list of prefixes to be shown
     * @param prefix  String value of the prefix
     * @return Int position of the prefix in the adapter, defaults to no value
     */
    private int findPrefixPosition(PrefixSpinnerAdapter adapter, String prefix) {
        // Starts at -1. A null or empty prefix skips the lookup. Otherwise adapter.getPosition
        // searches for a CountryPrefix built from the prefix and null, so a match depends on
        // CountryPrefix equality.
        int pos = -1;

        if (!AppUtils.isNullOrEmptyString(prefix))
            pos = adapter.getPosition(new CountryPrefix(prefix, null));

        // A prefix that is not found becomes getCount()+1; for example, an adapter count of 6
        // gives 7. A found prefix returns its own position.
        return pos == -1 ? adapter.getCount() + 1 : pos;
    }

}
