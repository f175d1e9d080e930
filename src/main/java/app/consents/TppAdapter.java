/*
 * Shows the consents of one third-party provider in a RecyclerView, with one row for each consent
 * of the first customer in that provider's customer list. onCreateViewHolder inflates a row, and
 * the holder looks up its text views once. onBindViewHolder then finds the consent at the holder's
 * adapter position and fills each field. It builds the accounts text by appending, for each
 * account, a line with a bold start followed by the id and description of each of that account's
 * operations. The provider output and the context are set once in the constructor and are read on
 * every bind.
 */
package app.consents;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensatec.mobile.pt.consentimentos.beans.ConsentimentosAccountOperationOutput;
import com.rensatec.mobile.pt.consentimentos.beans.ConsentimentosAccountOutput;
import com.rensatec.mobile.pt.consentimentos.beans.ConsentimentosTppCustomerConsentsOutput;
import com.rensatec.mobile.pt.consentimentos.beans.ConsentimentosTppOutput;

import com.rensatec.mobile.pt.R;

public class TppAdapter extends RecyclerView.Adapter<TppAdapter.ConsentViewHolder> {

    /**
     * Looks up each row's text views once when the row is inflated, so binding a recycled row only
     * calls setText and append.
     */
    public static class ConsentViewHolder extends RecyclerView.ViewHolder {
        public TextView rolView, idView, typeView, accountsView, frequencyView, modifiedView, expiredView, createdView;
        public ConsentViewHolder(LinearLayout v) {
            super(v);
            idView = v.findViewById(R.id.ic_consent_id);
            rolView = v.findViewById(R.id.ic_consent_rol_value);
            typeView = v.findViewById(R.id.ic_consent_type_value);
            frequencyView = v.findViewById(R.id.ic_consent_freq_value);
            createdView = v.findViewById(R.id.ic_consent_created_value);
            modifiedView = v.findViewById(R.id.ic_consent_modified_value);
            expiredView = v.findViewById(R.id.ic_consent_expired_value);
            accountsView = v.findViewById(R.id.ic_consent_accounts_value);
        }
    }

    /**
     * Only the consent list of customer index 0 is read, both for the item count and for binding.
     */
    private ConsentimentosTppOutput tppOutput;
    /**
     * Used to format the localized account, id and description strings during binding.
     */
    private Context context;

    public TppAdapter(ConsentimentosTppOutput tppOutput, Context context) {
        this.tppOutput = tppOutput;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The count comes from the first customer only. Nothing checks for a null output or an
        // empty customer list before this chain is dereferenced.
        return tppOutput.getCustomerList().get(0).getConsentList().size();
    }

    // Create new views (invoked by the layout manager)
    @NonNull
    @Override
    public TppAdapter.ConsentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout's root is cast to LinearLayout because the holder's constructor takes one, so
        // the root element of consent_item must be a LinearLayout.
        LinearLayout view = (LinearLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.consent_item, parent, false);
        return new TppAdapter.ConsentViewHolder(view);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(@NonNull TppAdapter.ConsentViewHolder holder, int position) {

        // When there is no output, nothing is written, so a recycled holder keeps the text of the
        // item it last showed.
        if(tppOutput != null) {
            // Scans every index and binds only the one equal to the holder's adapter position, so
            // at most one consent is written per call. For example, with 3 consents and position
            // 1, only i = 1 matches.
            for(int i = 0; i < getItemCount(); i++) {

                if(holder.getAdapterPosition() == i) {

                    ConsentimentosTppCustomerConsentsOutput consentOutput = tppOutput.getCustomerList().get(0).getConsentList().get(i);
                    // Null values become empty strings so a recycled row never keeps an earlier
                    // consent's text. The role and type objects themselves are dereferenced
                    // without a check.
                    holder.rolView.setText(consentOutput.getRol().getDescription() != null ? consentOutput.getRol().getDescription() : "");
                    holder.typeView.setText(consentOutput.getType().getDescription() != null ? consentOutput.getType().getDescription() : "");
                    holder.frequencyView.setText(consentOutput.getFrequencyPerDay() != null ? consentOutput.getFrequencyPerDay() : "");
                    holder.modifiedView.setText(consentOutput.getModifiedDate() != null ? consentOutput.getModifiedDate() : "");
                    holder.expiredView.setText(consentOutput.getExpiredDate() != null ? consentOutput.getExpiredDate() : "");
                    holder.createdView.setText(consentOutput.getCreatedDate() != null ? consentOutput.getCreatedDate() : "");
                    holder.idView.setText(consentOutput.getId() != null ? consentOutput.getId() : "");

                    // recycled holders still carry the text appended for an earlier item
                    holder.accountsView.setText("");

                    // Each account adds a formatted header line and then one block for each of its
                    // operations.
                    for(int j = 0; j < consentOutput.getAccountList().size(); j++) {

                        ConsentimentosAccountOutput accountOutput = consentOutput.getAccountList().get(j);
                        String accounts = context.getString(R.string.ic_consent_accounts, accountOutput.getMask() != null ? accountOutput.getMask() : "");
                        SpannableStringBuilder str = new SpannableStringBuilder(accounts);
                        // Bold covers characters 0 to 6 of the formatted string whatever the mask
                        // is, so the formatted string must be at least six characters long or
                        // setSpan throws.
                        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        holder.accountsView.append(str);
                        holder.accountsView.append("\n");

                        for(int k = 0; k < accountOutput.getOperationList().size(); k++) {

                            ConsentimentosAccountOperationOutput operationOutput = accountOutput.getOperationList().get(k);
                            // Each operation adds an id line, a line break and a description line.
                            holder.accountsView.append(context.getString(R.string.ic_consent_id, operationOutput.getId() != null ? operationOutput.getId() : ""));
                            holder.accountsView.append("\n");
                            holder.accountsView.append(context.getString(R.string.ic_consent_description, operationOutput.getDescription() != null ? operationOutput.getDescription() : ""));
                            if(k <= accountOutput.getOperationList().size()) {
                                holder.accountsView.append("\n\n");
                            }
                            else {
                                holder.accountsView.append("\n");
                            }
                        }
                    }

                }
            }
        }
    }
}
