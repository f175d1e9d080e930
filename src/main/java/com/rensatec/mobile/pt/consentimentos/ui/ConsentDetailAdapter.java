/*
 * Shows each consent of the first customer in a ConsentimentosTppOutput as one RecyclerView row.
 * The fragment passes the whole TPP output and a Context to the constructor. getItemCount counts
 * the consents of customer 0, and onBindViewHolder fills one inflated row per index with that
 * consent's role, type, daily frequency, dates and id, plus a text block listing each account and
 * its operations. The Context is used only to format string resources for that account block, and
 * null text fields are shown as empty strings.
 */
package com.rensatec.mobile.pt.consentimentos.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.consentimentos.beans.ConsentimentosAccountOperationOutput;
import com.rensatec.mobile.pt.consentimentos.beans.ConsentimentosAccountOutput;
import com.rensatec.mobile.pt.consentimentos.beans.ConsentimentosTppCustomerConsentsOutput;
import com.rensatec.mobile.pt.consentimentos.beans.ConsentimentosTppCustomerOutput;
import com.rensatec.mobile.pt.consentimentos.beans.ConsentimentosTppOutput;

public class ConsentDetailAdapter extends RecyclerView.Adapter<ConsentDetailAdapter.ConsentViewHolder> {

    /**
     * This is the source of all rows; each row is read as
     * getCustomerList().get(0).getConsentList().get(index).
     */
    private ConsentimentosTppOutput tppOutput;
    /**
     * Used only to resolve the formatted label strings in onBindViewHolder.
     */
    private Context context;

    public ConsentDetailAdapter(ConsentimentosTppOutput consent, Context c) {
        tppOutput = consent;
        context = c;
    }

    /**
     * Provide a reference to the views for each data item
     * Complex data items may need more than one view per item, and
     * you provide access to all the views for a data item in a view holder
     */
    public static class ConsentViewHolder extends RecyclerView.ViewHolder {
        public TextView identificationView;
        public TextView typeView;
        public TextView statusView;
        public TextView limitDayView;
        public TextView creationView;
        public TextView modificationView;
        public TextView expirationView;
        public TextView accountInfoView;

        /**
         * All eight text views are looked up once per inflated row, so each bind only sets text;
         * the ids come from fragment_consentimento_detail_recycler.
         */
        public ConsentViewHolder(LinearLayout v) {
            super(v);
            identificationView = v.findViewById(R.id.consent_identification);
            typeView = v.findViewById(R.id.consent_type);
            statusView = v.findViewById(R.id.consent_status);
            limitDayView = v.findViewById(R.id.consent_limitday);
            creationView = v.findViewById(R.id.consent_creation);
            modificationView = v.findViewById(R.id.consent_modification);
            expirationView = v.findViewById(R.id.consent_expiration);
            accountInfoView = v.findViewById(R.id.consent_account_info);
        }
    }

    /**
     * Create new views (invoked by the layout manager)
     */
    @Override
    public ConsentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view
        LinearLayout v = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_consentimento_detail_recycler, parent, false);

        // The cast above requires the root of fragment_consentimento_detail_recycler to be a
        // LinearLayout, which is the type this holder's constructor takes.
        return new ConsentViewHolder(v);
    }

    /**
     * Replace the contents of a view (invoked by the layout manager)
     */
    @Override
    public void onBindViewHolder(ConsentViewHolder holder, int position) {
        int i;
        // With no TPP output nothing is written, so a recycled holder keeps its earlier text.
        if (tppOutput != null) {
            for (i = 0; i < getItemCount(); i++) {
                // The loop visits every index but binds only the one equal to holder.j(), so each
                // call fills at most one consent; for example, with three consents and holder.j()
                // returning 1, only the second consent is read.
                if (holder.j() == i) {
                    final ConsentimentosTppCustomerConsentsOutput consentOutput = tppOutput.getCustomerList().get(0).getConsentList().get(i);
                    // Role and type descriptions go to the type and status views respectively;
                    // getRol() and getType() are dereferenced without a null check, so each
                    // consent must carry both.
                    holder.typeView.setText(consentOutput.getRol().getDescription() != null ? consentOutput.getRol().getDescription() : "");
                    holder.statusView.setText(consentOutput.getType().getDescription() != null ? consentOutput.getType().getDescription() : "");
                    holder.limitDayView.setText(consentOutput.getFrequencyPerDay() != null ? consentOutput.getFrequencyPerDay() : "");
                    holder.modificationView.setText(consentOutput.getModifiedDate() != null ? consentOutput.getModifiedDate() : "");
                    holder.expirationView.setText(consentOutput.getExpiredDate() != null ? consentOutput.getExpiredDate() : "");
                    holder.creationView.setText(consentOutput.getCreatedDate() != null ? consentOutput.getCreatedDate() : "");
                    holder.identificationView.setText(consentOutput.getId() != null ? consentOutput.getId() : "");

                    ConsentimentosAccountOutput accountOutput;
                    ConsentimentosAccountOperationOutput operationOutput;
                    SpannableStringBuilder consentText;
                    // Account and operation text is appended to accountInfoView rather than set,
                    // after clearing any text left from a previous bind of this holder.
                    holder.accountInfoView.setText("");
                    // Each account produces one block: a bold account label line, then for each
                    // operation an id line and a description line followed by a blank line.
                    for (int j = 0; j < consentOutput.getAccountList().size(); j++) {
                        accountOutput = consentOutput.getAccountList().get(j);
                        consentText = new SpannableStringBuilder(context.getString(R.string.consentimentos_details_label_conta, accountOutput.getMask() != null ? accountOutput.getMask() : ""));
                        // This bolds the first six characters of the formatted
                        // consentimentos_details_label_conta text, so that string, with the mask
                        // inserted, must be at least six characters long.
                        consentText.setSpan(new StyleSpan(Typeface.BOLD), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.accountInfoView.append(consentText);
                        holder.accountInfoView.append("\n");
                        for (int y = 0; y < accountOutput.getOperationList().size(); y++) {
                            operationOutput = accountOutput.getOperationList().get(y);
                            holder.accountInfoView.append(context.getString(R.string.consentimentos_details_account_id, operationOutput.getId() != null ? operationOutput.getId() : ""));
                            holder.accountInfoView.append("\n");
                            holder.accountInfoView.append(context.getString(R.string.consentimentos_details_account_description, operationOutput.getDescription() != null ? operationOutput.getDescription() : ""));
                            if (y <= accountOutput.getOperationList().size()) {
                                holder.accountInfoView.append("\n" + "\n");
                            } else {
                                holder.accountInfoView.append("\n");
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the first customer's consents are counted, so tppOutput must be non-null and hold at
     * least one customer before the adapter is attached.
     */
    @Override
    public int getItemCount() {
        return tppOutput.getCustomerList().get(0).getConsentList().size();
    }
}
