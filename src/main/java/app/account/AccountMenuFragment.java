/*
 * Builds the action menu for one account from its fragment arguments and app-wide settings, then
 * hands the rows to the inherited action list. onViewCreated reads the account number, name and
 * four flags from the arguments, and buildActionList decides which rows to add; each row holds a
 * lambda that calls one of the private open methods. Most open methods finish the host activity
 * and then start an intent from IntentFactory for this account. The other three build a fragment,
 * give it to the host activity as its callback and finish that activity, so the host must be an
 * OperacoesContaActivity.
 */
package app.account;

import android.os.Bundle;
import android.view.View;

import app.base.BaseFragment;
import app.cardrecharge.ui.PendingRechargesFragment;
import app.debits.ui.DebitListFragment;
import app.navigation.IntentFactory;
import app.transfer.confirmation.PendingTransfersFragment;
import app.ui.list.InfoRow;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.contas.ui.OperacoesContaActivity;
import com.rensatec.mobile.pt.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout inflation and click routing come from ActionListFragment; this class only supplies the
 * rows and their actions.
 */
public class AccountMenuFragment extends ActionListFragment {

    /**
     * Filled in onViewCreated, with an empty string when the argument is absent, and passed to
     * every intent and fragment built below.
     */
    private String accountNumber;
    private String accountName;
    /**
     * The four flags default to false when missing from the arguments, so a row gated by one of
     * them stays hidden unless the caller sets it.
     */
    private boolean transferEnabled;
    private boolean paymentsEnabled;
    private boolean chargingEnabled;
    private boolean depositEnabled;

    public AccountMenuFragment() {
        setScreenTag(AccountMenuFragment.class.getSimpleName());
    }

    /**
     * Finishes the host activity, then starts the transfer-to-account intent with the number and
     * name. finish only schedules the close, so the fragment is still attached when startActivity
     * runs.
     */
    private void openAccountDetails(View v) {

        requireActivity().finish();

        startActivity(IntentFactory.createTransferToAccountIntent(
                getActivity(), accountNumber, accountName));
    }

    /**
     * Builds the pending-transfers fragment titled with the AppUtils display name and sets it as
     * the host activity's callback before finishing; no activity is started here.
     */
    private void openAccountShare(View v) {
        BaseFragment fragment = PendingTransfersFragment.newInstance(accountNumber, AppUtils.getAccountDisplayName(getActivity(), accountNumber, accountName));
        fragment.setScreenTitle(AppUtils.getAccountDisplayName(getActivity(), accountNumber, accountName));
        ((OperacoesContaActivity) requireActivity()).setCallback(fragment);
        requireActivity().finish();
    }

    /**
     * Starts the deposit subscription intent, which takes only the account number.
     */
    private void openAccountRemoval(View v) {

        requireActivity().finish();

        startActivity(IntentFactory.createDepositSubscriptionIntent(
                getActivity(), accountNumber));
    }

    /**
     * The three payment actions share createPagamentoIntent and differ only in the last three
     * booleans: this one passes (true, false, false), openTransferIn (false, false, true) and
     * openTransferSchedule (false, true, false).
     */
    private void openTransferOut(View v) {

        requireActivity().finish();
        startActivity(IntentFactory.createPagamentoIntent(
                getActivity(), accountNumber, accountName, true, false, false));
    }

    private void openTransferIn(View v) {

        requireActivity().finish();
        startActivity(IntentFactory.createPagamentoIntent(
                getActivity(), accountNumber, accountName, false, false, true));
    }

    private void openTransferSchedule(View v) {

        requireActivity().finish();
        startActivity(IntentFactory.createPagamentoIntent(
                getActivity(), accountNumber, accountName, false, true, false));
    }

    /**
     * Starts the carregamento intent for the number and name with its flag set to false.
     */
    private void openStatementRequest(View v) {

        requireActivity().finish();

        startActivity(IntentFactory.createCarregamentoIntent(
                getActivity(), accountNumber, accountName, false));
    }

    /**
     * Starts the card load intent, passing only the account number.
     */
    private void openChargeAction(View v) {

        requireActivity().finish();

        startActivity(IntentFactory.createCardLoadAccountIntent(getActivity(), accountNumber));
    }

    /**
     * Same callback hand-off as openAccountShare, but with the pending-recharges fragment.
     */
    private void openChargeShare(View v) {
        BaseFragment fragment = PendingRechargesFragment.newInstance(accountNumber, AppUtils.getAccountDisplayName(getActivity(), accountNumber, accountName));
        fragment.setScreenTitle(AppUtils.getAccountDisplayName(getActivity(), accountNumber, accountName));
        ((OperacoesContaActivity) requireActivity()).setCallback(fragment);
        requireActivity().finish();
    }

    /**
     * Passes null as the third argument, and titles the screen with the raw account name instead
     * of the display name used by the two share actions.
     */
    private void openAccountCertificate(View v) {
        BaseFragment fragment = DebitListFragment.newInstance(accountNumber, accountName, null);
        fragment.setScreenTitle(accountName);
        ((OperacoesContaActivity) requireActivity()).setCallback(fragment);
        requireActivity().finish();
    }

    /**
     * The extras become the arguments unchanged, so they must carry the keys onViewCreated reads;
     * any missing key falls back to an empty string or false.
     */
    public static AccountMenuFragment newInstance(Bundle extras) {

        AccountMenuFragment result = new AccountMenuFragment();
        result.setArguments(extras);

        return result;
    }

    /**
     * Row order follows the order of the checks. Operations access gates every row except the
     * debits and deposit rows. For example, chargingEnabled without operations access adds neither
     * charge row, while depositEnabled alone still adds the deposit row.
     */
    private void buildActionList() {

        AccountMenuFragment instance = this;

        List<InfoRow> itemList = new ArrayList<>();
        if (this.transferEnabled && MyApp.getInstance().hasOperationsAccess())
            itemList.add(new InfoRow(R.drawable.ico_beneficiary_2, R.string.subtitle_transfer_to_mine, v -> instance.openAccountDetails(v)));
       // Depends only on app-wide settings, not on any flag from the arguments.
       if (MyApp.getInstance().isSharedTransfersEnabled()  && MyApp.getInstance().hasOperationsAccess())
            itemList.add(new InfoRow(R.drawable.ico_share, R.string.subtitle_transfer_to_mine_shared, v -> instance.openAccountShare(v)));
        // This one block adds four rows: new payment, new transfer, scheduled transfer and
        // statement request.
        if (this.paymentsEnabled &&MyApp.getInstance().hasOperationsAccess()) {
            itemList.add(
                    new InfoRow(R.drawable.ico_payment, R.string.text_account_new_payment, v -> instance.openTransferOut(v)));
                MyApp.isEnterpriseUser();

                itemList.add(new InfoRow(R.drawable.ico_expenses, R.string.text_account_new_transfer, v -> instance.openTransferIn(v)));
            itemList.add(
                    new InfoRow(R.drawable.ico_schedule, R.string.text_account_scheduled_transfer, v -> instance.openTransferSchedule(v)));
                itemList.add(
                        new InfoRow(R.drawable.ico_income, R.string.text_account_ask_statement, v -> instance.openStatementRequest(v)));

        }
        if (this.chargingEnabled && MyApp.getInstance().hasOperationsAccess()) {
            itemList.add(new InfoRow(R.drawable.ico_charging, R.string.cards_single_charge, v -> instance.openChargeAction(v)));
            // The shared-charge row needs chargingEnabled, operations access and the app-wide
            // shared charges setting together.
            if (MyApp.getInstance().isSharedChargesEnabled()) {
                itemList.add(new InfoRow(R.drawable.ico_charging, R.string.subtitle_card_charge_shared, v -> instance.openChargeShare(v)));

            }
        }
        // Depends only on the app-wide debits setting, not on an account flag or on operations
        // access.
        if (MyApp.getInstance().isDebitsEnabled())
            itemList.add(new InfoRow(R.drawable.ico_certificate, R.string.cards_certificate, v -> instance.openAccountCertificate(v)));
        if (this.depositEnabled)
            itemList.add(new InfoRow(R.drawable.ico_deposit, R.string.text_account_deposit, v -> instance.openAccountRemoval(v)));

        // Gives the rows to a new adapter; with no row added, the menu is empty.
        setupActionList(itemList);
    }

    /**
     * Stores the number, name and three flags under the same keys as the arguments; onViewCreated
     * reads the arguments, not this bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        savedInstanceState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_ACCOUNT", accountNumber);
        savedInstanceState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", accountName);
        savedInstanceState.putBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSFER", transferEnabled);
        savedInstanceState.putBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_PAYMENTS", paymentsEnabled);
        savedInstanceState.putBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_CHARGING", chargingEnabled);

        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // When the fragment is not attached or has no view, the fields keep their defaults and no
        // list is built.
        if (getActivity() != null && getView() != null) {

            // The overlay is shown and hidden within one synchronous call, since building the list
            // sends no request.
            showProgressOverlay();

            accountNumber = requireArguments().getString("com.rensatec.mobile.pt.intent.extra.EXTRA_ACCOUNT", "");
            accountName = requireArguments().getString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", "");
            transferEnabled = requireArguments().getBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSFER", false);
            paymentsEnabled = requireArguments().getBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_PAYMENTS", false);
            chargingEnabled = requireArguments().getBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_CHARGING", false);
            depositEnabled = requireArguments().getBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_DEPOSIT", false);

            buildActionList();

            hideProgressOverlay();
        }
    }
}
