/*
 * Clickable row that either shares an account's NIB, IBAN and BIC as text or opens a dialog for an
 * email address, depending on the type given at construction. bindViews only registers the row
 * itself as the view's click listener. onClick then does the work using the view's context and the
 * activity held since construction. Each constructor fills only its own fields, leaving the others
 * null.
 */
package app.detail.rows;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.navigation.IntentFactory;
import app.ui.fragments.AccountNibDialog;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.AppUtils;

public class SendRow extends DetailRow implements View.OnClickListener {

    private Activity activity;
    private String nib;
    private String iban;
    private String bic;
    private String email;
    private DetailRowType type;

    public SendRow(Activity activity, String email, DetailRowType type) {
        this.activity = activity;
        this.email = email;
        this.type = type;
    }

    public SendRow(Activity activity, String nib, String iban, String bic, DetailRowType type) {
        this.nib = nib;
        this.iban = iban;
        this.bic = bic;
        this.activity = activity;
        this.type = type;
    }

    public DetailRow.DetailRowType getRowType() {
        // Any type other than SMS is reported as the email type.
        switch (type) {
            case DETAIL_ENTRY_SEND_SMS:
                return DetailRowType.DETAIL_ENTRY_SEND_SMS;
            case DETAIL_ENTRY_SEND_EMAIL:
                return DetailRowType.DETAIL_ENTRY_SEND_EMAIL;
            default:
                return DetailRowType.DETAIL_ENTRY_SEND_EMAIL;
        }
    }

    public void bindViews(final DetailViewHolder holder,
                             View convertView,
                             ViewGroup parent,
                             BaseAdapter adapter, Fragment fragment) {

        convertView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getContext() == null) {
            return;
        }

        // The text is built for both types but used only by the SMS branch; for an email row the
        // three values are null and would print as "null".
        String message = "NIB: " + nib + "\n" +
                "IBAN: " + iban + "\n" +
                "BIC: " + bic;

        switch (type) {
            case DETAIL_ENTRY_SEND_SMS:
                Intent sendIntent = IntentFactory.createShareTextIntent(message, v.getContext());
                // When no app can handle the share intent, an error message is shown through the
                // activity instead of starting it.
                if (AppUtils.isIntentResolvable(sendIntent)) {
                    v.getContext().startActivity(sendIntent);
                } else {
                    AppUtils.showMessage(activity, v.getContext().getString(R.string.error_no_services));
                }
                break;
            case DETAIL_ENTRY_SEND_EMAIL:
                // The cast requires the activity given to the constructor to be a
                // FragmentActivity.
                AccountNibDialog.show((FragmentActivity) activity, email);
                break;
        }

    }

}
