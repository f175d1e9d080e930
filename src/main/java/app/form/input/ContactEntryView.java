/*
 * Builds one row of a contact form for a phone number or an e-mail address. The constructor
 * inflates the row layout into itself, shows or hides an index header and configures the text
 * field by type. populate fills the field and, when a stored record id is given, arms the clear
 * button, which asks for confirmation and then empties, disables and hides the row.
 * getCartaoIbanOutput turns the row into a ContactoInput, and setPickerClickListener lets the host
 * attach its own contact picker.
 */
package app.form.input;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.dadospessoais.beans.ContactoInput;
import com.rensatec.mobile.pt.util.ActionCallback;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.widget.components.MyEditText;
import com.rensatec.mobile.pt.widget.components.MyTextView;

public class ContactEntryView extends LinearLayout {
    public enum ContactType {
        PHONE, EMAIL, UNKNOWN
    }
        
	public ContactEntryView(final Context context, final ContactType type, int index) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        init(context, type, index);
    }

	private LayoutInflater inflater;
	private LinearLayout container;
	
	private int index;
	private ContactType type;
	/**
	 * Id of the stored contact this row edits; null for a new entry, and only populate ever sets
	 * it.
	 */
	private String recordId;
	private MyTextView indexView;
	private MyEditText contactField;
	private ImageButton pickerButton;
	private ImageView clearButton;

	private void init(final Context context, ContactType type, final int index) {
		inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Inflate layout
		container = (LinearLayout) inflater.inflate(R.layout.view_contact_entry, this, true);

		// Set up index header
		this.index = index;
		// The index is also kept as the view tag, so code holding only the view can read it.
		setTag(Integer.valueOf(this.index));
		indexView = (MyTextView) container.findViewById(R.id.textIndex);
		if (indexView != null) {
			// -1 marks an unnumbered row: the header is removed from the layout instead of showing
			// "-1".
			if (this.index != -1) {
				indexView.setText(String.valueOf(this.index));
			} else {
				indexView.setVisibility(View.GONE);
			}
		}
		
		this.type = type;
		// Set up entry field
		contactField = (MyEditText) container.findViewById(R.id.contact_info_entryview_number_field);
		if (contactField != null) {
			switch (type) {
			case PHONE:
				contactField.setHint(R.string.contact_info_number_hint_phone);
				// Phone rows get a numeric keyboard; e-mail rows keep the layout's input type, and
				// UNKNOWN rows get no hint.
				contactField.setInputType(InputType.TYPE_CLASS_NUMBER);
				break;
			case EMAIL:
				contactField.setHint(R.string.account_email_field);
				break;
			default:
				break;
			}
		}
		
		// Set up clear button and contact picker
		pickerButton = (ImageButton) container.findViewById(R.id.contact_info_entryview_picker);
		clearButton = (ImageView) container.findViewById(R.id.contact_info_entryview_clear);

	}
	
    public void populate(String contact, String recordId) {
        // A null recordId leaves an earlier id in place, so a row cannot be turned back into a new
        // entry.
        if(recordId != null){
            this.recordId = recordId;
        }
        
		if(contactField!=null && contact!=null){
			contactField.setText(contact);
		}
		
        // Only rows backed by a stored record get the clear action; new rows leave the button as
        // the layout defines it.
        if (recordId != null && clearButton != null) {
    		clearButton.setVisibility(View.VISIBLE);
            clearButton.setOnClickListener(new OnClickListener() {
    			
    			@Override
    			public void onClick( View v ) {
    				AppUtils.showDialogWithNeutral((Activity)container.getContext(), R.string.contact_info_empty_confirm_message, true, R.string.contact_info_empty_confirm_title, true, R.string.confirmit_button_no, new ActionCallback() {
    
    					@Override
    					public void execute() {
    						if (contactField != null) {
    							contactField.setText("");
    						}
    						
    						if (pickerButton != null) {
    							pickerButton.setEnabled(false);
    						}
    						
    						if (contactField != null) {
    							contactField.setEnabled(false);
    						}
    						
    						// Inflating with attachToRoot returns the root, so container is this
    						// view and the whole row disappears; the record id is kept, so
    						// getCartaoIbanOutput still reports the emptied record.
    						container.setVisibility(GONE);
    					}
    					
    				});
    				
    			}
    		});
        }
	}
	
	public int getIndex() {
		return index;
	}

	public String getRecordId() {
		return this.recordId;
	}

	public String getValue() {
		if (contactField != null && contactField.getText() != null) {
			return contactField.getText().toString();
		}
		return null;
	}

	public void setError(boolean hasError) {
		if (contactField != null && contactField.getText() != null) {
        	contactField.setError(hasError);
        }
	}
	
	/**
	 * Fills the phone or the e-mail slot according to the row type, mapping empty text to null.
	 */
	public ContactoInput getCartaoIbanOutput() {
		ContactoInput enderecoOut = new ContactoInput();
		
		if (contactField != null) {
	        switch(this.type) {
	        case PHONE:
				enderecoOut.setTelefone(
						(contactField == null || TextUtils.isEmpty(contactField.getText()))
						? null
						: contactField.getText().toString());
	        	break;
	        case EMAIL:
				enderecoOut.setEmail(
						(contactField == null || TextUtils.isEmpty(contactField.getText()))
						? null
						: contactField.getText().toString());
	        	break;
	        default:
	            // Unknown type
	            break;
	        }
		}
        
		if (this.getRecordId() != null) {
			enderecoOut.setRecordId(this.getRecordId());
		}
		
		// Any row with a record id returns an object, even with both values null as a cleared row
		// gives; a new row returns null unless it has a phone or an e-mail. Example: a new PHONE
		// row with text "" gives null, while a stored row with text "" gives an object carrying
		// only its id.
		if ( (getRecordId() != null)
		   || ((getRecordId() == null) && ! (enderecoOut.getTelefone() == null && enderecoOut.getEmail() == null)) ) {
			return enderecoOut;
		}

		return null;
	}

	public void setPickerClickListener( OnClickListener listener ) {
		if (pickerButton != null) {
			pickerButton.setOnClickListener(listener);
		}
	}

}
