/*
 * Provides one vertical row for entering a contact's bank destination as either an IBAN or a card
 * number, with an alias field, an optional index label and a delete icon. The constructor inflates
 * the layout, and init sets hints and input handling by account type; IBAN rows also get an extra
 * input filter, an uppercasing watcher and a focus listener. When a non-empty IBAN field loses
 * focus, a validation request is sent. Its success listener rewrites the field and clears the
 * error mark, and its error listener marks the field and shows a dialog. Callers prefill the row
 * with setValues and read it back through getCartaoIbanOutput, getAlias, getNumberValue and
 * isValueEmpty.
 */
package com.rensatec.mobile.pt.widget.components;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import b.a.a.s;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.filters.IbanInputFilter;
import com.rensatec.mobile.pt.dadospessoais.beans.ContactoInput;
import com.rensatec.mobile.pt.transferencias.beans.TransfValidaContaOutput;
import com.rensatec.mobile.pt.util.AppLogger;
import com.rensatec.mobile.pt.util.BbvaUtils;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;
import com.rensatec.mobile.pt.util.network.NetworkRequests;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContactBankEntryView extends LinearLayout {

    /**
     * Selects hints and input handling in init; UNKNOWN matches no switch case there, so both
     * fields keep whatever the layout defines.
     */
    public enum AccountType {
        IBAN,
        CARD,
        UNKNOWN
    }

    public enum ErrorState {
        NO_ERROR,
        ALIAS_ERROR,
        VALUE_ERROR,
        BOTH_ERROR
    }

    /**
     * Used as the logging tag and also passed as the tag of each validation request.
     */
    private static String TAG = "ContactBankEntryView";

    private LinearLayout contentLayout;
    private MyEditText aliasEditText;
    private MyEditText valueEditText;
    private AccountType accountType;
    private LayoutInflater inflater;
    /**
     * Assigned only by setValues and only with a non-null argument, so once set this view never
     * clears it.
     */
    private String recordId;
    private ImageView deleteButton;
    private MyTextView indexView;
    /**
     * A value of -1 hides the index label instead of showing a number.
     */
    private int index;

    /**
     * Scratch holder for the field text during successful validation.
     */
    private String value;

    /**
     * The orientation is set before init inflates the children so that they stack vertically.
     */
    public ContactBankEntryView(Context context, AccountType accountType, int index) {
        super(context);
        super.setOrientation(LinearLayout.VERTICAL);
        init(context, accountType, index);
    }


    /**
     * A non-null transfer type in the parsed reply counts as a valid account; a null type leaves
     * both the text and the error mark unchanged.
     */
    private BBVARequestListenerJSON getAccountTransfValidationListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                TransfValidaContaOutput contactsOutput = BbvaUtils
                        .parseJsonObject(response, TransfValidaContaOutput.class);

                if (contactsOutput.getTipoTransf() != null) {
                    setValueError(false);
                    if (valueEditText != null) {
                        value = valueEditText.getText().toString();
                    }

                    // The text passes through these three helpers in this order before it is
                    // uppercased and written back; setText then fires the uppercase watcher, which
                    // finds nothing left to change.
                    value = c.b.a.d.b(value);
                    value = c.b.a.d.d(value);
                    value = c.b.a.d.c(value);

                    valueEditText.setText(value.toUpperCase());
                }
            }

            // An array reply is only logged, yet the error mark is still cleared.
            @Override
            public void onResponse(JSONArray response) {
                AppLogger.warning(TAG, "Unexpected response type: JSONArray");
                setValueError(false);
            }
        };
    }

    /**
     * Validation runs only on blur and only for non-empty text, so every time a user leaves a
     * filled field a new request is sent.
     */
    private OnFocusChangeListener getDestinationFocusChangeListener() {
        return new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    String destination = valueEditText.getText().toString();
                    if (!TextUtils.isEmpty(destination)) {
                        validateAccount(destination);
                    }
                }
            }
        };
    }

    private String getTAG() {
        return TAG;
    }

    /**
     * Returns null when given no field. Calling setText inside afterTextChanged re-enters this
     * watcher once; that second pass sees uppercase text and only moves the cursor, so the
     * recursion stops. Example: typing "pt50ab" is rewritten to "PT50AB" with the cursor at 6.
     */
    private TextWatcher uppercaseWatcher(final MyEditText editText) {
        return (editText != null) ? new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence cs, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                final String value = arg0.toString();
                if (!TextUtils.isEmpty(value)) {
                    if (!value.equals(value.toUpperCase())) {
                        String upper = value.toUpperCase();
                        editText.setText(upper);
                    }
                    // The cursor is placed at the end after every change, because setText resets
                    // the selection.
                    editText.setSelection(editText.getText().toString().length());
                }
            }
        } : null;
    }

    /**
     * Each call builds fresh success and error listeners, so replies never share state between
     * requests except through the fields of this view.
     */
    private void validateAccount(String id) {
        NetworkRequests.ServerRequests.validateAccount(
                getAccountTransfValidationListener(),
                createErrorListener("com.rensatec.mobile.pt.intent.extra.REQUEST_ACTION_ACCOUNT_BENEF"),
                id, getTAG()
        );
    }

    private void init(Context ctx, AccountType accountType, int index) {
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // When attachToRoot is true, inflate returns the root, so contentLayout is this view
        // itself; hiding it hides the whole row.
        contentLayout = (LinearLayout) inflater.inflate(R.layout.layout_contact_bank_entry, this, true);
        this.index = index;
        this.accountType = accountType;
        this.indexView = (MyTextView) contentLayout.findViewById(R.id.mtv_index);
        if (this.indexView != null) {
            // An index of -1 means no number is shown.
            if (this.index != -1) {
                this.indexView.setText(String.valueOf(this.index));
            } else {
                this.indexView.setVisibility(View.GONE);
            }
        }
        this.aliasEditText = (MyEditText) contentLayout.findViewById(R.id.met_account_costumization);
        if (this.aliasEditText != null) {
            switch (accountType) {
                case IBAN:
                    this.aliasEditText.setHint(R.string.account_customization);
                    break;

                case CARD:
                    this.aliasEditText.setHint(R.string.card_customization);
                    break;
            }
        }

        this.valueEditText = (MyEditText) contentLayout.findViewById(R.id.met_account_number);
        if (this.valueEditText != null) {
            switch (accountType) {
                case IBAN:
                    this.valueEditText.setHint(R.string.account_iban);
                    this.valueEditText.setOnFocusChangeListener(getDestinationFocusChangeListener());

                    // The IBAN filter is appended to the existing filters, so any filters declared
                    // in the layout keep working.
                    InputFilter[] filters = this.valueEditText.getFilters();
                    final InputFilter[] newFilters = new InputFilter[filters.length + 1];

                    System.arraycopy(filters, 0, newFilters, 0, filters.length);
                    newFilters[filters.length] = new IbanInputFilter();

                    this.valueEditText.setFilters(newFilters);
                    // Turning off suggestions stops the keyboard from proposing or altering words
                    // in an account number.
                    this.valueEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                    this.valueEditText.addTextChangedListener(uppercaseWatcher(valueEditText));

                    break;

                // Card numbers get only a numeric keyboard, with no filter, uppercasing or server
                // validation.
                case CARD:
                    this.valueEditText.setHint(R.string.card_number);
                    this.valueEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
            }
        }

        // The delete icon is wired only when the layout contains it.
        this.deleteButton = (ImageView) this.contentLayout.findViewById(R.id.iv_delete);
        if (this.deleteButton != null) {
            setupDeleteButton();
        }
    }

    /**
     * Delete empties and disables both fields and hides the row, but leaves it in its parent. A
     * later getCartaoIbanOutput therefore returns null for a row without a record id. For a stored
     * row, it returns an object that holds only the record id, with null alias and value fields.
     */
    private void setupDeleteButton() {
        this.deleteButton.setVisibility(View.VISIBLE);
        this.deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                aliasEditText.setText(null);
                valueEditText.setText(null);

                if (aliasEditText != null) {
                    aliasEditText.setEnabled(false);
                }
                if (valueEditText != null) {
                    valueEditText.setEnabled(false);
                }

                contentLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Returns an empty string for an empty field and null only when the field is missing.
     */
    public String getAlias() {
        if (aliasEditText != null && aliasEditText.getText() != null) {
            return aliasEditText.getText().toString();
        }
        return null;
    }

    /**
     * Fields are filled by account type, and each empty field becomes null. The final check
     * returns null only when there is no record id and both card and IBAN are empty. For example,
     * a new IBAN row with alias "Casa" and no IBAN yields null, which drops the alias, while a row
     * with record id "42" always yields an object.
     */
    public ContactoInput getCartaoIbanOutput() {
        ContactoInput contactoIbanCartaoOutput = new ContactoInput();
        if (valueEditText != null && accountType != null) {
            switch (accountType) {
                case IBAN:
                    contactoIbanCartaoOutput.setAliasIban(aliasEditText != null && !TextUtils.isEmpty(aliasEditText.getText()) ? aliasEditText.getText().toString() : null);
                    contactoIbanCartaoOutput.setIban(valueEditText != null && !TextUtils.isEmpty(valueEditText.getText()) ? valueEditText.getText().toString() : null);
                    break;

                case CARD:
                    contactoIbanCartaoOutput.setAliasCartao(aliasEditText != null && !TextUtils.isEmpty(aliasEditText.getText()) ? aliasEditText.getText().toString() : null);
                    contactoIbanCartaoOutput.setCartao(valueEditText != null && !TextUtils.isEmpty(valueEditText.getText()) ? valueEditText.getText().toString() : null);
                    break;
            }
        }

        if (getRecordId() != null) {
            contactoIbanCartaoOutput.setRecordId(getRecordId());
        }

        return getRecordId() == null && (getRecordId() != null || TextUtils.isEmpty(contactoIbanCartaoOutput.getCartao()) && TextUtils.isEmpty(contactoIbanCartaoOutput.getIban())) ? null : contactoIbanCartaoOutput;
    }

    /**
     * Returns the raw text as typed, without the normalisation applied after validation.
     */
    public String getNumberValue() {
        if (valueEditText != null && valueEditText.getText() != null) {
            return valueEditText.getText().toString();
        }
        return null;
    }

    public String getRecordId() {
        return recordId;
    }


    /**
     * Both server-reported errors and transport failures mark the value field and show the
     * invalid-IBAN dialog on the current activity. Only the first path logs the joined error
     * descriptions.
     */
    protected BBVARequestListenerError createErrorListener(final String action) {
        return new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> error) {
                AppLogger.debug(getTAG(), "Error retrieving transaction information: " +
                        BbvaUtils.joinDescriptions(error));
                error.isEmpty();
                setValueError(true);
                BbvaUtils.showErrorDialog(MyApp.getInstance().getCurrentActivity(), getResources().getString(R.string.invalid_iban));
            }

            @Override
            public void onErrorResponse(s error) {
                setValueError(true);
                BbvaUtils.showErrorDialog(MyApp.getInstance().getCurrentActivity(), getResources().getString(R.string.invalid_iban));
            }
        };
    }


    /**
     * A row with a record id never counts as empty; otherwise only the value text is checked, and
     * the alias is ignored.
     */
    public boolean isValueEmpty() {
        return !hasRecordId() && valueEditText.getText().toString().isEmpty() && valueEditText.getText().toString().isEmpty();
    }

    /**
     * A null argument leaves the existing content as it is. The value goes through setText, so on
     * IBAN rows the uppercase watcher also converts it.
     */
    public void setValues(String alias, String value, String recordId) {
        if (recordId != null) {
            this.recordId = recordId;
        }
        if (aliasEditText != null && alias != null) {
            aliasEditText.setText(alias);
        }

        if (valueEditText != null && value != null) {
            valueEditText.setText(value);
        }
    }

    public boolean hasRecordId() {
        return this.recordId != null;
    }

    /**
     * Forwards the flag only when the alias field exists.
     */
    public void setAliasError(boolean error) {
        if (aliasEditText != null && aliasEditText.getText() != null) {
            this.aliasEditText.setError(error);
        }
    }

    /**
     * Called with false on successful validation and with true from both error paths.
     */
    public void setValueError(boolean error) {
        if (valueEditText != null && valueEditText.getText() != null) {
            this.valueEditText.setError(error);
        }
    }

}
