/*
 * Base for transaction screens: on a fresh create it picks the action-bar title from the
 * transaction type stored in the arguments field, and it gives subclasses shared request and error
 * handling. A subclass implements loadScreen and can call requestTransactionInfo, whose JSON
 * listener parses the reply into initialInfo and then calls the subclass's onInitialInfoReceived.
 * Error listeners show dialogs and hide the progress bar. refresh shows the progress bar and runs
 * loadScreen again. Back presses open an exit confirmation, and an OK result from a child activity
 * finishes the host activity.
 */
package com.rensatec.mobile.pt.transaction.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import b.a.a.s;

import com.rensatec.mobile.pt.BaseFragment;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.beneficiarios.model.BeneficiarioSelectionListener;
import com.rensatec.mobile.pt.transferencias.beans.InfoTransfInicialOutput;
import com.rensatec.mobile.pt.util.AppLogger;
import com.rensatec.mobile.pt.util.BbvaUtils;
import com.rensatec.mobile.pt.util.OperationKind;
import com.rensatec.mobile.pt.util.ScheduleType;
import com.rensatec.mobile.pt.util.TransactionType;
import com.rensatec.mobile.pt.util.navigation.ScreenNavigator;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;
import com.rensatec.mobile.pt.util.network.requests.ServerRequests;
import com.rensatec.mobile.pt.widget.components.AmountEditText;
import com.rensatec.mobile.pt.widget.components.MySpinner;
import com.rensatec.mobile.pt.widget.components.MyTextView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AbstractTransactionFragment extends BaseFragment implements BeneficiarioSelectionListener{

    /**
     * Cleared by the error listeners: on every server error list, but on a network error only for
     * the account-beneficiary action.
     */
    protected boolean requestPending = false;
    /**
     * Starts as today; isScheduled checks it against SCHEDULE_TYPE_SCHEDULED, and
     * bindAmountSpinner passes that result to the amount hint.
     */
    protected ScheduleType scheduleType = ScheduleType.SCHEDULE_TYPE_TODAY;
    /**
     * Read in onCreate instead of getArguments(), so it must be assigned before onCreate runs,
     * otherwise no title is set.
     */
    protected Bundle arguments;
    /**
     * Passed to getString in onCreate whenever arguments is non-null on a fresh create, so it must
     * then hold a valid string resource id; it stays as the title for types that reach the default
     * branch.
     */
    protected int defaultTitleRes;
	protected String titleText;
    protected String requestTag;
    protected String requestAction;
    /**
     * Filled by the initial-info listener; it is null when the response could not be parsed.
     */
    protected InfoTransfInicialOutput initialInfo;
    protected boolean loading;

	@Override
	public boolean isBackHandled() {
		// Always returns true, so the back press is consumed and the confirmation dialog decides
		// what happens next.
		BbvaUtils.showExitConfirmation(getActivity());
        return true;
	}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ScreenNavigator.disableSlidingMenu(getActivity());

    }

    protected void refresh()
    {
        // The progress bar is shown before loading; the error listeners hide it, and on success
        // hiding it is left to the subclass.
        showProgressBar();
        loadScreen();
    }

    /**
     * Generic initial transfer information listener.
     */
    protected BBVARequestListenerJSON createInitialInfoListener()
    {
        return new BBVARequestListenerJSON()
        {
            @Override
            public void onResponse(JSONObject response)
            {
                // A null parse result is treated as a failure, so onInitialInfoReceived only ever
                // runs with a non-null initialInfo.
                initialInfo = BbvaUtils.parseJsonObject(response, InfoTransfInicialOutput.class);
                if (initialInfo != null)
                    onInitialInfoReceived();
                else
                {
                    hideProgressBar();
                    BbvaUtils.showGenericErrorDialog(getActivity());
                }
            }

            @Override
            public void onResponse(JSONArray response)
            {
                // not expected
                AppLogger.warning(screenName, "Unexpected response type: JSONArray");
            }
        };
    }


    protected abstract void onInitialInfoReceived();


    /**
     * Generic error listener. Always uses the default action.
     */
    protected BBVARequestListenerError createDefaultErrorListener()
    {
        // Only the network-error branch uses the action, handing it to the retry dialog and
        // comparing it with the account-beneficiary action.
        return createErrorListener("com.rensatec.mobile.pt.intent.extra.REQUEST_ACTION_DEFAULT");
    }

    /**
     * Generic error listener. Always uses the provided action.
     */
    protected BBVARequestListenerError createErrorListener(final String action)
    {
        return new BBVARequestListenerError()
        {
            @Override
            public void onBBVAError(List<CodigoDescricao> response)
            {
                AppLogger.debug(getScreenName(), "Error retrieving transaction information: " + BbvaUtils.joinDescriptions(response));

                requestPending = false;

                // A non-empty list shows the server's messages; an empty list falls back to the
                // default retry dialog bound to this fragment.
                if (!response.isEmpty())
                    BbvaUtils.showErrorList(getActivity(), response);
                else
                    BbvaUtils.showDefaultRetryDialog(getActivity(), AbstractTransactionFragment.this);

                // The view can be gone if the response arrives after onDestroyView, so the layout
                // is only touched while it exists.
                if (getView() != null)
                {
                    // only plan screens show the end-of-plan info
                    final Fragment fragment = AbstractTransactionFragment.this;
                    if (fragment instanceof TransactionPlanFragment)
                    {
                        // findViewById returns null when the layout has no such id, hence the null
                        // check before hiding it.
                        final TextView valorPlan = (MyTextView) getView().findViewById(R.id.info_fim_plano);
                        if (valorPlan != null)
                            valorPlan.setVisibility(MyTextView.INVISIBLE);
                    }
                }

                hideProgressBar();
            }

            @Override
            public void onErrorResponse(s error)
            {
                BbvaUtils.showNetworkError(error, getActivity(), screenName);
                // The retry dialog receives the same action string that was passed to
                // createErrorListener.
                BbvaUtils.showRetryErrorDialog(getActivity(), AbstractTransactionFragment.this, action);

                hideProgressBar();

                // Only this action clears requestPending and hides the transfer-type field on a
                // network failure; for any other action the flag keeps its value.
                if (action.equalsIgnoreCase("com.rensatec.mobile.pt.intent.extra.REQUEST_ACTION_ACCOUNT_BENEF"))
                {
                    requestPending = false;
                    if (getView() != null) getView().findViewById(R.id.tipo_transferencia).setVisibility(MyTextView.GONE);
                }
            }
        };
    }




	public boolean isScheduled() {
		return scheduleType == ScheduleType.SCHEDULE_TYPE_SCHEDULED;
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Any OK result finishes the host activity, whatever the requestCode, before the
        // superclass handles the result.
        if (resultCode == Activity.RESULT_OK) getActivity().finish(); //back from child activity, bye!
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Abstract method that should be overriden to load transaction-specific information.
     */
    protected abstract void loadScreen();

    protected void requestTransactionInfo(OperationKind operationKind)
    {
        final BBVARequestListenerJSON listener = createInitialInfoListener();
        final BBVARequestListenerError errListener = createDefaultErrorListener();
        // Success goes to the parsed-info listener and failure to the default-action error
        // listener.
        ServerRequests.initiateTransfer(listener, errListener, operationKind, getScreenName());
    }

	public void bindAmountSpinner(final AmountEditText valorTransferencia, final MySpinner spinner) {
		valorTransferencia.updateHint(spinner, isScheduled());
	}

    // Transaction Title Update

    // Override onCreate and setup a title according to the transaction selected
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped when state is being restored.
        if (savedInstanceState == null && arguments != null) {
            //extract info from fragment
            final TransactionType transactionType = TransactionType.values()[this.arguments.getInt("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE", TransactionType.UNKNOWN.ordinal())];

            // The default title is set first and overwritten only by the matched cases below.
            this.titleText = getString(defaultTitleRes);

            switch (transactionType) {
                case TRANSFERENCIA:
                    this.titleText = getString(R.string.transferencias);
                    break;
                case PAGAMENTO:
                    this.titleText = getString(R.string.pagamentos_menu);
                    break;
                case CARREGAMENTO:
                    this.titleText = getString(R.string.carregamentos_telemoveis_menu);
                    break;
                case CARREGAMENTO_CARTOES:
                    this.titleText = getString(R.string.carregar_cartao_title);
                    break;
                case FUND_SUBSCRIPTION:
                    this.titleText = getString(R.string.fundo_subscrever_title);
                    break;
                case TRADE:
                    this.titleText = getString(R.string.si_fox_trade);
                    break;
                case DEPOSIT_SUBSCRIPTION:
                    this.titleText = getString(R.string.deposit_subscription_deposit);
                    break;
                case DEPOSIT_MOBILIZATION:
                    this.titleText = getString(R.string.deposit_mobilization);
                    break;
                case UNKNOWN:
                    AppLogger.warning(getScreenName(), "Unexpected TransactionFragment type! Finishing activity");
                    // Calls BaseFragment's isBackHandled rather than this class's exit
                    // confirmation, and the return skips setting the action-bar title.
                    super.isBackHandled();
                    return;
                default:
                    break;
            }

            // Reached for every type except UNKNOWN, so the default branch shows the
            // defaultTitleRes text.
            ScreenNavigator.setActionBarTitle(getActivity(), this.titleText);
        }
    }
}
