/*
 * Builds one row of a form that edits a payment card or an IBAN together with an alias. The
 * constructor inflates the layout and sets hints by type. For IBAN rows it also adds an upper-case
 * alphanumeric input filter, an upper-casing text watcher and a focus listener. Leaving a
 * non-empty IBAN field sends an account validation request: on success the field's error mark is
 * cleared and the text is rewritten cleaned and upper-cased, and on failure the field is marked
 * and a message is shown. populate fills the fields, and getCartaoIbanOutput packs the row into a
 * ContactoInput.
 */
package app.form.input;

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

import com.android.volley.VolleyError;
import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.dadospessoais.beans.ContactoInput;
import com.rensatec.mobile.pt.transferencias.beans.TransfValidaContaOutput;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;
import com.rensatec.mobile.pt.widget.components.MyEditText;
import com.rensatec.mobile.pt.widget.components.MyTextView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.analytics.ServiceRequests;
import app.input.UpperCaseAlnumFilter;
import app.xml.cdata.StringUtils;

public class IbanCardEntryView extends LinearLayout {
    public enum EntryType {
        IBAN, CARD, UNKNOWN
    }

    public enum ErrorState {
        NO_ERROR, ALIAS_ERROR, VALUE_ERROR, BOTH_ERROR
    }
        
	public IbanCardEntryView(final Context context, final EntryType type, int index) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        init(context, type, index);
    }

	/**
	 * Success handler for the validation request. An array response is logged and still clears the
	 * error mark; an object counts only when its parsed transfer type is present, and otherwise
	 * the mark is left as it was.
	 */
	private BBVARequestListenerJSON getAccountTransfValidationListener() {
		return new BBVARequestListenerJSON() {
			@Override
			public void onResponse(JSONArray response) {
				AppLog.warning(LOG_TAG, "Unexpected response type: JSONArray");
                setValueError(false);
			}

			@Override
			public void onResponse(JSONObject response) {
				TransfValidaContaOutput beneficiaryInfo = AppUtils.parseJsonObject(response, TransfValidaContaOutput.class);
				if (beneficiaryInfo.getTipoTransf() != null) {
                    setValueError(false);
					// Set to uppercase
					if (numberField != null) {
                        // The cleaned text is kept in value and written back upper-cased; this
                        // setText passes again through the input filter and the upper-case
                        // watcher.
                        value = numberField.getText().toString();
                        value = StringUtils.sanitize(value);
                        value = StringUtils.normalize(value);
                        value = StringUtils.strip(value);

                        numberField.setText(value.toUpperCase());
					}
				}
			}

		};
	}

	private View.OnFocusChangeListener getDestinationFocusChangeListener() {
        return new OnFocusChangeListener() {
			@Override
			public void onFocusChange( View v, boolean hasFocus ) {
                // Validation runs only when focus leaves a field with text, so an emptied field
                // sends nothing and keeps its earlier error state.
                if (!hasFocus) {
                    String textContent = numberField.getText().toString();
                    if (!TextUtils.isEmpty(textContent)) {
                        requestAccountValidation(textContent);
                    }
				}
			}
		};
	}
	
	/**
	 * Both failure paths mark the number field and show the same message through the current
	 * activity; the service's code/description list only reaches the debug log.
	 */
	protected BBVARequestListenerError createErrorListener(final String action) {
		BBVARequestListenerError listener = new BBVARequestListenerError() {

			@Override
			public void onErrorResponse( VolleyError error ) {
                setValueError(true);
				// Show custom message
				AppUtils.showMessage(MyApp.getInstance().getCurrentActivity(),
						getResources().getString(R.string.transf_err_account_validation));
			}
			
			@Override
			public void onBBVAError( List<CodigoDescricao> codDescriptionList ) {
				AppLog.debug(getTAG(), "Error retrieving transaction information: " + AppUtils.joinCodes(codDescriptionList));
				codDescriptionList.isEmpty();
                setValueError(true);
				// Show custom message
				AppUtils.showMessage(MyApp.getInstance().getCurrentActivity(),
						getResources().getString(R.string.transf_err_account_validation));
			}
            
		};
		
		return listener;
	}	

	private String getTAG() {return LOG_TAG;}
	
	private LayoutInflater inflater;
	private LinearLayout container;
	
	private int index;
	private EntryType type;
    /**
     * Last cleaned IBAN text, set by the validation success handler.
     */
    private String value;
	private String recordId;
	private MyEditText numberField;
	private ImageView clearButton;
	private MyTextView indexView;
	private MyEditText aliasField;
	
	private static String LOG_TAG = "ContactBankEntryView";

	private void init(final Context context, EntryType type, final int index) {
		inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Inflate layout
		container = (LinearLayout) inflater.inflate(R.layout.view_card_iban_entry, this, true);

		// Set up index header
		this.index = index;
		this.type = type;
		indexView = (MyTextView) container.findViewById(R.id.textIndex);
		if (indexView != null) {
			// -1 marks an unnumbered row: the header is removed instead of showing "-1".
			if (this.index != -1) {
				indexView.setText(String.valueOf(this.index));
			} else {
				indexView.setVisibility(View.GONE);
			}
		}

		
		// Set up entry fields (number and alias)
		aliasField = (MyEditText) container.findViewById(R.id.contact_info_entryview_alias_field);
		if (aliasField != null) {
			switch (type) {
			case CARD:
				aliasField.setHint(R.string.contact_info_alias_hint_card);
				break;
			case IBAN:
				aliasField.setHint(R.string.contact_info_alias_hint_iban);
				break;
			default:
				break;
			}
		}
        
		numberField = (MyEditText) container.findViewById(R.id.contact_info_entryview_number_field);
		if (numberField != null) {
			switch (type) {
			case CARD:
				numberField.setHint(R.string.contact_info_number_hint_card);
				// Card numbers get a numeric keyboard and nothing else; only IBAN rows get the
				// focus validation, filter and watcher below.
				numberField.setInputType(InputType.TYPE_CLASS_NUMBER);
				break;
			case IBAN:
				numberField.setHint(R.string.contact_info_number_hint_iban);
				numberField.setOnFocusChangeListener(getDestinationFocusChangeListener());
                
                // The existing filters are copied and the upper-case filter appended, because
                // setFilters replaces the whole array and would drop limits set by the layout.
                InputFilter[] filters = numberField.getFilters();
                InputFilter[] newFilters = new InputFilter[filters.length + 1];
                System.arraycopy(filters, 0, newFilters, 0, filters.length);
                newFilters[filters.length] = new UpperCaseAlnumFilter();

                numberField.setFilters(newFilters);
                // A text class with no suggestions keeps the keyboard from proposing or
                // autocorrecting words in account codes.
                numberField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                numberField.addTextChangedListener(createUpperCaseWatcher(numberField));
				break;
			default:
				break;
			}
		}
		
		// Enable clear button capabilities
		clearButton = (ImageView) container.findViewById(R.id.contact_info_entryview_clear);
		// The clear button is shown and armed for every row, new or stored, and it clears without
		// asking for confirmation.
		if (clearButton != null) {
			setupClearButton();
		}
	}

	private void setupClearButton() {
		clearButton.setVisibility(View.VISIBLE);
		clearButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick( View v ) {
				aliasField.setText(null);
				numberField.setText(null);
			
				if (aliasField != null) {
					aliasField.setEnabled(false);
				}
				
				if (numberField != null) {
					numberField.setEnabled(false);
				}
				
				// container is this view, so the whole row disappears; the record id stays, so
				// getCartaoIbanOutput still returns an object holding that id and null values.
				container.setVisibility(GONE);
				
			}
		});
	}

    public void populate(String alias, String value, String recordId) {
        // A null recordId keeps the earlier one.
        if(recordId != null){
            this.recordId = recordId;
        }
        
		if(aliasField != null && alias != null){
			aliasField.setText(alias);
		}
		
		if(numberField != null && value != null){
			numberField.setText(value);
		}
	}

	public boolean isEmptyEntry() {
		return !hasRecordId() && numberField.getText().toString().isEmpty() && numberField.getText().toString().isEmpty();
	}

	public boolean hasRecordId() {
		return this.recordId != null;
	}

	public String getAlias() {
		if (aliasField != null && aliasField.getText() != null) {
			return aliasField.getText().toString();
		}
		return null;
	}
	
	public String getNumberValue() {
		if (numberField != null && numberField.getText() != null) {
			return numberField.getText().toString();
		}
		return null;
	}

	public String getRecordId() {
    	return recordId;
    }

	/**
	 * Fills the card slots or the IBAN slots according to the row type, with empty text as null; a
	 * null or UNKNOWN type leaves all of them empty.
	 */
	public ContactoInput getCartaoIbanOutput() {
		ContactoInput enderecoOut = new ContactoInput();
		
        if (numberField != null && this.type != null) {
            switch(this.type) {
            case CARD:
    			enderecoOut.setAliasCartao(
    					(aliasField == null || TextUtils.isEmpty(aliasField.getText()))
    					? null
    					: aliasField.getText().toString());
    			enderecoOut.setCartao(
    					(numberField == null || TextUtils.isEmpty(numberField.getText()))
    					? null
    					: numberField.getText().toString());
                break;
            case IBAN:
    			enderecoOut.setAliasIban(
    					(aliasField == null || TextUtils.isEmpty(aliasField.getText()))
    					? null
    					: aliasField.getText().toString());
    			enderecoOut.setIban(
    					(numberField == null || TextUtils.isEmpty(numberField.getText()))
    					? null
    					: numberField.getText().toString());
                break;
            default:
                // Unknown type
                break;
            }
		}
        
		if (this.getRecordId() != null) {
			enderecoOut.setRecordId(this.getRecordId());
		}

		// Any row with a record id returns an object. A new row needs a card or IBAN number, and
		// an alias alone is not enough: a new IBAN row with alias "Home" and an empty number
		// yields null.
		if ( (getRecordId() != null)
		   || ((getRecordId() == null) && ! (TextUtils.isEmpty(enderecoOut.getCartao()) && TextUtils.isEmpty(enderecoOut.getIban()))) ) {
			return enderecoOut;
		}

		return null;
	}

    public void setAliasError(boolean hasError) {
        if (aliasField != null && aliasField.getText() != null) {
            aliasField.setError(hasError);
        }
    }
    
    /**
     * Called by the validation listeners as well as by the host form.
     */
    public void setValueError(boolean hasError) {
        if (numberField != null && numberField.getText() != null) {
            numberField.setError(hasError);
        }
    }

    private void requestAccountValidation(String account) {
        final BBVARequestListenerJSON JSONListener = getAccountTransfValidationListener();
        final BBVARequestListenerError errorListener = createErrorListener("com.rensatec.mobile.pt.intent.extra.REQUEST_ACTION_ACCOUNT_BENEF");
        final String tag = getTAG();
        // The view's log tag is also passed as the request tag.
        ServiceRequests.validateAccount(JSONListener, errorListener, account, tag);
    }

    /**
     * Returns null only for a null field, which init never passes, since the IBAN branch runs only
     * after the field has been found.
     */
    private TextWatcher createUpperCaseWatcher(final MyEditText editText ) {
        if (editText != null) {
            TextWatcher watcher = new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1,
                        int arg2, int arg3) {
                    
                }
    
                @Override
                public void afterTextChanged(Editable editable) {
                    String text = editable.toString();
    
                    if (!TextUtils.isEmpty(text)) {
                        // setText calls afterTextChanged again, but that text is already
                        // upper-case, so the second pass stops here instead of looping.
                        if (!text.equals(text.toUpperCase())) {
                            // To avoid recursion, must be careful here
                            text = text.toUpperCase();
                            editText.setText(text);
                        }
                        // After every change, even an edit in the middle, the caret is moved to
                        // the end of the text.
                        editText.setSelection(editText.getText().toString().length());
                    } // text not empty
                }
    
                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                        int count) {
                    
                }
                
            };
            return watcher;
        }
        return null;
    }
}
