package app.dravizo;

import app.analytics.SessionUtils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts;

import com.android.volley.VolleyError;
import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.carregamentoscartoes.beans.RecarregamentoCartaoDravizoInput;
import com.rensatec.mobile.pt.carregamentostelecom.beans.CarregamentoDravizoInput;
import com.rensatec.mobile.pt.depositos.beans.DravizoDepositoInput;
import com.rensatec.mobile.pt.depositos.beans.DravizoMobilizacaoInput;
import com.rensatec.mobile.pt.fundos.beans.DravizoFundoInput;
import com.rensatec.mobile.pt.general.beans.DravizoInput;
import com.rensatec.mobile.pt.pagamentos.beans.PagamentoEstadoDravizoInput;
import com.rensatec.mobile.pt.pagamentos.beans.PagamentoSSDravizoInput;
import com.rensatec.mobile.pt.pagamentos.beans.PagamentoServicosDravizoInput;
import com.rensatec.mobile.pt.transferencias.beans.GucOutput;
import com.rensatec.mobile.pt.transferencias.beans.TransfBBVADravizoInput;
import com.rensatec.mobile.pt.transferencias.beans.TransfInterDravizoInput;
import com.rensatec.mobile.pt.transferencias.beans.TransfNacionalDravizoInput;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.DialogFactory;
import com.rensatec.mobile.pt.util.PermissionUtils;
import com.rensatec.mobile.pt.util.StateListener;
import com.rensatec.mobile.pt.util.ToolbarConfig;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;
import com.rensatec.mobile.pt.widget.components.MyCheckBox;
import com.rensatec.mobile.pt.widget.components.MyEditText;
import com.rensatec.mobile.pt.widget.components.MyTextView;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.base.PrefsStore;
import app.form.input.RowViews;
import app.navigation.FragmentNavigator;
import ui.alert.AlertBuilder;
import ui.alert.AlertMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

// Base fragment for transaction receipt screens (comprovativos). Manages the optional email and
// SMS fields, filled through the contacts picker, and builds the listeners for the receipt request.
public abstract class DravizoFragment extends BaseFragment implements StateListener {

    protected LinearLayout detailsLayout;
    protected ImageView bankIcon;
    protected ImageView statusIcon;
    protected MyTextView titleView;
    protected MyTextView dateView;
    protected MyTextView referenceView;
    protected MyTextView senderView;
    protected MyTextView recipientView;
    protected MyTextView beneficiaryView;
    protected MyTextView ibanView;
    protected MyTextView amountView;
    protected MyTextView feeView;
    protected MyTextView totalView;
    protected MyTextView descriptionView;
    protected MyTextView statusView;
    protected MyTextView messageView;

    // Section views for the email and SMS fields (each holds a checkbox, a text field and a pick button)
    protected LinearLayout emailSectionLayout;
    private View emailSectionView;
    private View smsSectionView;
    protected LinearLayout smsSectionLayout;

    /**
     * Holds the last picker the user asked for. It is set before the permission request so
     * onDataLoaded knows which picker to open afterwards.
     */
    String pickerType = "";
    // Set once the receipt request succeeded; decides the back-press behavior
    protected boolean isSubmitted = false;

    /**
     * Its runtime type picks the success branch and the extra margin. It also decides which
     * setters receive transferId and strHash.
     */
    protected DravizoInput dravizoInput;
    // Transfer ID and hash returned from the GUC web service response
    protected String transferId;
    protected String strHash;

    // Launchers for the contact picker activities
    private final ActivityResultLauncher<Intent> emailPickerLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onEmailPicked);
    /**
     * All four launchers are registered in field initializers. Registration therefore happens
     * while the fragment is constructed, before it is created, as registerForActivityResult
     * requires.
     */
    private ActivityResultLauncher<Intent> smsPickerLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onSmsPicked);
    private final ActivityResultLauncher<Intent> generalEmailPickerLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onGeneralEmailPicked);
    private ActivityResultLauncher<Intent> generalSmsPickerLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onGeneralSmsPicked);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // Sets the email address in the email input section view.
    // Looks up the section, finds the inner EditText, and populates it.
    protected void setEmailField(String email) {
        // requireView throws IllegalStateException when the fragment has no view, so picker
        // results must arrive while the view exists. The section is looked up again on every call.
        emailSectionView = requireView().findViewById(R.id.section_email);
        ((MyEditText) emailSectionView.findViewById(R.id.text_input)).setText(email);
    }

    // Sets the phone number in the SMS input section view.
    protected void setPhoneField(String phone) {
        // Same view requirement as setEmailField. The section is looked up on every call.
        smsSectionView = requireView().findViewById(R.id.section_sms);
        ((MyEditText) smsSectionView.findViewById(R.id.text_input)).setText(phone);
    }

    // Called when SMS/mobile data section checkbox state changes.
    // Enables or disables the phone number EditText accordingly.
    private void onSmsCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        smsSectionView = requireView().findViewById(R.id.section_sms);
        MyEditText smsEditText = (MyEditText) smsSectionView.findViewById(R.id.text_input);
        // Clears any error flag validateFields left on the field.
        smsEditText.setError(false);
        smsEditText.setEnabled(isChecked);
        smsEditText.setFocusable(isChecked);
        smsEditText.setFocusableInTouchMode(isChecked);
        // Unchecking discards a typed or picked number, so rechecking starts with an empty field.
        if (!isChecked) {
            smsEditText.setText("");
        }
        smsSectionView.findViewById(R.id.pick_button).setEnabled(isChecked);
    }

    // Looks up and configures the email and SMS input sections.
    // Assigns input types, filters, checkbox listeners, and picker button click handlers.
    protected void bindFields() {
        // Must run after the view exists. A layout may lack either section, so each block checks
        // for null. Fields start disabled and non-focusable, and only their checkbox turns them
        // on.
        emailSectionView = requireView().findViewById(R.id.section_email);
        smsSectionView = requireView().findViewById(R.id.section_sms);

        // Configure email EditText: max 70 chars, email address input, disabled by default
        EditText emailEditText;
        if (emailSectionView != null) {
            emailEditText = (EditText) emailSectionView.findViewById(R.id.text_input);
            emailEditText.setEnabled(false);
            emailEditText.setHint(R.string.insert_email);
            emailEditText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            emailEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(70)});
        }

        // Configure SMS EditText: max 20 chars, numeric input type, disabled by default
        if (smsSectionView != null) {
            emailEditText = (EditText) smsSectionView.findViewById(R.id.text_input);
            emailEditText.setEnabled(false);
            emailEditText.setHint(R.string.insert_phone);
            emailEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            emailEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        }

        // Wire the email section: disable input by default, set this fragment as the activity's permission listener
        if (emailSectionView != null) {
            emailSectionView.findViewById(R.id.text_input).setEnabled(false);
            emailSectionView.findViewById(R.id.pick_button).setEnabled(false);
            // Hosts that aren't a BaseActivity are skipped silently and never get this fragment as
            // permissionListener. When both sections exist, the same assignment runs twice.
            try {
                ((BaseActivity) requireActivity()).permissionListener = this;
            } catch (ClassCastException ignored) {
            }
            // Pick button opens the contact picker (if permission is granted)
            emailSectionView.findViewById(R.id.pick_button).setOnClickListener(
                    view -> onEmailPickClick(view));
            // Checkbox enables/disables the email text field
            ((MyCheckBox) emailSectionView.findViewById(R.id.check_text_input)).setOnCheckedChangeListener(
                    (checkBox, isChecked) -> onEmailCheckedChanged(checkBox, isChecked));
        }

        // Wire the SMS section: same pattern as email but with the SMS-specific checkbox handler
        if (smsSectionView != null) {
            smsSectionView.findViewById(R.id.text_input).setEnabled(false);
            smsSectionView.findViewById(R.id.pick_button).setEnabled(false);
            try {
                ((BaseActivity) requireActivity()).permissionListener = this;
            } catch (ClassCastException ignored) {
            }
            smsSectionView.findViewById(R.id.pick_button).setOnClickListener(
                    view -> onSmsPickClick(view));
            ((MyCheckBox) smsSectionView.findViewById(R.id.check_text_input)).setOnCheckedChangeListener(
                    (checkBox, isChecked) -> onSmsCheckedChanged(checkBox, isChecked));
        }

        // Make the EditText fields non-focusable until their checkbox is checked
        if (emailSectionView != null) {
            // Done last so the fields stay unfocusable until a checkbox handler restores focus.
            MyEditText editText = (MyEditText) emailSectionView.findViewById(R.id.text_input);
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
        }
        if (smsSectionView != null) {
            MyEditText editText = (MyEditText) smsSectionView.findViewById(R.id.text_input);
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
        }
    }

    // Creates and returns the response listener for the GUC send-dravizo call.
    // On success: hides loading, shows the result message, shows the details button (which opens
    // EmailReceiptDialog) and hides the email/SMS sections.
    protected BBVARequestListenerJSON createResponseListener() {
        // Each call builds a new listener. It reads dravizoInput when the response arrives,
        // not when the listener is built.
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                // Hidden first, so the overlay goes away on both the success path and the
                // unparsable path.
                hideProgressOverlay();
                GucOutput result = AppUtils.parseJsonObject(response, GucOutput.class);
                if (result != null) {
                    transferId = result.getTransferId();
                    strHash = result.getStrHash();

                    // Update the toolbar's left button
                    new ToolbarConfig.ToolbarButtonBuilder(getActivity())
                            .setButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT)
                            .setVisibility(View.INVISIBLE)
                            .apply();

                    // Hide the form layout
                    requireView().findViewById(R.id.form_layout).setVisibility(View.GONE);

                    // Build the confirmation message, including the transfer ID if available
                    String message = getString(R.string.gue44);
                    // Branch order sets precedence: a transfer ID wins over a payment ID, which
                    // wins over the deposit checks, and only the first match runs. A response
                    // carrying both a transfer ID and a deposit account clears only ACCOUNTS and
                    // never copies the account onto the input.
                    if (!TextUtils.isEmpty(transferId)) {
                        message += " " + getString(R.string.gue01) + " " + transferId;
                        SessionUtils.clearSessionFor(SessionUtils.ProductGroup.ACCOUNTS);
                    } else if (!TextUtils.isEmpty(result.getPaymentId())) {
                        // Payment receipts: show the payment ID from the result
                        message += " " + getString(R.string.gue01) + " " + result.getPaymentId();
                        SessionUtils.clearSessionFor(SessionUtils.ProductGroup.ACCOUNTS);
                    } else if (dravizoInput instanceof DravizoMobilizacaoInput
                            || !TextUtils.isEmpty(result.getContaDeposito())) {
                        // Deposit/mobilization receipts
                        MyApp.getInstance().refreshData();
                        // A mobilization input also reaches this branch but has no account to
                        // copy.
                        if (dravizoInput instanceof DravizoDepositoInput) {
                            ((DravizoDepositoInput) dravizoInput).setContaDeposito(result.getContaDeposito());
                        }
                        // From here on transferId holds the deposit indicator. In this branch the
                        // message keeps only the base text.
                        transferId = result.getIndicadorDeposito();
                        SessionUtils.clearSessionFor(SessionUtils.ProductGroup.DEPOSITS);
                    } else if (dravizoInput instanceof DravizoFundoInput) {
                        // Fund receipt: show the fund message if the result reports a fund error
                        if (result.isFundoErro()) {
                            // A fund error opens its own dialog, and the confirmation alert below
                            // still shows.
                            showErrorDialog(result.getMsgFundo());
                        }
                        SessionUtils.clearSessionFor(SessionUtils.ProductGroup.FUNDS);
                    }

                    // Show the result message as a confirmation alert
                    AlertBuilder.AlertOptions alertConfig = new AlertBuilder.AlertOptions()
                            .addAlert(new AlertMessage(message, AlertBuilder.AlertType.CONFIRMATION))
                            .showInDialog();
                    // Every branch, including the case where none matched, ends with the same
                    // confirmation alert.
                    AlertBuilder.showWithOptions(getActivity(), alertConfig);

                    // Scroll to top so the user sees the result message
                    ScrollView scrollView = requireView().findViewById(R.id.parent_scroll);
                    if (scrollView != null) {
                        scrollView.fullScroll(ScrollView.FOCUS_UP);
                    }

                    // Hide the form section
                    RowViews.hideSection((ViewGroup) requireView().findViewById(R.id.form_section));

                    // Show a success icon
                    ((ImageView) requireView().findViewById(R.id.success_icon)).setImageResource(R.mipmap.success_icon);

                    // Hide the page header
                    requireView().findViewById(R.id.page_header).setVisibility(View.GONE);

                    // Hide email and SMS input sections after submission
                    View emailSection = requireView().findViewById(R.id.section_email);
                    if (emailSection != null) {
                        emailSection.setVisibility(View.GONE);
                    }
                    View smsSection = requireView().findViewById(R.id.section_sms);
                    if (smsSection != null) {
                        smsSection.setVisibility(View.GONE);
                    }

                    // Hide additional form details layout
                    View detailsLayout = requireView().findViewById(R.id.form_details_layout);
                    if (detailsLayout != null) {
                        detailsLayout.setVisibility(View.GONE);
                    }

                    // Show the receipt details layout
                    View receiptDetailsLayout = requireView().findViewById(R.id.details_layout);
                    if (receiptDetailsLayout != null) {
                        // Extra top margin for deposit and fund receipts
                        if (dravizoInput instanceof DravizoDepositoInput
                                || dravizoInput instanceof DravizoFundoInput) {
                            // The cast below requires details_layout to sit in a LinearLayout. The
                            // extra margin is added to the current top margin rather than
                            // replacing it.
                            int extraMargin = (int) getResources().getDimension(R.dimen.fixed_margin_2);
                            LinearLayout.LayoutParams params =
                                    (LinearLayout.LayoutParams) receiptDetailsLayout.getLayoutParams();
                            params.topMargin += extraMargin;
                            receiptDetailsLayout.setLayoutParams(params);
                        }
                        // The click handler copies transferId and strHash onto the input only when
                        // tapped, using the values stored above.
                        receiptDetailsLayout.setVisibility(View.VISIBLE);
                        receiptDetailsLayout.setOnClickListener(
                                view -> showReceiptDialog(view));
                    }

                    // Show the stored report ID when the flag is set
                    if (PrefsStore.getWhatsNewFlag().equals("true")) {
                        ((MyTextView) getView().findViewById(R.id.bonus_partner_text))
                                .setText(PrefsStore.getReportId());
                    }

                    // isSubmitted becomes true only after the screen has switched to the result
                    // view. From then on, back finishes with RESULT_OK at once.
                    dismissDialog();
                    isSubmitted = true;

                    // Clear session data
                    SessionUtils.clearSession();
                } else {
                    // A response that doesn't parse into GucOutput takes the network-error path
                    // with a null VolleyError, so the user sees the generic error.
                    createErrorListener().onErrorResponse(null);
                }
            }

            @Override
            public void onResponse(JSONArray response) {
                AppLog.warning(screenTag, "Unexpected response type: JSONArray");
            }

            // Copies the transfer ID and hash onto the input object matching the current
            // dravizoInput type, then opens EmailReceiptDialog with it.
            private void showReceiptDialog(View view) {
                // Only the three transfer types receive a transfer ID, and the other listed types
                // receive just the hash. An input of any other type is shown with neither.
                if (dravizoInput instanceof TransfInterDravizoInput) {
                    ((TransfInterDravizoInput) dravizoInput).setTransferId(transferId);
                    ((TransfInterDravizoInput) dravizoInput).setStrHash(strHash);
                } else if (dravizoInput instanceof TransfNacionalDravizoInput) {
                    ((TransfNacionalDravizoInput) dravizoInput).setTransferId(transferId);
                    ((TransfNacionalDravizoInput) dravizoInput).setStrHash(strHash);
                } else if (dravizoInput instanceof TransfBBVADravizoInput) {
                    ((TransfBBVADravizoInput) dravizoInput).setTransferId(transferId);
                    ((TransfBBVADravizoInput) dravizoInput).setStrHash(strHash);
                } else if (dravizoInput instanceof PagamentoServicosDravizoInput) {
                    ((PagamentoServicosDravizoInput) dravizoInput).setStrHash(strHash);
                } else if (dravizoInput instanceof PagamentoEstadoDravizoInput) {
                    ((PagamentoEstadoDravizoInput) dravizoInput).setStrHash(strHash);
                } else if (dravizoInput instanceof PagamentoSSDravizoInput) {
                    ((PagamentoSSDravizoInput) dravizoInput).setStrHash(strHash);
                } else if (dravizoInput instanceof RecarregamentoCartaoDravizoInput) {
                    ((RecarregamentoCartaoDravizoInput) dravizoInput).setStrHash(strHash);
                } else if (dravizoInput instanceof DravizoDepositoInput) {
                    ((DravizoDepositoInput) dravizoInput).setStrHash(strHash);
                } else if (dravizoInput instanceof DravizoMobilizacaoInput) {
                    ((DravizoMobilizacaoInput) dravizoInput).setStrHash(strHash);
                } else if (dravizoInput instanceof CarregamentoDravizoInput) {
                    ((CarregamentoDravizoInput) dravizoInput).setStrHash(strHash);
                } else if (dravizoInput instanceof DravizoFundoInput) {
                    ((DravizoFundoInput) dravizoInput).setStrHash(strHash);
                }
                EmailReceiptDialog.show(requireActivity(), dravizoInput);
            }
        };
    }

    // Launches the pending contact picker (email or SMS) once the contacts permission state is "enabled".
    @Override
    public void onDataLoaded() {
        // Any pickerType other than "email" opens the SMS picker, including the initial empty
        // value. Nothing opens unless the stored permission state is exactly "enabled".
        if (Objects.equals(pickerType, "email")) {
            if (Objects.equals(PrefsStore.contactsPermissionState, "enabled")) launchEmailPicker();
        } else if (Objects.equals(PrefsStore.contactsPermissionState, "enabled")) {
            launchSmsPicker();
        }
    }

    /**
     * Always returns true, so the default back handling never runs. Both paths finish the activity
     * with RESULT_OK. Before submission that happens only from the generic error dialog's
     * callback.
     */
    @Override
    public boolean consumeBackPress() {
        // If submitted, finish with RESULT_OK right away; otherwise finish through the dialog's callback
        if (isSubmitted) {
            requireActivity().setResult(Activity.RESULT_OK);
            requireActivity().finish();
        } else {
            AppUtils.showGenericErrorWithListener(getActivity(), () -> finishWithResult());
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from a picker activity.
        FragmentNavigator.closeSlidingMenu(getActivity());
    }

    // Creates the error listener for the receipt request: logs the error and shows the matching message.
    // Code CMM0200032 is handed to AppUtils.confirmLogout instead.
    protected BBVARequestListenerError createErrorListener() {
        return new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> errors) {
                // The overlay is hidden at both ends of this handler. dismissDialog runs here only
                // for errors that AppUtils doesn't report as special codes.
                hideProgressOverlay();
                AppLog.debug(getScreenTag(), "Error retrieving information: " + AppUtils.joinCodes(errors));
                hideDialogBanner();
                if (!AppUtils.containsSpecialCode(errors)) {
                    dismissDialog();
                }
                // A null or empty list still dismisses the dialog and shows the generic error.
                if (errors != null && !errors.isEmpty()) {
                    if (progressDialog == null) {
                        // Only the first error's code is checked. CMM0200032 goes to
                        // confirmLogout whether or not progressDialog is set.
                        if (errors.get(0).getCodigo().equals("CMM0200032")) {
                            AppUtils.confirmLogout(requireActivity());
                        } else {
                            AppUtils.showCodeList(getActivity(), errors);
                        }
                    } else if (errors.get(0).getCodigo().equals("CMM0200032")) {
                        AppUtils.confirmLogout(requireActivity());
                    } else {
                        AppUtils.showCodeListDialog(getActivity(), errors, progressDialog);
                    }
                } else {
                    dismissDialog();
                    AppUtils.showGenericError(getActivity());
                }
                hideProgressOverlay();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // error is null when this is reached from a success response that didn't parse.
                hideProgressOverlay();
                AppUtils.handleRequestError(error, getActivity(), screenTag);
                dismissDialog();
                AppUtils.showGenericError(getActivity());
                hideProgressOverlay();
            }
        };
    }

    // Returns the email field's text if the email checkbox is checked, otherwise an empty string
    protected String getEmailIfChecked() {
        // There is no null check here, unlike bindFields, so the layout must contain section_email
        // or this throws.
        emailSectionView = requireView().findViewById(R.id.section_email);
        if (((MyCheckBox) emailSectionView.findViewById(R.id.check_text_input)).isChecked()) {
            return ((MyEditText) emailSectionView.findViewById(R.id.text_input)).getText().toString();
        }
        return "";
    }

    // Returns the phone field's text if the SMS checkbox is checked, otherwise null
    protected String getPhoneIfChecked() {
        // An unchecked box returns null here but "" in getEmailIfChecked, so callers must handle
        // the two conventions separately.
        smsSectionView = requireView().findViewById(R.id.section_sms);
        if (((MyCheckBox) smsSectionView.findViewById(R.id.check_text_input)).isChecked()) {
            return ((MyEditText) smsSectionView.findViewById(R.id.text_input)).getText().toString();
        }
        return null;
    }

    // Validates the email and SMS fields when the respective section's checkbox is checked.
    // Email must be a valid email format; phone must be at least 9 characters.
    protected List<String> validateFields() {
        // Returns one message per failing checked field, and an empty list when all pass.
        // Unchecked sections are never validated. The error flag set here is cleared only when the
        // section's checkbox is toggled.
        List<String> errors = new ArrayList<>();
        emailSectionView = requireView().findViewById(R.id.section_email);
        smsSectionView = requireView().findViewById(R.id.section_sms);

        // Email validation: if checkbox is checked, email must be non-empty and valid
        MyEditText emailEditText;
        if (emailSectionView != null) {
            emailEditText = (MyEditText) emailSectionView.findViewById(R.id.text_input);
            if (((MyCheckBox) emailSectionView.findViewById(R.id.check_text_input)).isChecked()) {
                // A blank field adds the same message as a malformed address, so the user sees no
                // difference between the two.
                if (emailEditText.getText().toString().length() < 1 ||
                        !AppUtils.isValidEmail(emailEditText.getText().toString())) {
                    errors.add(getString(R.string.gue22));
                    emailEditText.setError(true);
                }
            }
        }

        // SMS validation: if checkbox is checked, phone must be at least 9 characters
        if (smsSectionView != null) {
            emailEditText = (MyEditText) smsSectionView.findViewById(R.id.text_input);
            if (((MyCheckBox) smsSectionView.findViewById(R.id.check_text_input)).isChecked()) {
                // This counts characters, not digits. A picked "+351 912 345 678" becomes
                // "912345678", nine characters, and passes. A typed "91234567" fails.
                if (emailEditText.getText().toString().length() < 9) {
                    errors.add(getString(R.string.gue23));
                    emailEditText.setError(true);
                }
            }
        }

        return errors;
    }

    // Called when the email section checkbox is toggled.
    // Enables/disables the email EditText and picker button accordingly.
    private void onEmailCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Mirrors onSmsCheckedChanged for the email section. Toggling clears the validation flag,
        // and unchecking empties the field.
        emailSectionView = requireView().findViewById(R.id.section_email);
        MyEditText emailEditText = (MyEditText) emailSectionView.findViewById(R.id.text_input);
        emailEditText.setError(false);
        emailEditText.setEnabled(isChecked);
        emailEditText.setFocusable(isChecked);
        emailEditText.setFocusableInTouchMode(isChecked);
        if (!isChecked) {
            emailEditText.setText("");
        }
        emailSectionView.findViewById(R.id.pick_button).setEnabled(isChecked);
    }

    // Requests the contacts permission, then creates an Intent pointed at the contacts content URI
    private Intent createContactPickIntent() {
        // Every picker launch passes through here, so the contacts permission is requested before
        // each intent is built, whatever the current grant.
        PermissionUtils.requestContactsPermission(getActivity());
        return new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
    }

    // Called when the email picker activity returns a result.
    // Result code must be RESULT_OK; otherwise the picker was cancelled.
    private void onEmailPicked(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            handleEmailResult(result.getData());
        } else {
            AppLog.debug(getScreenTag(), "Email picker canceled");
        }
    }

    // Called when the SMS picker activity returns a result.
    private void onSmsPicked(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            handleSmsResult(result.getData());
        } else {
            AppLog.debug(getScreenTag(), "SMS picker canceled");
        }
    }

    // Finishes the fragment's host activity with RESULT_OK.
    private void finishWithResult() {
        requireActivity().setResult(Activity.RESULT_OK);
        requireActivity().finish();
    }

    private void onEmailPickClick(View view) {
        // Recorded before the permission check, so a later onDataLoaded opens the email picker
        // rather than the SMS one.
        pickerType = "email";
        if (!PermissionUtils.hasPermission(getActivity(), Manifest.permission.READ_CONTACTS)) {
            PermissionUtils.requestContactsPermission(getActivity());
        } else {
            launchEmailPicker();
        }
    }

    private void onSmsPickClick(View view) {
        // Recorded before the permission check, so a later onDataLoaded opens the SMS picker.
        pickerType = "sms";
        if (!PermissionUtils.hasPermission(getActivity(), Manifest.permission.READ_CONTACTS)) {
            PermissionUtils.requestContactsPermission(getActivity());
        } else {
            launchSmsPicker();
        }
    }

    // Shows a dialog with the given message and a single button that dismisses it.
    private void showErrorDialog(String message) {
        DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(DialogFactory.DialogType.GENERAL_BUTTON)
                .setSize(DialogFactory.DialogSize.FIT_DIALOG)
                .setMessage(message);
        builder.addButton(Dialog::dismiss, requireActivity().getString(R.string.ok));
        DialogFactory.createDialog(getActivity(), builder).show();
    }

    // App-specific picker flow: tries the dedicated email picker launcher; if no activity
    // handles the intent, falls back to the general email picker launcher.
    protected void launchEmailPicker() {
        Intent intent = createContactPickIntent();
        // setType clears the contacts URI the constructor set, so this intent picks by email item
        // type. The returned URI ends in an email data row _ID, which handleEmailResult looks up
        // by Email._ID.
        intent.setType(ContactsContract.CommonDataKinds.Email.CONTENT_TYPE);
        if (AppUtils.isIntentResolvable(intent)) {
            emailPickerLauncher.launch(intent);
        } else {
            AppLog.debug(getScreenTag(), "Error loading emails: No activity available");
            launchGeneralEmailPicker();
        }
    }

    // Global contact picker fallback: tries the general email picker. If that also fails,
    // shows an "error_load_email" message.
    protected void launchGeneralEmailPicker() {
        // No type is set, so the intent keeps the contacts URI and returns a contact URI.
        // handleGeneralEmailResult therefore queries by CONTACT_ID, not by _ID.
        Intent intent = createContactPickIntent();
        if (AppUtils.isIntentResolvable(intent)) {
            generalEmailPickerLauncher.launch(intent);
        } else {
            AppLog.debug(getScreenTag(), "Error loading emails: No activity available");
            AppUtils.showMessage(getActivity(), getString(R.string.error_load_email));
        }
    }

    // Global contact picker fallback for phone numbers. If no activity handles it,
    // shows an "error_pick_phone" message.
    protected void launchGeneralSmsPicker() {
        // Keeps the contacts URI, so the result is a contact row that handleGeneralSmsResult
        // queries directly.
        Intent intent = createContactPickIntent();
        if (AppUtils.isIntentResolvable(intent)) {
            generalSmsPickerLauncher.launch(intent);
        } else {
            AppLog.debug(getScreenTag(), "Error loading phone numbers: Activity not found");
            AppUtils.showMessage(getActivity(), getString(R.string.error_pick_phone));
        }
    }

    // Called when the general email picker activity returns a result.
    private void onGeneralEmailPicked(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            handleGeneralEmailResult(result.getData());
        } else {
            AppLog.debug(getScreenTag(), "General email picker canceled");
        }
    }

    // Called when the general SMS picker activity returns a result.
    private void onGeneralSmsPicked(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            handleGeneralSmsResult(result.getData());
        } else {
            AppLog.debug(getScreenTag(), "General SMS picker canceled");
        }
    }

    // App-specific picker flow: tries the dedicated SMS picker launcher; if no activity
    // handles the intent, falls back to the general SMS picker.
    protected void launchSmsPicker() {
        Intent intent = createContactPickIntent();
        // As with email, setType drops the contacts URI. The result ends in a phone data row _ID,
        // which handleSmsResult looks up by Phone._ID.
        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        if (AppUtils.isIntentResolvable(intent)) {
            smsPickerLauncher.launch(intent);
        } else {
            AppLog.debug(getScreenTag(), "Error loading phone numbers: Activity not found");
            launchGeneralSmsPicker();
        }
    }

    // Resolves the selected email URI to the actual email address string.
    // The URI's last path segment is the email data row's _ID; queries
    // ContactsContract.CommonDataKinds.Email to retrieve the address.
    protected void handleEmailResult(Intent data) {
        if (data != null) {
            // A null Intent is ignored. The last path segment is the email data row _ID.
            String[] args = {data.getData().getLastPathSegment()};
            Cursor cursor = requireActivity().getContentResolver().query(
                    ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Email._ID + "=?", args, null);
            int emailColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA);
            // Only the first row is used. If no row matches, the field stays unchanged and no
            // message appears, unlike in handleGeneralEmailResult.
            if (cursor.moveToFirst()) {
                setEmailField(cursor.getString(emailColumn));
            }
            cursor.close();
        }
    }

    // Resolves the general email picker result: the URI's last segment is the contact ID; queries
    // for the contact's email, and either populates the field or shows an "error_contact_email"
    // message if no email was found.
    protected void handleGeneralEmailResult(Intent data) {
        // The last segment here is a contact ID. For a contact with several addresses, the first
        // row in provider order is used.
        String[] args = {data.getData().getLastPathSegment()};
        Cursor cursor = requireActivity().getContentResolver().query(
                ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Email.CONTACT_ID + "=?", args, null);
        int emailColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA);
        if (cursor.moveToFirst()) {
            setEmailField(cursor.getString(emailColumn));
        } else {
            AppUtils.showMessage(getActivity(), getString(R.string.error_contact_email));
        }
        cursor.close();
    }

    // Resolves the general SMS picker result: reads the contact ID from the cursor, checks
    // if the contact has a phone number, sanitizes the number (strips +351, 00351, whitespace),
    // and populates the phone field. If no valid number is found, shows "error_load_phone_number".
    protected void handleGeneralSmsResult(Intent data) {
        Uri contactUri = data.getData();
        // The picked contact URI is queried directly, so this cursor holds the contact row with
        // _ID and HAS_PHONE_NUMBER.
        Cursor cursor = requireActivity().getContentResolver().query(contactUri, null, null, null, null);
        if (cursor.moveToFirst()) {
            String contactId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
            // HAS_PHONE_NUMBER is compared as the string "1". Otherwise the field stays unchanged
            // and no message appears.
            if (cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))
                    .equalsIgnoreCase("1")) {
                Cursor phoneCursor = requireActivity().getContentResolver().query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
                // Only the contact's first phone row is taken.
                phoneCursor.moveToFirst();
                String phoneNumber = phoneCursor.getString(
                        phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                // Example: "+351 912 345 678" is trimmed, loses "+351", then loses its spaces,
                // leaving "912345678". "00351912345678" also becomes "912345678". replaceAll
                // matches anywhere in the string, not only at the start.
                if (!TextUtils.isEmpty(phoneNumber)) {
                    // Strip country code prefixes (+351, 00351) and whitespace to get a local number
                    setPhoneField(phoneNumber.trim()
                            .replaceAll("\\+351", "")
                            .replaceAll("00351", "")
                            .replaceAll("\\s", ""));
                } else {
                    AppUtils.showMessage(getActivity(), getString(R.string.error_load_phone_number));
                }
                phoneCursor.close();
            }
        } else {
            AppUtils.showMessage(getActivity(), getString(R.string.error_load_phone_number));
        }
        cursor.close();
    }

    // Resolves the selected SMS/mobile data URI to a sanitized phone number string.
    // The URI's last segment is the phone data row's _ID.
    protected void handleSmsResult(Intent data) {
        if (data != null) {
            String[] args = {data.getData().getLastPathSegment()};
            Cursor cursor = requireActivity().getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone._ID + " = ? ", args, null);
            int phoneColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA);
            if (cursor.moveToFirst()) {
                // Same stripping as in handleGeneralSmsResult, applied to the picked phone data
                // row. If no row matches, the field stays unchanged.
                setPhoneField(cursor.getString(phoneColumn)
                        .trim()
                        .replaceAll("\\+351", "")
                        .replaceAll("00351", "")
                        .replaceAll("\\s", ""));
            }
            cursor.close();
        }
    }
}
