/*
 * Handles the mobilization of an existing deposit: once the view exists, loadDeposit reads a
 * DepositDO from the arguments, fills the header and asks DepositRequests.simulateDeposit for a
 * simulation, which bindSimulationData shows as rows and uses to wire the continue button.
 * Continue validates the form, then requestMobilizationSms returns an account list whose first
 * "descricao" is kept in accountDescription before the operations-key dialog opens. Confirming a
 * non-empty key sends DepositRequests.mobilizeDeposit with the deposit, key, description and
 * simulation. Back press finishes the activity with RESULT_OK directly once isSubmitted is set,
 * and otherwise only after a confirmation dialog.
 */
package app.deposits;

import app.databinding.FormLayoutBinding;

import ui.alert.AlertBuilder;
import ui.alert.AlertMessage;

import app.analytics.DepositRequests;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.depositos.beans.DravizoMobilizacaoInput;
import com.rensatec.mobile.pt.depositos.beans.DepositDO;
import com.rensatec.mobile.pt.depositos.beans.DepositoSimulacaoOutput;
import com.rensatec.mobile.pt.util.DateUtils;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.DialogFactory;
import com.rensatec.mobile.pt.util.StateListener;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.widget.components.MyTextView;

import app.base.PrefsStore;
import app.dravizo.DravizoFragment;
import app.navigation.FragmentNavigator;
import app.form.input.RowViews;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that simulates the mobilization of a deposit and confirms it with the operations key.
 */
public class DepositSubscriptionFragment extends DravizoFragment implements StateListener {

    /**
     * Binding from onCreateView, replaced in onConfigurationChanged; container lookups go through
     * it.
     */
    FormLayoutBinding binding;
    /**
     * Deposit read from the arguments in loadDeposit and reused by every request.
     */
    private DepositDO depositDO;
    /**
     * The account's "descricao" from the account request, sent to mobilizeDeposit. It is empty
     * until that request succeeds.
     */
    private String accountDescription = "";

    /**
     * Parsed simulation. The continue button is wired only after it is bound, so onContinueClicked
     * can read getContaJuros without a null check.
     */
    private DepositoSimulacaoOutput simulationOutput;

    public DepositSubscriptionFragment() {
        super();
        setScreenTag(DepositSubscriptionFragment.class.getSimpleName());
    }

    /**
     * Generates pin confirmation dialog.
     */
    private void showConfirmDialog() {
        // Hides the overlay shown by onContinueClicked, because the dialog now takes over the
        // screen.
        hideProgressOverlay();

        DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(DialogFactory.DialogType.CHAVE_OPERACOES)
                .setSize(DialogFactory.DialogSize.FULLSCREEN)
                .setTitle(getString(R.string.deposits_type_deposit))
                .setMessage(getString(R.string.transfers_label_operations_detail));
        // Cancelling needs no cleanup, since the overlay was already hidden above.
        builder.setExtraButton(DepositSubscriptionFragment::onPinDialogDismissed);
        builder.addButton(this::onPinConfirmed, getString(R.string.general_button_confirm));

        progressDialog = DialogFactory.createDialog(getActivity(), builder);

        progressDialog.show();
    }

    private BBVARequestListenerJSON createSimulationListener() {

        // Handler for simulateDeposit. Only the JSONObject form is used.
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONArray response) {
                AppLog.warning(screenTag, "Unexpected response type: JSONObject");
            }

            @Override
            public void onResponse(JSONObject response) {
                // A null parse result hides the overlay and shows a default message instead of
                // binding.
                simulationOutput = AppUtils.parseJsonObject(response, DepositoSimulacaoOutput.class);
                if (simulationOutput != null) {
                    bindSimulationData();
                } else {
                    hideProgressOverlay();
                    AppUtils.showDefaultMessage(getActivity());
                }
            }
        };
    }

    private BBVARequestListenerJSON createAccountListener() {

        // Handler for the mobilization request, which answers with a JSON array of accounts.
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONArray response) {
                if (response != null) {
                    String description;

                    try {
                        // Only the first account is used. An empty array or a missing "descricao"
                        // raises JSONException, which is logged and stops the flow with a default
                        // message.
                        JSONObject account = response.getJSONObject(0);
                        description = account.getString("descricao");
                    } catch (JSONException e) {
                        AppLog.error(DepositSubscriptionFragment.this.getScreenTag(), "JSON Parser: Error parsing data " + e);
                        hideProgressOverlay();
                        AppUtils.showDefaultMessage(getActivity());
                        return;
                    }
                    accountDescription = description;
                    // Sets the inherited dravizoInput, then opens the operations-key dialog that
                    // sends the mobilization.
                    setDepositInput(depositDO);
                    showConfirmDialog();

                } else {

                    hideProgressOverlay();
                    AppUtils.showDefaultMessage(getActivity());

                }
            }

            @Override
            public void onResponse(JSONObject response) {
            }
        };
    }

    /**
     * Nothing to do when the pin dialog is dismissed.
     *
     * @param dialog Associated dialog
     */
    private static void onPinDialogDismissed(Dialog dialog) {
    }

    /**
     * Listener responsible for handling the response from the pin confirmation dialog.
     *
     * @param view Dialog view
     */
    private void onPinConfirmed(Dialog view) {
        // Reads the key typed in the dialog's input field.
        String pin = ((EditText) view.findViewById(R.id.forgot_security_input)).getText().toString();

        // An empty key shows an information alert attached to the same dialog, so it stays open
        // and nothing is sent.
        if (TextUtils.isEmpty(pin)) {
            hideDialogBanner();
            AlertBuilder.AlertOptions options = new AlertBuilder.AlertOptions()
                    .addAlert(new AlertMessage(getString(R.string.generic_error_pin), AlertBuilder.AlertType.INFORMATION_ALERT))
                    .setDialog(view);
            AlertBuilder.showWithOptions(getActivity(), options);
            return;
        }

        // Sends the key with the deposit, the account description and the simulation. Email and
        // phone are passed only when their options are checked.
        DepositRequests.mobilizeDeposit(
                createResponseListener(),
                createErrorListener(),
                depositDO, pin, this.accountDescription,
                getEmailIfChecked(), getPhoneIfChecked(),
                simulationOutput,
                getScreenTag());
    }

    /**
     * Executed when leaving this screen through the dialog shown on back press.
     * Sets the result code and finishes the activity.
     */
    private void finishWithResult2() {
        // Used as the listener of the back-press dialog, so leaving still reports RESULT_OK to the
        // caller.
        requireActivity().setResult(Activity.RESULT_OK);
        requireActivity().finish();
    }

    /**
     * Validates the form and, if valid, requests the data needed to confirm the mobilization.
     */
    private void onContinueClicked(View view) {
        // On valid input the overlay stays up until the account response arrives and
        // showConfirmDialog or an error path hides it.
        showProgressOverlay();

        List<String> errorMessages = validateFields();

        if (errorMessages.size() > 0) {
            hideProgressOverlay();
            AppUtils.showMessages(getActivity(), errorMessages);
            return;
        }

        // Requests account data for the simulation's interest account; the reply goes to
        // createAccountListener.
        DepositRequests.requestMobilizationSms(this.depositDO, simulationOutput.getContaJuros(), createAccountListener(), createErrorListener(), screenTag);

    }

    /**
     * Creates a new instance of this fragment.
     *
     * @param args Arguments used by this fragment
     * @return A new instance of {@link DepositSubscriptionFragment}
     */
    public static DepositSubscriptionFragment newInstance(Bundle args) {
        DepositSubscriptionFragment fragment = new DepositSubscriptionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Binds the received simulation with the corresponding views.
     */
    private void bindSimulationData() {

        // Also guards direct calls made before any simulation has been parsed.
        if (simulationOutput == null) {
            return;
        }

        // Relies on referenceView and ibanView being assigned in bindDepositViews. That happens
        // only when getInfoDepositoMobilizacaoOutput() is non-null.
        referenceView.setText(simulationOutput.getCabecalho());
        ibanView.setText(simulationOutput.getContaJuros());

        List<RowViews.RowItem> items = new ArrayList<>();

        items.add(new RowViews.RowItem(getString(R.string.deposits_label_settled_days), String.valueOf(simulationOutput.getDiasLiquidados()), false));
        items.add(new RowViews.RowItem(getString(R.string.deposits_label_applied_rate), AppUtils.formatRate(simulationOutput.getTaxaAplicada()).concat(" %"), false));
        // The gross, interest, net, balance and mobilization rows each show an amount formatted to
        // two decimals.
        items.add(new RowViews.RowItem(getString(R.string.deposits_label_gross_rate), String.valueOf(AppUtils.formatAmountTwoDecimals(simulationOutput.getTaxaBruta().getAmount())), false));
        items.add(new RowViews.RowItem(getString(R.string.deposits_label_interest), String.valueOf(AppUtils.formatAmountTwoDecimals(simulationOutput.getTaxaJuros().getAmount())), false));
        items.add(new RowViews.RowItem(getString(R.string.deposits_label_net_rate), String.valueOf(AppUtils.formatAmountTwoDecimals(simulationOutput.getTaxaLiquida().getAmount())), false));
        items.add(new RowViews.RowItem(getString(R.string.deposits_label_balance), String.valueOf(AppUtils.formatAmountTwoDecimals(simulationOutput.getBalanco().getAmount())), false));
        items.add(new RowViews.RowItem(getString(R.string.deposits_label_mobilization), String.valueOf(AppUtils.formatAmountTwoDecimals(simulationOutput.getSaldoMobilizacao().getAmount())), false));

        RowViews.populateCollapsible(
                getActivity(),
                binding.footerContainer,
                binding.bodyContainer,
                items,
                true, true);

        // The continue action exists only from this point, once simulation data is present.
        binding.actionButton.setOnClickListener(this::onContinueClicked);

        hideProgressOverlay();
    }

    /**
     * Binds the data from the passed {@link DepositDO} on the corresponding views.
     */
    private void bindDepositViews() {
        View view = getView();

        if (view != null) {
            // The separator from the binding is hidden as the inherited detailsLayout.
            detailsLayout = (LinearLayout) binding.separator;
            detailsLayout.setVisibility(LinearLayout.GONE);

            ((MyTextView) getView().findViewById(R.id.button_retry_tv)).setText(getString(R.string.deposits_create_simulation));

            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(MyApp.getInstance().getCurrentTime());
            // Expects at least two whitespace-separated parts from formatDateLong: the day for
            // statusView and the month, uppercased in the app language's locale, for titleView.
            String[] dateParts = DateUtils.formatDateLong(cal.getTime()).split("\\s");

            statusView = getView().findViewById(R.id.status_date_text);
            titleView = getView().findViewById(R.id.status_month_text);
            statusView.setText(dateParts[0]);
            titleView.setText(dateParts[1].toUpperCase(PrefsStore.getLanguage().getLocale()));

            recipientView = getView().findViewById(R.id.card_name_tv);
            recipientView.setText(R.string.deposits_type_deposit);

            String montante = AppUtils.formatAmountTwoDecimals(depositDO.getAmount());
            ((TextView) getView().findViewById(R.id.card_value_tv)).setText(montante);

            statusIcon = getView().findViewById(R.id.execution_date_text);
            statusIcon.setBackgroundResource(R.drawable.bg_calendar);

            // The account label and the reference view are assigned only when mobilization info
            // exists. The destination block below follows the same rule.
            if (depositDO.getInfoDepositoMobilizacaoOutput() != null) {
                dateView = getView().findViewById(R.id.custom_balance_amount_tv);
                dateView.setText(getString(R.string.card_description_account));
                referenceView = getView().findViewById(R.id.custom_override_amount_tv);
            }

            bankIcon = getView().findViewById(R.id.source_container_ll);
            bankIcon.setBackgroundResource(R.drawable.bg_account);

            if (depositDO.getInfoDepositoMobilizacaoOutput() != null) {
                beneficiaryView = getView().findViewById(R.id.custom_balance_amount_tv_destinatary);
                beneficiaryView.setText(getString(R.string.contacts_label_destination_account));
                ibanView = getView().findViewById(R.id.custom_override_amount_tv_destinatary);
            }

            binding.noteText.setText(R.string.generic_mandatory_indication);
        }

        bindFields();
    }

    private void loadDeposit() {
        if (getActivity() == null || getView() == null) {
            return;
        }

        showProgressOverlay();

        // The DepositDO must be under this key in the arguments. bindDepositViews and the
        // simulation request both dereference it.
        depositDO = (DepositDO) requireArguments().getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_DEPOSIT_SUBSCRIPTION_DO");

        bindDepositViews();

        // The reply goes to createSimulationListener, which calls bindSimulationData.
        DepositRequests.simulateDeposit(this.depositDO, createSimulationListener(), createErrorListener(), getScreenTag());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.form_layout, container, false);
        return binding.getRoot();
    }

    public void setDepositInput(Serializable depositInput) {
        // Casts to DepositDO and keeps only its hash, with an empty second value.
        dravizoInput = new DravizoMobilizacaoInput(((DepositDO) depositInput).getStrHash(), "");
    }

    @Override
    public boolean consumeBackPress() {
        // Once submitted, the activity finishes with RESULT_OK. Before submission, a dialog asks
        // first and finishWithResult2 finishes if the user confirms.
        if (isSubmitted) {
            requireActivity().setResult(Activity.RESULT_OK);

            // When transferId is "C", every active DepositDetailFragment is told to close on
            // resume, so the detail screen also goes away after this one.
            if (transferId != null && transferId.equals("C")) {
                for (Fragment fragment : FragmentNavigator.getActiveFragments()) {
                    if (fragment instanceof DepositDetailFragment) {
                        ((DepositDetailFragment) fragment).setCloseOnResume();
                        AppLog.info(screenTag, fragment.getClass().toString());
                    }
                }
            }
            requireActivity().finish();
        } else {
            AppUtils.showGenericErrorWithListener(requireActivity(), this::finishWithResult2);
        }

        // Always returns true, so the default back handling never runs here.
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadDeposit();
        // Reset after loadDeposit so a fresh view counts as not submitted for consumeBackPress.
        isSubmitted = false;
    }

    @Override
    public void onInit() {
    }

    @Override
    public void onOpen() {
    }

    @SuppressLint("InflateParams")
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (getView() != null) {
            // The parent of object_type_id_tv is treated as the form's container. Its views are
            // replaced by a new inflation, and binding is repointed to it.
            ViewGroup group = (ViewGroup) getView().findViewById(R.id.object_type_id_tv).getParent();
            group.removeAllViews();
            binding = DataBindingUtil.inflate(requireActivity().getLayoutInflater(), R.layout.form_layout, null, false);
            group.addView(binding.getRoot());
        }

        // Reloading rebinds the header and requests a new simulation, which rebinds the rows and
        // the continue button.
        loadDeposit();
    }

    @Override
    public void onRefresh2() {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onTimeout() {
    }
}
