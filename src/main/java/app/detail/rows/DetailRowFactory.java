/*
 * Static constructors for each detail row kind, returning them as DetailRow so callers need not
 * know the concrete classes.
 */
package app.detail.rows;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.rensatec.mobile.pt.util.LoadState;

public class DetailRowFactory {

    public static DetailRow createAccountRow(String title, String subtitle, String accountId) {
        return new AccountRow(title, subtitle, accountId);
    }

    public static DetailRow createChildRow(String title, String subtitle) {
        return new ChildRow(title, subtitle);
    }

    public static DetailRow createTitularesRow(String title, String subtitle) {
        return new TitularesRow(title, subtitle);
    }

    /**
     * The second argument is shown as the row's value text.
     */
    public static DetailRow createActionRow(String title, String iban, int actionIcon, View.OnClickListener listener) {
        return new ActionRow(title, iban, actionIcon, listener);
    }

    public static DetailRow createMessageRow(LoadState state, Fragment fragment) {
        return new MessageRow(state, fragment);
    }

    public static DetailRow createHeaderRow(int title) {
        return new HeaderRow(title);
    }

    /**
     * Email and SMS send rows share one class, and the type passed here decides what a click on
     * the row does.
     */
    public static DetailRow createSendEmailRow(Activity activity, String email) {
        return new SendRow(activity, email, DetailRow.DetailRowType.DETAIL_ENTRY_SEND_EMAIL);
    }

    /**
     * The SMS row carries NIB, IBAN and BIC, which its click handler joins into one shared text.
     */
    public static DetailRow createSendSmsRow(Activity activity, String nib, String iban, String bic) {
        return new SendRow(activity, nib, iban, bic, DetailRow.DetailRowType.DETAIL_ENTRY_SEND_SMS);
    }
}
