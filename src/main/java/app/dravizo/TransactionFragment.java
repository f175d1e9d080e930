package app.dravizo;

import app.analytics.ServiceRequests;
import app.base.BaseFragment;
import app.contacts3.ItemClickListener;
import app.navigation.FragmentNavigator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.android.volley.VolleyError;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.transferencias.beans.InfoTransfInicialOutput;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.ScheduleType;
import com.rensatec.mobile.pt.util.TransactionCategory;
import com.rensatec.mobile.pt.util.TransactionType2;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;
import com.rensatec.mobile.pt.widget.components.AmountEditText;
import com.rensatec.mobile.pt.widget.components.MySpinner;
import com.rensatec.mobile.pt.widget.components.MySwitch;
import com.rensatec.mobile.pt.widget.components.MyTextView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Transaction generic.
 */
public abstract class TransactionFragment extends BaseFragment implements
        ItemClickListener {

    /**
     * Null until setupResultLauncher runs from onViewCreated, so it is only usable once the view
     * exists.
     */
    public ActivityResultLauncher<Intent> resultLauncher;

    protected Bundle extras;

    /**
     * Indicate the transferInfo response state
     */
    protected boolean requestInProgress = false;

    /**
     * Indicate the transfer type
     */
    protected ScheduleType scheduleType = ScheduleType.SCHEDULE_TYPE_TODAY;

    /**
     * Transaction title on action bar (can be overriden)
     */
    protected String title;

    /**
     * Transaction title res id (can be overriden)
     */
    protected int titleResId;

    /**
     * Account number.
     */
    protected String accountNumber;

    /**
     * Transaction id.
     */
    protected String transactionId;

    protected boolean isScheduled;

    /**
     * Transfer information
     */
    protected InfoTransfInicialOutput transferInfo;

    /**
     * Only RESULT_OK acts here; cancelled or any other result leaves this screen as it is.
     */
    private void handleResult(final ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            requireActivity().finish();
        }
    }

    /**
     * Shows the progress overlay and then calls {@link #onTransactionInfoFailed()}.
     */
    protected void setupViews() {
        showProgressOverlay();
        // The failure handler runs with the overlay already showing, so hiding it is left to that
        // handler.
        onTransactionInfoFailed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs only on first creation with extras set; a missing type key falls back to UNKNOWN,
        // and an out-of-range int makes the values() lookup throw. titleResId must name a valid
        // string, since it stays the title for types with no case below.
        if ((savedInstanceState == null) && (extras != null)) {

            // read information from the params
            final TransactionCategory type = TransactionCategory.values()[extras.getInt("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE",
                    TransactionCategory.UNKNOWN.ordinal())];

            // set fragment title
            title = getString(titleResId);

            // establish the transaction flow depending on the type
            switch (type) {
                case TRANSFERENCIA:

                    // set action bar title
                    title = getString(R.string.transfer_transaction_title);

                    break;
                case PAGAMENTO:

                    // set action bar title
                    title = getString(R.string.payment_transaction_title);

                    break;
                case CARREGAMENTO:

                    // set action bar title
                    title = getString(R.string.loading_transaction_title);

                    break;
                case CARREGAMENTO_CARTOES:
                    // set title
                    title = getString(R.string.loading_cards_transaction_title);

                    break;
                case FUND_SUBSCRIPTION:
                    // set title
                    title = getString(R.string.investments_fund_subscription);

                    break;
                case TRADE:
                    // set title
                    title = getString(R.string.investments_fund_trade);
                    break;
                case DEPOSIT_SUBSCRIPTION:

                    // set title
                    title = getString(R.string.deposit_subscription);

                    break;
                case DEPOSIT_MOBILIZATION:

                    // set title
                    title = getString(R.string.deposit_mobilization);

                    break;
                case UNKNOWN:
                    // wrong fragment type
                    AppLog.warning(getScreenTag(), "Unexpected TransactionFragment type! Finishing activity");
                    // Calls the base back handling, not this class's override, so no generic error
                    // dialog appears. The return also skips setting the action bar title.
                    super.consumeBackPress();
                    return;
                // Types without a case keep the title taken from titleResId.
                default:
                    break;
            }

            // The title reaches the action bar only on first creation, not when restored from
            // saved state.
            FragmentNavigator.setActionBarTitle(getActivity(), title);

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering here keeps registration before the fragment starts; each new view registers
        // a fresh callback.
        setupResultLauncher();
    }

    /**
     * Create info response listener.
     */
    protected BBVARequestListenerJSON createInfoResponseListener() {
        // A null parse result means the response did not map to InfoTransfInicialOutput. The
        // overlay is hidden only on that path; on success it stays up for onTransactionInfoLoaded.
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(final JSONObject response) {
                // parse JSONObject result
                transferInfo = AppUtils.parseJsonObject(
                        response, InfoTransfInicialOutput.class);

                // check if we have all the info required to start the transaction
                if (transferInfo != null) {

                    onTransactionInfoLoaded();

                } else {
                    // clear progress
                    hideProgressOverlay();

                    // show server error
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            // An array reply is only logged; the overlay and requestInProgress are left unchanged.
            @Override
            public void onResponse(final JSONArray response) {
                // this is not valid here
                AppLog.warning(screenTag, "Unexpected response type: JSONArray");
            }
        };
    }

    /**
     * Create a default error listener.
     */
    protected BBVARequestListenerError createDefaultErrorListener() {
        // With the default action, the account-beneficiary branch in onErrorResponse never runs.
        return createErrorListener("com.rensatec.mobile.pt.intent.extra.REQUEST_ACTION_DEFAULT");
    }

    /**
     * Create an error listener. This should set up the listeners for error handling and the
     * appropriate error action.
     *
     * @param action the action to set up
     */
    @SuppressWarnings("WeakerAccess")
    protected BBVARequestListenerError createErrorListener(final String action) {
        return new BBVARequestListenerError() {
            @Override
            public void onBBVAError(final List<CodigoDescricao> codes) {
                // codes must be non-null: an empty list shows the action dialog and a non-empty
                // one shows the code list.
                AppLog.debug(getScreenTag(), String.format("Error retrieving transaction information: %s",
                        AppUtils.joinCodes(codes)));
                requestInProgress = false;
                // show error codes, if any
                if (!codes.isEmpty()) {
                    AppUtils.showCodeList(getActivity(), codes);
                } else {
                    // add the action specific to this fragment
                    AppUtils.showActionDialog(getActivity(), TransactionFragment.this);
                }
                // Only the first code's description is compared, exactly and case-sensitively. The
                // four views must exist in the current layout.
                if (getView() != null && !codes.isEmpty() && codes.get(0).getDescricao().equals("IBAN FORA DO AMBITO SEPA")) {
                    ((MyTextView) getView().findViewById(R.id.etTransactionReference)).setText(getString(R.string.num_transaction_hint));
                    ((MyTextView) getView().findViewById(R.id.tv_transaction_ref)).setText("");
                    ((LinearLayout) getView().findViewById(R.id.switch_enabled)).setVisibility(View.VISIBLE);
                    ((MySwitch) getView().findViewById(R.id.switch_number_ref)).setEnabled(false);
                }
                // Only periodic transfer screens hide this view. The null check covers layouts
                // that lack it.
                if (getView() != null && TransactionFragment.this instanceof PeriodicTransferFragment) {
                    final MyTextView scrollViewLayout = getView().findViewById(R.id.scrollViewLayout);
                    if (null != scrollViewLayout) {
                        scrollViewLayout.setVisibility(View.INVISIBLE);
                    }

                }

                // The overlay is hidden last on every business-error path.
                hideProgressOverlay();
            }

            @Override
            public void onErrorResponse(final VolleyError error) {
                AppUtils.handleRequestError(error, getActivity(), screenTag);

                AppUtils.showActionButton(getActivity(), TransactionFragment.this, action);
                hideProgressOverlay();
                // Only the account-beneficiary action clears requestInProgress on a network error;
                // other actions keep its value.
                if (action.equalsIgnoreCase("com.rensatec.mobile.pt.intent.extra.REQUEST_ACTION_ACCOUNT_BENEF")) {
                    requestInProgress = false;

                    if (getView() != null) {
                        getView().findViewById(R.id.loading_account_error_dialog).setVisibility(View.GONE);
                    }
                }
            }
        };
    }

    /**
     * Indicate if the transaction is scheduled
     *
     * @return true if the transaction is scheduled, false otherwise
     */
    public boolean isScheduledTransaction() {
        // Only SCHEDULE_TYPE_SCHEDULED counts, so the default TODAY gives false; the isScheduled
        // field is not consulted.
        return scheduleType == ScheduleType.SCHEDULE_TYPE_SCHEDULED;
    }

    /**
     * Request transaction info so we can start the operation. The {@link
     * #onTransactionInfoLoaded()} method will be called when the information is
     * loaded
     *
     * @param transactionType2 the transaction type to load the info for
     */
    @SuppressWarnings("SameParameterValue")
    protected void requestTransactionInfo(final TransactionType2 transactionType2) {
        // request transaction info
        ServiceRequests.fetchInitialTransfer(
                createInfoResponseListener(),
                createDefaultErrorListener(),
                transactionType2,
                getScreenTag());

    }

    /**
     * Each call registers another callback and replaces the stored launcher.
     */
    public void setupResultLauncher(){
        resultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                (ActivityResult result) -> {
                    handleResult(result);
                });
    }

    /**
     * Bind the amount EditText to the scheduling type spinner
     *
     * @param amount the EditText containing the amount value
     * @param spinner the spinner containing the scheduling type
     */
    public void bindAmountSpinner(AmountEditText amount, MySpinner spinner){
        // isScheduledTransaction() is read once, when this is called.
        amount.updateSpinnerHint(spinner, isScheduledTransaction());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The sliding menu is closed on every resume, not only the first.
        FragmentNavigator.closeSlidingMenu(getActivity());
    }


    /**
     * Called when the transaction info was loaded.
     */
    protected abstract void onTransactionInfoLoaded();

    /**
     * Called from setupViews while the progress overlay is showing.
     */
    protected abstract void onTransactionInfoFailed();

    @Override
    public boolean consumeBackPress() {
        // Back is always consumed and shows a generic error; the UNKNOWN path in onCreate uses the
        // base handling instead.
        AppUtils.showGenericError(getActivity());
        return true;
    }
}
