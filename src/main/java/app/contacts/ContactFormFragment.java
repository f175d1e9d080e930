/*
 * Runs a form screen that either creates a contact or edits the one passed in the fragment
 * arguments. The form has a name block and four growable lists of rows: cards, IBANs, emails and
 * phones. onViewCreated reads the argument and decides edit mode, then setupViews binds the
 * layout, prefills rows from the existing contact and attaches the add, expand and save handlers.
 * Saving runs validateAndSubmit, asks for a PIN in a fullscreen dialog, and submitWithPin gathers
 * every row through collectContacts into one add or modify request. Email and phone rows can also
 * be filled from the device contacts through two activity-result launchers, with the target row
 * index carried in the intent and mirrored in pendingPickerIndex.
 */
package app.contacts;

import app.databinding.OperativeFormBinding3;
import app.form.input.ContactEntryView;
import app.form.input.DatePickerFragment;
import app.form.input.IbanCardEntryView;
import app.analytics.ServiceRequests;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;


import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.dadospessoais.beans.CartaoIbanOutput;
import com.rensatec.mobile.pt.dadospessoais.beans.ContactoInput;
import com.rensatec.mobile.pt.dadospessoais.beans.ContactoUtilizadorInput;
import com.rensatec.mobile.pt.dadospessoais.beans.ContactosOutput;
import com.rensatec.mobile.pt.dadospessoais.beans.ModificarContactoInput;
import com.rensatec.mobile.pt.util.DateUtils;
import com.rensatec.mobile.pt.util.DialogFactory;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.PermissionUtils;
import com.rensatec.mobile.pt.util.ToolbarConfig;
import com.rensatec.mobile.pt.widget.components.MyDateText;
import com.rensatec.mobile.pt.widget.components.MyEditText;
import com.rensatec.mobile.pt.widget.components.OperativePanelLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Row views are held only through weak references, so each loop over the row lists checks the
 * referenced view for null before using it. The row lists stay null until a row is added or an
 * existing contact is loaded, and every reader checks for that.
 */
public class ContactFormFragment extends BaseContactFragment {
    /**
     * Becomes true once the date picker has been opened or a stored birth date was loaded;
     * submitWithPin sends a date only while this is set.
     */
    private boolean birthDateSet = false;
    /**
     * Set in onViewCreated before setupViews runs: true when the contact argument has a non-empty
     * name. It picks the toolbar and PIN dialog titles, whether the fields are prefilled, and
     * whether submit calls addUserContact or modifyContact.
     */
    private boolean editMode = false;
    /**
     * Row index of the most recent picker launch, used as the default when the result intent has
     * no "entryIndex" extra; it stays -1 until a picker starts.
     */
    private int pendingPickerIndex = -1;
    private final ActivityResultLauncher<Intent> emailPickerLauncher;
    private final ActivityResultLauncher<Intent> phonePickerLauncher;
    private MyEditText aliasField;
    private MyDateText birthDateField;
    private OperativeFormBinding3 binding;
    private Button addCardButton;
    private LinearLayout cardContainer;
    /**
     * Card rows in the order they were added; a new row's index is the list size plus one at
     * creation, so the first row gets 1.
     */
    private List<WeakReference<IbanCardEntryView>> cardEntries;
    private OperativePanelLayout cardPanel;
    private MyEditText nameField;
    private Button saveButton;
    private OperativePanelLayout ibanPanel;
    private LinearLayout ibanContainer;
    private List<WeakReference<IbanCardEntryView>> ibanEntries;
    private LinearLayout emailContainer;
    private List<WeakReference<ContactEntryView>> emailEntries;
    private OperativePanelLayout emailPanel;
    /**
     * Contact read from the arguments under the extra key, possibly null. In edit mode its
     * contactId goes into the modify request and its fields prefill the form.
     */
    private ContactosOutput existingContact;
    private OperativePanelLayout namePanel;
    private LinearLayout phoneContainer;
    private List<WeakReference<ContactEntryView>> phoneEntries;
    private OperativePanelLayout phonePanel;

    /**
     * Both result launchers are registered in the constructor because registerForActivityResult
     * must be called before the fragment reaches the created state. Each launcher routes its
     * result to its own handler, so email and phone picks never share a callback.
     */
    public ContactFormFragment() {
        // Specific result launchers
        this.emailPickerLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onEmailPicked);
        this.phonePickerLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onPhonePicked);
        // Set screen tag
        this.setScreenTag(ContactFormFragment.class.getSimpleName());
    }

    /**
     * Replaces the progress overlay with a fullscreen PIN dialog whose title follows editMode. The
     * dialog is stored in the inherited progressDialog field so that submitWithPin can dismiss it
     * once the request is queued.
     */
    private void showPinDialog() {
        this.hideProgressOverlay();

        // Set dialog config
        DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(DialogFactory.DialogType.INSERIR_PIN)
                .setSize(DialogFactory.DialogSize.FULLSCREEN)
                .setTitle(this.getString(!this.editMode ? R.string.contacts_new : R.string.contacts_edit_title))
                .setMessage(this.getString(R.string.enter_security_pin_1));

        // Set extra button config
        builder.setExtraButton(d -> ContactFormFragment.onPinDialogClosed(d));

        // Set button config
        builder.addButton(d -> ContactFormFragment.this.submitWithPin(d), this.getString(R.string.text_confirm_button));

        // Create the dialog
        this.progressDialog = DialogFactory.createDialog(this.getActivity(), builder);
        // Only reached from validateAndSubmit after no validation message was collected.
        this.progressDialog.show();
    }

    /**
     * Marks card rows with errors and folds them into one state; only rows that are not empty
     * entries are checked. A value error is a new row (no record id) with an empty number, or any
     * row whose non-empty number is not exactly 16 characters. An alias error is a new row with an
     * empty alias. Once both kinds have been seen the loop stops with BOTH_ERROR, so later rows
     * are not marked. Example: one new row with number "1234" and alias "x" yields VALUE_ERROR.
     */
    private IbanCardEntryView.ErrorState validateCardErrors() {
        IbanCardEntryView.ErrorState errorState = IbanCardEntryView.ErrorState.NO_ERROR;
        boolean decreaseCount1 = false;
        boolean decreaseCount2 = false;

        if (this.cardEntries != null && this.cardEntries.size() > 0) {
            for (WeakReference<IbanCardEntryView> ref : this.cardEntries) {
                if (ref != null && ref.get() != null) {
                    IbanCardEntryView card = ref.get();
                    if (card != null && !card.isEmptyEntry()) {
                        // A stored row with a record id may keep an empty number, but any number
                        // that is present must be 16 characters long, so 15 digits fails and 16
                        // passes.
                        if ((!card.hasRecordId() && TextUtils.isEmpty(card.getNumberValue())) ||
                                ((!TextUtils.isEmpty(card.getNumberValue()) && (card.getNumberValue().length() != 16)))) {
                            decreaseCount2 = true;
                            card.setValueError(true);
                        }

                        if (!card.hasRecordId() && TextUtils.isEmpty(card.getAlias())) {
                            decreaseCount1 = true;
                            card.setAliasError(true);
                        }
                    }
                }

                // Checked after each row, so the break fires at the first row where both flags
                // have become true, even if they came from different rows.
                if (decreaseCount1 && decreaseCount2) {
                    errorState = IbanCardEntryView.ErrorState.BOTH_ERROR;
                    break;
                }
            }
        }

        // Because of the early break, at most one flag can be true here, so the two assignments
        // never compete and NO_ERROR stays when neither is set.
        if (errorState != IbanCardEntryView.ErrorState.BOTH_ERROR) {
            if (decreaseCount1) {
                errorState = IbanCardEntryView.ErrorState.ALIAS_ERROR;
            }

            if (decreaseCount2) {
                errorState = IbanCardEntryView.ErrorState.VALUE_ERROR;
            }
        }

        return errorState;
    }

    /**
     * Returns true when any non-empty email row fails AppUtils.isValidEmail, marking each failing
     * row. Blank rows are skipped and count as valid. The loop does not stop early, so every bad
     * row is marked in one pass.
     */
    private boolean validateEmails() {
        boolean result = false;

        if (this.emailEntries != null && this.emailEntries.size() > 0) {
            for (WeakReference<ContactEntryView> ref : this.emailEntries) {
                if (ref != null && ref.get() != null) {
                    ContactEntryView email = ref.get();
                    if (email != null && email.getValue() != null && !TextUtils.isEmpty(email.getValue())) {
                        if (!AppUtils.isValidEmail(email.getValue())) {
                            result = true;
                            email.setError(true);
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Works like validateCardErrors, but a number is checked only on new rows and through
     * AppUtils.isValidIban. A row loaded with a record id is therefore never flagged for its
     * number or its alias. The same early break on BOTH_ERROR applies.
     */
    private IbanCardEntryView.ErrorState validateIbanErrors() {
        IbanCardEntryView.ErrorState result = IbanCardEntryView.ErrorState.NO_ERROR;
        boolean decreaseCount1 = false;
        boolean decreaseCount2 = false;

        if (this.ibanEntries != null && this.ibanEntries.size() > 0) {
            for (WeakReference<IbanCardEntryView> ref : this.ibanEntries) {
                if (ref != null && ref.get() != null) {
                    IbanCardEntryView iban = ref.get();
                    if (iban != null && !iban.isEmptyEntry()) {
                        if (!iban.hasRecordId() && !AppUtils.isValidIban(iban.getNumberValue())) {
                            decreaseCount2 = true;
                            iban.setValueError(true);
                        }

                        if (!iban.hasRecordId() && TextUtils.isEmpty(iban.getAlias())) {
                            decreaseCount1 = true;
                            iban.setAliasError(true);
                        }
                    }
                }

                if (decreaseCount1 && decreaseCount2) {
                    result = IbanCardEntryView.ErrorState.BOTH_ERROR;
                    break;
                }
            }
        }

        if (result != IbanCardEntryView.ErrorState.BOTH_ERROR) {
            if (decreaseCount1) {
                result = IbanCardEntryView.ErrorState.ALIAS_ERROR;
            }

            if (decreaseCount2) {
                result = IbanCardEntryView.ErrorState.VALUE_ERROR;
            }
        }

        return result;
    }

    /**
     * A phone row fails when its non-empty value has fewer than 9 or more than 20 characters;
     * "12345678" (8) fails and "912345678" (9) passes. Blank rows are skipped, and every failing
     * row is marked rather than only the first.
     */
    private boolean validatePhones() {
        boolean result = false;

        if (this.phoneEntries != null && this.phoneEntries.size() > 0) {
            for (WeakReference<ContactEntryView> ref : this.phoneEntries) {
                if (ref != null && ref.get() != null) {
                    ContactEntryView phone = ref.get();
                    if (phone != null && phone.getValue() != null && !TextUtils.isEmpty(phone.getValue())) {
                        if (phone.getValue().length() < 9 || phone.getValue().length() > 20) {
                            result = true;
                            phone.setError(true);
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Builds the request's contact list in a fixed order: emails, phones, IBANs, cards. Each row
     * converts itself through getCartaoIbanOutput, and rows that return null are left out. An
     * empty result tells submitWithPin to leave the contact list unset.
     */
    private List<ContactoInput> collectContacts() {
        List<ContactoInput> result = new ArrayList<>();
        ContactoInput aux;

        if (this.emailEntries != null && this.emailEntries.size() > 0) {
            for (WeakReference<ContactEntryView> ref : this.emailEntries) {
                if (ref != null && ref.get() != null) {
                    aux = ref.get().getCartaoIbanOutput();
                    if (aux != null) {
                        result.add(aux);
                    }
                }
            }
        }

        if (this.phoneEntries != null && this.phoneEntries.size() > 0) {
            for (WeakReference<ContactEntryView> ref : this.phoneEntries) {
                if (ref != null && ref.get() != null) {
                    aux = ref.get().getCartaoIbanOutput();
                    if (aux != null) {
                        result.add(aux);
                    }
                }
            }
        }

        if (this.ibanEntries != null && this.ibanEntries.size() > 0) {
            for (WeakReference<IbanCardEntryView> ref : this.ibanEntries) {
                if (ref != null && ref.get() != null) {
                    aux = ref.get().getCartaoIbanOutput();
                    if (aux != null) {
                        result.add(aux);
                    }
                }
            }
        }

        if (this.cardEntries != null && this.cardEntries.size() > 0) {
            for (WeakReference<IbanCardEntryView> ref : this.cardEntries) {
                if (ref != null && ref.get() != null) {
                    aux = ref.get().getCartaoIbanOutput();
                    if (aux != null) {
                        result.add(aux);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Asks for the contacts permission through PermissionUtils, then builds a PICK intent on the
     * Contacts directory URI. Both the primary and the fallback pickers start from this intent and
     * then adjust it.
     */
    private Intent createContactPickerIntent() {
        PermissionUtils.requestContactsPermission(this.getActivity());
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setData(ContactsContract.Contacts.CONTENT_URI);
        return intent;
    }

    private static void onPinDialogClosed(Dialog dialog) {
    }

    /**
     * The PIN is read from the dialog's digit field and sent with the request. In both modes, the
     * birth date is included only when birthDateSet is true and the field shows a date, and the
     * contact list is left unset when collectContacts returns nothing.
     */
    private void submitWithPin(Dialog dialog) {
        // The PIN is read from the digit field inside the dialog built for the PIN type and is
        // passed on as typed, with no check on its length or content here.
        String pin = ((EditText) dialog.findViewById(R.id.forgot_security_input)).getText().toString();

        if (!this.editMode) {
            ContactoUtilizadorInput input = new ContactoUtilizadorInput();

            input.setNome(this.nameField.getText() != null ? this.nameField.getText().toString() : null);
            input.setAlias(this.aliasField.getText() != null ? this.aliasField.getText().toString() : null);

            if (this.birthDateSet && !TextUtils.equals(this.birthDateField.getText(), this.getString(R.string.dob_input))) {
                input.setDataNascimento(DateUtils.formatIsoDateOnly(this.birthDateField.getDate()));
            }

            List<ContactoInput> contactos = this.collectContacts();
            if (contactos.size() > 0) {
                input.setContacto(contactos);
            }

            input.setPin(pin);
            ServiceRequests.addUserContact(input, this.createResponseListener(), this.createErrorListener(), this.screenTag);
        } else {
            ModificarContactoInput input = new ModificarContactoInput();

            input.setNome(this.nameField.getText() != null ? this.nameField.getText().toString() : null);
            input.setAlias(this.aliasField.getText() != null ? this.aliasField.getText().toString() : null);

            // In edit mode a stored date loaded by setupViews already set birthDateSet and
            // replaced the placeholder, so the stored date is sent again even if the user never
            // touched the field.
            if (this.birthDateSet && !TextUtils.equals(this.birthDateField.getText(), this.getString(R.string.dob_input))) {
                input.setDataNascimento(DateUtils.formatIsoDateOnly(this.birthDateField.getDate()));
            }

            List<ContactoInput> contactos = this.collectContacts();
            if (contactos.size() > 0) {
                input.setContacto(contactos);
            }

            input.setPin(pin);
            // existingContact is non-null on this branch, because editMode only turns true after
            // it was read from the arguments.
            input.setContactId(this.existingContact.getContactId());
            ServiceRequests.modifyContact(input, this.createResponseListener(), this.createErrorListener(), this.screenTag);
        }

        // The dialog closes as soon as the request is handed to ServiceRequests, not when it
        // completes; the outcome reaches the listeners from createResponseListener and
        // createErrorListener.
        this.progressDialog.dismiss();
    }

    /**
     * Cancelled results and results without data are ignored, so the target row keeps its previous
     * value.
     */
    private void onEmailPicked(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            Intent data = result.getData();
            // The row index travels in the result intent's "entryIndex" extra. When the extra is
            // absent, the index recorded when the picker was launched is used.
            int emailIndex = data.getIntExtra("entryIndex", this.pendingPickerIndex);
            this.readEmailResult(emailIndex, data);
        }
    }

    private void onPhonePicked(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            Intent data = result.getData();
            // Uses the same index fallback as the email handler before reading the chosen number.
            int phoneIndex = data.getIntExtra("entryIndex", this.pendingPickerIndex);
            this.readPhoneResult(phoneIndex, data);
        }
    }

    /**
     * Picker button on a row built from a stored contact; the row's own index is forwarded so the
     * result fills that row.
     */
    private void onExistingEmailPickClick(ContactEntryView view, View button) {
        if (button != null) {
            this.startEmailPicker(view.getIndex());
        }
    }

    private void onExistingPhonePickClick(ContactEntryView view, View button) {
        if (button != null) {
            this.startPhonePicker(view.getIndex());
        }
    }

    /**
     * The picker opens with today's date. birthDateSet becomes true as soon as the picker is
     * shown, and the field's date is sent on submit once the field no longer shows the placeholder.
     */
    private void onBirthDateClick(View button) {
        Calendar calendar = Calendar.getInstance();
        DatePickerFragment fragment = DatePickerFragment.newInstance((MyDateText) button, null, calendar.getTime(), true);
        fragment.show(this.requireActivity().getSupportFragmentManager(), "com.rensatec.mobile.pt.intent.extra.EXTRA_DATE_PICKER");
        // Set even when the picker is later dismissed without a choice; submit guards against that
        // case by comparing the field text with the placeholder.
        this.birthDateSet = true;
    }

    /**
     * Adds an IBAN row only when the last row is complete or hidden. If the last row has both
     * number and alias, its error marks are cleared; if either is missing and the row is visible,
     * both fields are marked and nothing is added. Only the last row is inspected, unlike the
     * email and phone lists where every row is. The new row's index is the size plus one, so the
     * third row gets 3.
     */
    private void onAddIbanClick(View button) {
        if (this.ibanEntries == null) {
            this.ibanEntries = new ArrayList<>();
        }

        if (this.ibanEntries.size() > 0) {
            // If the last reference has been cleared, the check is skipped and a row is added.
            IbanCardEntryView ibanEntry = this.ibanEntries.get(this.ibanEntries.size() - 1).get();
            if (ibanEntry != null) {
                if (!TextUtils.isEmpty(ibanEntry.getNumberValue()) && !TextUtils.isEmpty(ibanEntry.getAlias())) {
                    ibanEntry.setValueError(false);
                    ibanEntry.setAliasError(false);
                } else if (ibanEntry.getVisibility() == View.VISIBLE) {
                    ibanEntry.setValueError(true);
                    ibanEntry.setAliasError(true);
                    return;
                }
            }
        }

        IbanCardEntryView newEntry = new IbanCardEntryView(this.getActivity(), IbanCardEntryView.EntryType.IBAN, this.ibanEntries.size() + 1);
        this.ibanEntries.add(new WeakReference<>(newEntry));
        this.ibanContainer.addView(newEntry);
    }

    /**
     * Applies the same completeness rule as onAddIbanClick to card rows, creating CARD rows in
     * cardContainer.
     */
    private void onAddCardClick(View button) {
        if (this.cardEntries == null) {
            this.cardEntries = new ArrayList<>();
        }

        if (this.cardEntries.size() > 0) {
            IbanCardEntryView cardEntry = this.cardEntries.get(this.cardEntries.size() - 1).get();
            if (cardEntry != null) {
                if (!TextUtils.isEmpty(cardEntry.getNumberValue()) && !TextUtils.isEmpty(cardEntry.getAlias())) {
                    cardEntry.setValueError(false);
                    cardEntry.setAliasError(false);
                } else if (cardEntry.getVisibility() == View.VISIBLE) {
                    cardEntry.setValueError(true);
                    cardEntry.setAliasError(true);
                    return;
                }
            }
        }

        IbanCardEntryView newEntry = new IbanCardEntryView(this.getActivity(), IbanCardEntryView.EntryType.CARD, this.cardEntries.size() + 1);
        this.cardEntries.add(new WeakReference<>(newEntry));
        this.cardContainer.addView(newEntry);
    }

    private void onNewEmailPickClick(ContactEntryView view, View button) {
        if (button != null) {
            this.startEmailPicker(view.getIndex());
        }
    }

    /**
     * Checks every email row. A row passes when it has a value or a record id, so a stored row
     * whose text was cleared still passes. If any row is both blank and without a record id, all
     * such rows are marked and no new row is added.
     */
    private void onAddEmailClick(View button) {
        if (this.emailEntries == null) {
            this.emailEntries = new ArrayList<>();
        }

        boolean requiresFix = false;
        if (this.emailEntries.size() > 0) {
            for (WeakReference<ContactEntryView> ref : this.emailEntries) {
                ContactEntryView email = ref.get();
                if (email != null) {
                    if (!TextUtils.isEmpty(email.getValue()) || !TextUtils.isEmpty(email.getRecordId())) {
                        email.setError(false);
                    } else {
                        requiresFix = true;
                        email.setError(true);
                    }
                }
            }
        }

        if (!requiresFix) {
            final ContactEntryView newEntry = new ContactEntryView(this.getActivity(), ContactEntryView.ContactType.EMAIL, this.emailEntries.size() + 1);
            // New rows get the "new" pick handler; the final local lets the lambda pass the exact
            // row whose index the picker must fill.
            newEntry.setPickerClickListener(v -> {
                ContactFormFragment.this.onNewEmailPickClick(newEntry, v);
            });
            this.emailEntries.add(new WeakReference<>(newEntry));
            this.emailContainer.addView(newEntry);
        }
    }

    private void onNewPhonePickClick(ContactEntryView view, View button) {
        if (button != null) {
            this.startPhonePicker(view.getIndex());
        }
    }

    /**
     * Same rule as onAddEmailClick applied to phone rows, creating PHONE rows in phoneContainer.
     */
    private void onAddPhoneClick(View button) {
        if (this.phoneEntries == null) {
            this.phoneEntries = new ArrayList<>();
        }

        boolean requiresFix = false;
        if (this.phoneEntries.size() > 0) {
            for (WeakReference<ContactEntryView> ref : this.phoneEntries) {
                ContactEntryView phone = ref.get();
                if (phone != null) {
                    if (!TextUtils.isEmpty(phone.getValue()) || !TextUtils.isEmpty(phone.getRecordId())) {
                        phone.setError(false);
                    } else {
                        requiresFix = true;
                        phone.setError(true);
                    }
                }
            }
        }

        if (!requiresFix) {
            final ContactEntryView newEntry = new ContactEntryView(this.getActivity(), ContactEntryView.ContactType.PHONE, this.phoneEntries.size() + 1);
            newEntry.setPickerClickListener(v -> {
                ContactFormFragment.this.onNewPhonePickClick(newEntry, v);
            });
            this.phoneEntries.add(new WeakReference<>(newEntry));
            this.phoneContainer.addView(newEntry);
        }
    }

    private void onSaveClick(View button) {
        this.validateAndSubmit();
    }

    /**
     * The bundle is set on the fragment and also copied into the inherited arguments field;
     * onViewCreated later reads the contact back through requireArguments.
     */
    public static ContactFormFragment newInstance(Bundle arguments) {
        ContactFormFragment fragment = new ContactFormFragment();
        fragment.setArguments(arguments);
        fragment.arguments = arguments;
        return fragment;
    }

    /**
     * Turns a picker row index into a list position by subtracting 4097, so an entryIndex of 4097
     * fills the first phone row and 4098 the second. Positions below zero or past the list end are
     * ignored. The picked number fills the row with a null record id.
     */
    protected void setPhoneEntryValue(int entryIndex, String recordID) {
        int actualIndex = entryIndex - 4097;
        if (actualIndex >= 0 && this.phoneEntries.size() > actualIndex) {
            WeakReference<ContactEntryView> ref = this.phoneEntries.get(actualIndex);
            if (ref != null && ref.get() != null) {
                ref.get().populate(recordID, null);
            }
        }
    }

    /**
     * Binds the panels and fields, resets the birth date field to its placeholder, prefills in
     * edit mode, builds rows for stored contacts and attaches the handlers. It needs binding set
     * by onCreateView and editMode and existingContact set by onViewCreated. It finishes by hiding
     * the overlay and opening the name panel.
     */
    public void setupViews() {
        this.namePanel = this.binding.panelFive;
        this.emailPanel = this.binding.panelThree;
        this.phonePanel = this.binding.panelFour;
        this.ibanPanel = this.binding.panelTwo;
        this.cardPanel = this.binding.panelOne;
        this.aliasField = this.binding.textField;
        this.nameField = this.binding.numberField;
        this.birthDateField = this.binding.dateField;

        // Set default birthdate
        Calendar calendar = Calendar.getInstance();
        // The date comes from MyApp's clock, so the placeholder field holds that current time as
        // its underlying date while showing the placeholder text.
        calendar.setTimeInMillis(MyApp.getInstance().getCurrentTimeMillis());

        this.birthDateField.setDate(calendar.getTime());
        this.birthDateField.setText(this.getString(R.string.dob_input));
        // No keyboard and no focus, so the click listener that opens the picker is the only way to
        // change the date.
        this.birthDateField.setInputType(InputType.TYPE_NULL);
        this.birthDateField.setFocusable(false);
        this.birthDateField.setOnClickListener(v -> ContactFormFragment.this.onBirthDateClick(v));

        // Check edit mode
        if (this.editMode) {
            this.aliasField.setText(this.existingContact.getAliasContacto());
            this.nameField.setText(this.existingContact.getNomeContacto());

            // The stored birth date is a list, converted only when it has more than one element
            // and DateUtils.toDate returns non-null. The date is then shown with formatSlashDate
            // and birthDateSet becomes true.
            if (this.existingContact.getDataNascimento() != null && this.existingContact.getDataNascimento().size() > 1) {
                Date date = DateUtils.toDate(this.existingContact.getDataNascimento());

                if (date != null) {
                    this.birthDateField.setDate(date);
                    this.birthDateField.setText(DateUtils.formatSlashDate(date));
                    this.birthDateSet = true;
                }
            }
        }

        // Set containers of iban, card, and contact entries
        this.ibanContainer = this.binding.fifthContainer;
        this.binding.thirdButton.setOnClickListener(v -> ContactFormFragment.this.onAddIbanClick(v));

        this.cardContainer = this.binding.firstContainer;
        this.addCardButton = this.binding.firstButton;
        this.addCardButton.setOnClickListener(v -> ContactFormFragment.this.onAddCardClick(v));

        this.emailContainer = this.binding.thirdContainer;
        this.binding.secondButton.setOnClickListener(v -> ContactFormFragment.this.onAddEmailClick(v));

        this.phoneContainer = this.binding.ninthContainer;
        this.binding.fourthButton.setOnClickListener(v -> ContactFormFragment.this.onAddPhoneClick(v));

        // Save button
        this.saveButton = this.binding.fifthButton;

        // Set expand/collapse callbacks
        this.namePanel.setOnExpandListener(new OperativePanelLayout.ExpandListener() {
            @Override
            public void onCollapse(View view, View otherView) {
                ContactFormFragment.this.updateIbanCount();
                ContactFormFragment.this.updateCardCount();
                ContactFormFragment.this.updateEmailCount();
                ContactFormFragment.this.updatePhoneCount();
            }

            @Override
            public void onExpand(View view, View otherView) {
                ContactFormFragment.this.updateNameSummary();
            }
        });

        this.emailPanel.setOnExpandListener(new OperativePanelLayout.ExpandListener() {
            @Override
            public void onCollapse(View view, View otherView) {
                ContactFormFragment.this.updateNameSummary();
                ContactFormFragment.this.updateCardCount();
                ContactFormFragment.this.updatePhoneCount();
                ContactFormFragment.this.updateIbanCount();
            }

            @Override
            public void onExpand(View view, View otherView) {
                ContactFormFragment.this.updateEmailCount();
            }
        });

        this.phonePanel.setOnExpandListener(new OperativePanelLayout.ExpandListener() {
            @Override
            public void onCollapse(View view, View otherView) {
                ContactFormFragment.this.updateNameSummary();
                ContactFormFragment.this.updateCardCount();
                ContactFormFragment.this.updateEmailCount();
                ContactFormFragment.this.updateIbanCount();
            }

            @Override
            public void onExpand(View view, View otherView) {
                ContactFormFragment.this.updatePhoneCount();
            }
        });

        this.ibanPanel.setOnExpandListener(new OperativePanelLayout.ExpandListener() {
            @Override
            public void onCollapse(View view, View otherView) {
                ContactFormFragment.this.updateNameSummary();
                ContactFormFragment.this.updateCardCount();
                ContactFormFragment.this.updateEmailCount();
                ContactFormFragment.this.updatePhoneCount();
            }

            @Override
            public void onExpand(View view, View otherView) {
                ContactFormFragment.this.updateIbanCount();
            }
        });

        this.cardPanel.setOnExpandListener(new OperativePanelLayout.ExpandListener() {
            @Override
            public void onCollapse(View view, View otherView) {
                ContactFormFragment.this.updateNameSummary();
                ContactFormFragment.this.updateIbanCount();
                ContactFormFragment.this.updateEmailCount();
                ContactFormFragment.this.updatePhoneCount();
            }

            @Override
            public void onExpand(View view, View otherView) {
                ContactFormFragment.this.updateCardCount();
            }
        });

        // Save button click listener
        this.saveButton.setOnClickListener(v -> ContactFormFragment.this.onSaveClick(v));

        // Each stored entry can produce up to four rows, one for each non-empty IBAN, card, email
        // and phone field, and all of them carry that entry's record id. The four lists are
        // created first so the loop can append to them.
        if (this.editMode && this.existingContact.getContactos() != null && this.existingContact.getContactos().size() > 0) {
            // Init lists if they aren't initialized yet
            if (this.ibanEntries == null)
                this.ibanEntries = new ArrayList<>();

            if (this.cardEntries == null)
                this.cardEntries = new ArrayList<>();

            if (this.emailEntries == null)
                this.emailEntries = new ArrayList<>();

            if (this.phoneEntries == null)
                this.phoneEntries = new ArrayList<>();

            for (CartaoIbanOutput contact : this.existingContact.getContactos()) {
                IbanCardEntryView newEntry;

                // IBAN and card rows receive alias, number and record id; the record id is what
                // later exempts them from number and alias checks.
                if (!TextUtils.isEmpty(contact.getIban())) {
                    newEntry = new IbanCardEntryView(this.getActivity(), IbanCardEntryView.EntryType.IBAN, this.ibanEntries.size() + 1);
                    newEntry.populate(contact.getAliasIban(), contact.getIban(), contact.getRecordId());
                    this.ibanEntries.add(new WeakReference<>(newEntry));
                    this.ibanContainer.addView(newEntry);
                }

                if (!TextUtils.isEmpty(contact.getCartao())) {
                    newEntry = new IbanCardEntryView(this.getActivity(), IbanCardEntryView.EntryType.CARD, this.cardEntries.size() + 1);
                    newEntry.populate(contact.getAliasCartao(), contact.getCartao(), contact.getRecordId());
                    this.cardEntries.add(new WeakReference<>(newEntry));
                    this.cardContainer.addView(newEntry);
                }

                if (!TextUtils.isEmpty(contact.getEmail())) {
                    // Stored email and phone rows use the "existing" pick handlers and get the
                    // next index in their list.
                    final ContactEntryView emailEntry = new ContactEntryView(this.getActivity(), ContactEntryView.ContactType.EMAIL, this.emailEntries.size() + 1);
                    emailEntry.populate(contact.getEmail(), contact.getRecordId());
                    emailEntry.setPickerClickListener(v -> {
                        ContactFormFragment.this.onExistingEmailPickClick(emailEntry, v);
                    });
                    this.emailEntries.add(new WeakReference<>(emailEntry));
                    this.emailContainer.addView(emailEntry);
                }

                if (!TextUtils.isEmpty(contact.getTelefone())) {
                    final ContactEntryView phoneEntry = new ContactEntryView(this.getActivity(), ContactEntryView.ContactType.PHONE, this.phoneEntries.size() + 1);
                    phoneEntry.populate(contact.getTelefone(), contact.getRecordId());
                    phoneEntry.setPickerClickListener(v -> {
                        ContactFormFragment.this.onExistingPhonePickClick(phoneEntry, v);
                    });
                    this.phoneEntries.add(new WeakReference<>(phoneEntry));
                    this.phoneContainer.addView(phoneEntry);
                }
            }
        }

        this.hideProgressOverlay();
        // The name panel is opened last, after the overlay from onViewCreated is hidden.
        this.namePanel.expandIfCollapsed();
    }

    /**
     * Card and IBAN titles use the list size, so blank rows and cleared references are counted;
     * zero shows an empty title.
     */
    public void updateCardCount() {
        if (this.cardEntries != null) {
            String content = this.cardEntries.size() > 0 ? String.valueOf(this.cardEntries.size()) : "";
            this.cardPanel.setTitle(content);
        }
    }

    /**
     * Email and phone titles count only rows with a non-empty value; two rows with one blank show
     * "1".
     */
    public void updateEmailCount() {
        if (this.emailEntries != null) {
            int count = 0;
            for (WeakReference<ContactEntryView> ref : this.emailEntries) {
                ContactEntryView email = ref.get();
                if (email != null && !TextUtils.isEmpty(email.getValue())) {
                    ++count;
                }
            }

            String content = count > 0 ? String.valueOf(count) : "";
            this.emailPanel.setTitle(content);
        }
    }

    public void updateIbanCount() {
        if (this.ibanEntries != null) {
            String content = this.ibanEntries.size() > 0 ? String.valueOf(this.ibanEntries.size()) : "";
            this.ibanPanel.setTitle(content);
        }
    }

    /**
     * Marks the name field in error when it is empty, then titles the panel with the alias, else
     * the name, else an empty string.
     */
    public void updateNameSummary() {
        if (this.nameField != null) {
            this.nameField.setError(TextUtils.isEmpty(this.nameField.getText()));
        }

        String content;
        if (!TextUtils.isEmpty(this.aliasField.getText())) {
            content = this.aliasField.getText().toString();
        } else if (!TextUtils.isEmpty(this.nameField.getText())) {
            content = this.nameField.getText().toString();
        } else {
            content = "";
        }

        this.namePanel.setTitle(content);
    }

    public void updatePhoneCount() {
        if (this.phoneEntries != null) {
            int count = 0;
            for (WeakReference<ContactEntryView> ref : this.phoneEntries) {
                ContactEntryView phone = ref.get();
                if (phone != null && !TextUtils.isEmpty(phone.getValue())) {
                    ++count;
                }
            }

            String content = count > 0 ? String.valueOf(count) : "";
            this.phonePanel.setTitle(content);
        }
    }

    /**
     * The name is required and, like the optional alias, must match the allowed character pattern;
     * name and alias are checked independently. Row groups are checked in a chain of emails,
     * phones, IBANs, then cards, and only the first failing group adds its message and opens its
     * panel. Messages are passed to showMessages even when the list is empty, and the PIN dialog
     * opens only when none were collected.
     */
    public void validateAndSubmit() {
        String name = "";
        if (!TextUtils.isEmpty(this.nameField.getText())) {
            name = this.nameField.getText().toString();
        }

        String alias = "";
        if (!TextUtils.isEmpty(this.aliasField.getText())) {
            alias = this.aliasField.getText().toString();
        }

        List<String> messages = new ArrayList<>();

        if (TextUtils.isEmpty(name)) {
            this.nameField.setError(true);
            this.namePanel.expandIfCollapsed();
            messages.add(this.getString(R.string.text_field_required));
        } else {
            // The pattern allows ASCII letters, digits, whitespace, hyphen, dot and a fixed set of
            // accented Latin letters, repeated any number of times. "Ana-Maria" passes and "Ana@x"
            // fails. Because the pattern also accepts an empty string, the emptiness check above
            // is what makes the name required.
            if (!name.matches("^([a-zA-Z0-9\\s\\-.ÀÈÌÒÙàèìòùÁÉÍÓÚÝáéíóúýÂÊÎÔÛâêîôûÃÑÕãñõÄËÏÖÜäëïöüçÇßØøÅåÆæÞþÐð])*$")) {
                this.nameField.setError(true);
                this.namePanel.expandIfCollapsed();
                messages.add(this.getString(R.string.text_field_incorrect));
            } else {
                this.nameField.setError(false);
            }
        }

        // An empty alias passes and has its error mark cleared.
        if (!TextUtils.isEmpty(alias) && !alias.matches("^([a-zA-Z0-9\\s\\-.ÀÈÌÒÙàèìòùÁÉÍÓÚÝáéíóúýÂÊÎÔÛâêîôûÃÑÕãñõÄËÏÖÜäëïöüçÇßØøÅåÆæÞþÐð])*$")) {
            this.aliasField.setError(true);
            this.namePanel.expandIfCollapsed();
            messages.add(this.getString(R.string.text_field_incorrect));
        } else {
            this.aliasField.setError(false);
        }

        if (this.validateEmails()) {
            this.emailPanel.expandIfCollapsed();
            messages.add(this.getString(R.string.contacts_invalid_email));
        } else if (this.validatePhones()) {
            this.phonePanel.expandIfCollapsed();
            messages.add(this.getString(R.string.contacts_invalid_phone));
        } else {
            // validateIbanErrors runs again for the switch; with no row changed in between it
            // returns the same state and marks the same rows.
            if (!this.validateIbanErrors().equals(IbanCardEntryView.ErrorState.NO_ERROR)) {
                switch (this.validateIbanErrors()) {
                    case ALIAS_ERROR:
                        messages.add(this.getString(R.string.contacts_error_alias_iban));
                        break;
                    case VALUE_ERROR:
                        messages.add(this.getString(R.string.contacts_error_value_iban));
                        break;
                    // BOTH_ERROR adds the alias and the value messages, in that order.
                    case BOTH_ERROR:
                        messages.add(this.getString(R.string.contacts_error_alias_iban));
                        messages.add(this.getString(R.string.contacts_error_value_iban));
                        break;
                    default:
                        break;
                }

                this.ibanPanel.expandIfCollapsed();
            } else if (!this.validateCardErrors().equals(IbanCardEntryView.ErrorState.NO_ERROR)) {
                switch (this.validateCardErrors()) {
                    case ALIAS_ERROR:
                        messages.add(this.getString(R.string.contacts_error_alias_card));
                        break;
                    case VALUE_ERROR:
                        messages.add(this.getString(R.string.contacts_error_value_card));
                        break;
                    case BOTH_ERROR:
                        messages.add(this.getString(R.string.contacts_error_alias_card));
                        messages.add(this.getString(R.string.contacts_error_value_card));
                        break;
                    default:
                        break;
                }

                this.cardPanel.expandIfCollapsed();
            }
        }

        AppUtils.showMessages(this.getActivity(), messages);
        if (messages.size() == 0) {
            this.showPinDialog();
        }
    }

    @Override
    protected void hideLoading() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup layoutContainer, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the binding is kept for setupViews.
        this.binding = DataBindingUtil.inflate(inflater, R.layout.operative_form_3, layoutContainer, false);
        return this.binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup runs only when both the activity and the view exist.
        if (this.getActivity() != null && this.getView() != null) {
            this.existingContact = (ContactosOutput) this.requireArguments().getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_CONTACT");
            if (this.existingContact != null) {
                // A contact argument with an empty name leaves editMode false, so the form opens
                // as a new contact.
                editMode = !TextUtils.isEmpty(this.existingContact.getNomeContacto());
            }

            // The overlay shown here is hidden again at the end of setupViews.
            this.showProgressOverlay();
            this.setupViews();
        }
    }

    @Override
    public ToolbarConfig getSlidingConfig() {
        // The toolbar title follows editMode, with a close button on the right and the back key
        // acting as close.
        ToolbarConfig config = new ToolbarConfig(this);
        config.setTitleResId(!this.editMode ? R.string.contacts_new : R.string.contacts_edit_title);
        config.setCustomViewId(R.layout.toolbar_close_only);
        config.setCloseButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT);
        config.useBackKeyForClose();
        config.validate();
        return config;
    }

    /**
     * Tries a picker restricted to email data by MIME type. Intent.setType clears the Contacts URI
     * set before, so only the type remains. If no activity can handle it, the plain contacts
     * picker is tried. The index travels both as an extra and in pendingPickerIndex.
     */
    protected void startEmailPicker(int entryIndex) {
        Intent intent = this.createContactPickerIntent();
        intent.setType("vnd.android.cursor.dir/email_v2");
        intent.putExtra("entryIndex", entryIndex);
        this.pendingPickerIndex = entryIndex;

        if (AppUtils.isIntentResolvable(intent)) {
            this.emailPickerLauncher.launch(intent);
        } else {
            AppLog.debug(this.getScreenTag(), "Error loading emails: No activity available");
            this.startEmailPickerFallback(entryIndex);
        }
    }

    /**
     * Keeps the Contacts directory URI without a type. If this also cannot be resolved, the user
     * sees an error message; otherwise the result still arrives through the email launcher.
     */
    protected void startEmailPickerFallback(int entryIndex) {
        Intent intent = this.createContactPickerIntent();
        intent.putExtra("entryIndex", entryIndex);
        this.pendingPickerIndex = entryIndex;

        if (AppUtils.isIntentResolvable(intent)) {
            this.emailPickerLauncher.launch(intent);
        } else {
            AppLog.debug(this.getScreenTag(), "Error loading emails: No activity available");
            AppUtils.showMessage(this.getActivity(), this.getString(R.string.contacts_error_email));
        }
    }

    /**
     * Phone counterpart of the email fallback, with the result routed through the phone launcher.
     */
    protected void startPhonePickerFallback(int entryIndex) {
        Intent intent = this.createContactPickerIntent();
        intent.putExtra("entryIndex", entryIndex);
        this.pendingPickerIndex = entryIndex;

        if (AppUtils.isIntentResolvable(intent)) {
            this.phonePickerLauncher.launch(intent);
        } else {
            AppLog.debug(this.getScreenTag(), "Error loading phone numbers: Activity not found");
            AppUtils.showMessage(this.getActivity(), this.getString(R.string.contacts_error_phone_number));
        }
    }

    protected void startPhonePicker(int entryIndex) {
        Intent intent = this.createContactPickerIntent();
        intent.setType("vnd.android.cursor.dir/phone_v2");
        intent.putExtra("entryIndex", entryIndex);
        this.pendingPickerIndex = entryIndex;

        if (AppUtils.isIntentResolvable(intent)) {
            this.phonePickerLauncher.launch(intent);
        } else {
            AppLog.debug(this.getScreenTag(), "Error loading phone numbers: Activity not found");
            this.startPhonePickerFallback(entryIndex);
        }
    }

    /**
     * Looks up the Email data row whose _id equals the last path segment of the returned URI and
     * reads its "data1" column, the address, from the first row only. If no row matches, the
     * target row is left unchanged. The cursor is closed in both cases.
     */
    protected void readEmailResult(int entryIndex, Intent data) {
        if (data != null) {
            Cursor cursor = this.requireActivity().getContentResolver().query(
                    ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                    null, "_id=?",
                    new String[]{data.getData().getLastPathSegment()},
                    null);

            int index = cursor.getColumnIndex("data1");
            if (cursor.moveToFirst()) {
                this.setEmailEntryValue(entryIndex, cursor.getString(index));
            }

            cursor.close();
        }
    }

    /**
     * Same lookup against the Phone data table; the number is cleaned before being written to the
     * row.
     */
    protected void readPhoneResult(int entryIndex, Intent data) {
        if (data != null) {
            Cursor cursor = this.requireActivity().getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null, "_id = ? ",
                    new String[]{data.getData().getLastPathSegment()},
                    null);

            int index = cursor.getColumnIndex("data1");
            if (cursor.moveToFirst()) {
                // Strip the Portuguese country prefix and whitespace
                String phone = cursor.getString(index).trim();
                // replaceAll removes each occurrence anywhere in the string, not only at the
                // start. Example: "+351 900 000 000" becomes " 900 000 000" here and "900000000"
                // after the whitespace pass.
                phone = phone.replaceAll("\\+351", "");
                phone = phone.replaceAll("00351", "");
                phone = phone.replaceAll("\\s", "");
                this.setPhoneEntryValue(entryIndex, phone);
            }

            cursor.close();
        }
    }

    /**
     * Subtracts 2049 from the picker index, so an entryIndex of 2049 fills the first email row. A
     * null list or a position out of range leaves every row unchanged. The address fills the row
     * with a null record id.
     */
    protected void setEmailEntryValue(int entryIndex, String recordID) {
        int actualIndex = entryIndex - 2049;
        if (this.emailEntries != null && actualIndex >= 0 && this.emailEntries.size() > actualIndex) {
            WeakReference<ContactEntryView> ref = this.emailEntries.get(actualIndex);
            if (ref != null && ref.get() != null) {
                ref.get().populate(recordID, null);
            }
        }
    }
}
