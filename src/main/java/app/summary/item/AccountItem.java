/*
 * Turns one account record into a summary-list row. The constructor precomputes the title,
 * subtype, formatted amount, colour and empty-tab note into the fields that DetailItem.bindView
 * renders. This class adds a subtype line that is shown only when the account has an amount.
 * Tapping the row opens the account detail screen and passes along any verification filter found
 * in the hosting activity's intent. openAccountDetails instead opens the pending-transfers screen
 * for the same account.
 */
package app.summary.item;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

import app.account.AccountDetailFragment;
import app.base.BaseFragment;
import app.navigation.FragmentNavigator;
import app.transfer.confirmation.PendingTransfersFragment;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.contas.beans.ContaOutput;
import com.rensatec.mobile.pt.util.AppUtils;
import vop.model.VopVerificationData;

/**
 * Extends DetailItem and implement his behaviour on his implemented abstract methods.
 */

public class AccountItem extends DetailItem {

    private ContaOutput account;
    /**
     * Set once in the constructor, so the colour choice and bindView agree on whether an amount
     * exists.
     */
    private boolean hasValue = false;
    private String subType;

    public AccountItem(ContaOutput account, Fragment fragment, int margin) {
        super(margin);
        this.account = account;
        // A null amount hides the subtype line in bindView and keeps the text colour normal.
        this.hasValue = (account.getValor() != null);
        // Falls back to the account number when the description is null or empty.
        this.title = !TextUtils.isEmpty(account.getDescritivo()) ? account.getDescritivo() : account.getNumeroConta();
        // A missing subtype becomes an empty string, so setText in bindView never receives null.
        this.subType = !TextUtils.isEmpty(account.getSubTipo()) ? account.getSubTipo() : "";
        this.value = AppUtils.formatAmountTwoDecimals(account.getValor());
        // Red only when the amount is present and negative: -12.50 has signum -1 and picks
        // negativeText. The hasValue check comes first, so a null amount never reaches signum.
        this.textColor = fragment.getResources().getColor(hasValue && account.getValor().signum() == -1 ?
                R.color.negativeText : R.color.normalText);
        // The empty-tab message is always stored as the note; DetailItem.bindView shows it when
        // the holder has a note view and the text is not empty.
        this.note = fragment.getString(R.string.save_account_tab_empty_message);
    }

    @Override
    public ItemType getType() {
        return ItemType.AGGREGATED_INFO_CHILD_ENHANCED;
    }

    @Override
    public void bindView(ItemViewHolder holder, View v, ViewGroup parent, BaseAdapter adapter, Fragment fragment) {
        super.bindView(holder, v, parent, adapter, fragment);

        // With no amount the subtype line is removed from the layout (GONE) rather than just
        // hidden.
        holder.subtitle.setVisibility(!hasValue ? View.GONE : View.VISIBLE);
        holder.subtitle.setText(subType);

        holder.root.setBackgroundResource(R.drawable.bg_aggregated_item_parents);
    }

    @Override
    public void performAction(Activity activity) {
        VopVerificationData filter = null;

        // The intent may carry no extras; then filter stays null and the detail fragment receives
        // null.
        Bundle extras = activity.getIntent().getExtras();
        if (extras != null) {
            // The cast expects the value under this key to be a VopVerificationData.
            filter = (VopVerificationData) extras.getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_FILTER");
        }


        // Passes the raw description, not the account-number fallback used for the title, so the
        // description argument may be null here.
        final BaseFragment fragment = AccountDetailFragment.newInstance(account.getNumeroConta(), account.getDescritivo(), filter);
        fragment.setScreenTitle(AppUtils.getAccountLabel(activity, account));
        FragmentNavigator.showFragment(activity, fragment);
    }

    /**
     * Opens the pending-transfers screen, not the detail screen. The account label is used both as
     * an argument and as the screen title.
     */
    public void openAccountDetails(Activity activity) {
        final BaseFragment fragment = PendingTransfersFragment.newInstance(account.getNumeroConta(), AppUtils.getAccountLabel(activity, account));
        fragment.setScreenTitle(AppUtils.getAccountLabel(activity, account));
        FragmentNavigator.showFragment(activity, fragment);
    }
}
