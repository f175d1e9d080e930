/*
 * Collects the amount for mobilising one deposit passed in the fragment arguments, then opens a
 * confirmation screen. onViewCreated reads the deposit and its mobilised amount, registers the
 * result launcher, builds the two panels and calls onTransactionInfoLoaded, which fills a locked
 * one-entry spinner and pre-fills the amount field. The accept button runs validateAndSubmit:
 * account check, then range check, then buildDepositDO and launch. Each panel's expand listener
 * refreshes the other panel's summary title. A RESULT_OK from confirmation finishes the host
 * activity.
 */
package app.deposits;

import app.databinding.AmountFormBinding2;

import app.dravizo.TransactionFragment;

import app.form.input.DecimalInputFilter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.databinding.DataBindingUtil;

import androidx.activity.result.contract.ActivityResultContracts;

import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.Valor;
import com.rensatec.mobile.pt.depositos.beans.DepositDO;
import com.rensatec.mobile.pt.depositos.beans.InfoDepositoMobilizacaoOutput;
import com.rensatec.mobile.pt.depositos.beans.InfoDepositoOutput;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.widget.components.AmountEditText;
import com.rensatec.mobile.pt.widget.components.MySpinner;
import com.rensatec.mobile.pt.widget.components.OperativePanelLayout;

import app.navigation.IntentFactory;
import app.ui.list.DepositSpinnerAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment to collect data needed to perform a deposit mobilisation
 */
public class MobilizeDepositFragment extends TransactionFragment {

    /**
     * Used both as the screen tag set in the constructor and as the log tag.
     */
    public static final String TAG = "p";

    /**
     * Null until onViewCreated reads it from the arguments; it supplies the single spinner entry
     * and the minimum mobilisation value.
     */
    private InfoDepositoOutput deposit;
    private boolean service;
    private OperativePanelLayout accountPanel;
    private OperativePanelLayout amountPanel;
    /**
     * Taken from the deposit; it is the upper bound of the accepted range and the value pre-filled
     * in the amount field.
     */
    private Valor mobilizedAmount;
    AmountFormBinding2 binding;
    /**
     * Registered in onViewCreated; validateAndSubmit launches the confirmation screen through it.
     */
    ActivityResultLauncher<Intent> resultLauncher2;
    /**
     * Only assigned here, so every DepositDO is built with an empty comment.
     */
    private String comment = "";
    private String accountName;

    public MobilizeDepositFragment() {

        setScreenTag(TAG);
        titleResId = 2131689918;
    }

    /**
     * Runs only after validateAmount returned no errors, so the normalised text parses as a
     * BigDecimal here. Each call appends one more two-decimal filter to the field before reading
     * it.
     */
    private DepositDO buildDepositDO() {
        MySpinner depositsSpinner = this.binding.currencySpinner;
        AmountEditText amountField = this.binding.amountField;
        // Add maximum decimal amount filter
        InputFilter[] orig = amountField.getFilters();
        // The new array is one slot longer so the existing filters are kept and the decimal filter
        // goes last.
        InputFilter[] filters = new InputFilter[orig.length + 1];
        System.arraycopy(orig, 0, filters, 0, orig.length);
        filters[orig.length] = new DecimalInputFilter(2);
        amountField.setFilters(filters);

        String amountString = AppUtils.normalizeDecimal(amountField.getText().toString());
        BigDecimal amount = new BigDecimal(amountString);

        InfoDepositoMobilizacaoOutput deposit = null;

        // Without an adapter the deposit stays null and is passed to DepositDO as null.
        if (depositsSpinner.getAdapter() != null) {
            deposit = (InfoDepositoMobilizacaoOutput) depositsSpinner.getSelectedItem();
        }
        return new DepositDO(deposit, amount, comment);
    }

    /**
     * Only RESULT_OK finishes the host activity; any other result leaves this form open with its
     * values.
     */
    private void onActivityResult(ActivityResult activityResult) {
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            AppLog.debug(getScreenTag(), " ActivityResultLauncher on " + TAG);
            getActivity().finish();
        }
    }

    private void onAcceptClick(View v) {
        validateAndSubmit();
    }


    /**
     * The spinner gets exactly one entry built from the deposit's account, description and
     * sequence id, and is disabled so that entry can't be changed.
     */
    private void setupAccountSpinner() {
        // The selected deposit is the only entry of the spinner
        List<InfoDepositoMobilizacaoOutput> activeDepositList = new ArrayList<>();
        activeDepositList.add(
            new InfoDepositoMobilizacaoOutput(deposit.getContaDeposito(), deposit.getDescricao(),
                deposit.getIdSequencia()));
        int size = activeDepositList.size();
        InfoDepositoMobilizacaoOutput[] activeDeposits = activeDepositList.toArray(
            new InfoDepositoMobilizacaoOutput[size]);

        MySpinner depositsSpinner = this.binding.currencySpinner;
        DepositSpinnerAdapter adapter = new DepositSpinnerAdapter(getActivity(),
            android.R.layout.simple_spinner_item, activeDeposits);

        depositsSpinner.setAdapter(adapter);
        depositsSpinner.setSelection(0); // Selecting first item if any
        depositsSpinner.setEnabled(false);
        // Needs accountPanel to be set already, which is why setupPanels runs before
        // onTransactionInfoLoaded.
        expandAccountPanel();
    }

    /**
     * The extras become the arguments that onViewCreated later reads with requireArguments, and
     * are also kept in the inherited extras field.
     */
    public static MobilizeDepositFragment newInstance(Bundle extras) {
        MobilizeDepositFragment fragment = new MobilizeDepositFragment();
        fragment.setArguments(extras);
        fragment.extras = extras;
        return fragment;
    }

    /**
     * The account panel and accept button start disabled; onTransactionInfoLoaded enables both.
     * Expanding one panel refreshes the other panel's title, and collapsing a panel refreshes its
     * own.
     */
    private void setupPanels() {
        accountPanel = this.binding.firstPanel;
        accountPanel.setEnabled(false);
        accountPanel.setOnExpandListener(new OperativePanelLayout.ExpandListener() {
            @Override
            public void onExpand(View panel, View container) {
                refreshAmountSummary();
            }

            @Override
            public void onCollapse(View panel, View container) {
                refreshAccountSummary();
            }
        });

        amountPanel = this.binding.secondPanel;
        amountPanel.setOnExpandListener(new OperativePanelLayout.ExpandListener() {
            @Override
            public void onExpand(View panel, View container) {
                refreshAccountSummary();
            }

            @Override
            public void onCollapse(View panel, View container) {
                refreshAmountSummary();
            }
        });

        View acceptButton = this.binding.actionButton;
        acceptButton.setEnabled(false);
        acceptButton.setOnClickListener(v -> onAcceptClick(v));
    }

    /**
     * Empty text leaves the title blank; otherwise the normalised text is parsed and formatted
     * with two decimals. Unparsable text is logged and also yields a blank title.
     */
    private void refreshAmountSummary() {
        String amountString = this.binding.amountField.getText().toString();
        String title = "";
        if (!TextUtils.isEmpty(amountString)) {
            try {
                amountString = AppUtils.normalizeDecimal(amountString);
                BigDecimal amount = new BigDecimal(amountString);
                title = AppUtils.formatAmountDecimals(amount, 2);
            } catch (NumberFormatException nfe) {
                AppLog.info(TAG, "Invalid amount: " + nfe.getMessage());
            }
        }

        amountPanel.setTitle(title);
    }

    private void refreshAccountSummary() {
        String text = "";

        MySpinner accountSpinner = this.binding.currencySpinner;
        // Nothing is changed before the panel exists and the spinner has an adapter.
        if (accountPanel != null && accountSpinner.getAdapter() != null) {
            if (accountSpinner.getSelectedItemPosition() != 0) {
                InfoDepositoMobilizacaoOutput selectedDeposit =
                    (InfoDepositoMobilizacaoOutput) accountSpinner.getSelectedItem();
                text = selectedDeposit.getNomeConta();
            }
            accountPanel.setTitle(text);
        }
    }

    /**
     * Stops at the first failing group, shows its messages and expands the panel holding the bad
     * input, so the account is always reported before the amount.
     */
    private void validateAndSubmit() {
        List<String> errors = validateAccount();

        if (errors.size() > 0) {
            AppUtils.showMessages(getActivity(), errors);
            accountPanel.expandIfCollapsed();
            return;
        }

        errors = validateAmount();

        if (errors.size() > 0) {
            AppUtils.showMessages(getActivity(), errors);
            amountPanel.expandIfCollapsed();
            return;
        }

        DepositDO depositDO = buildDepositDO();
        Intent intent = IntentFactory.createDepositMobilizationConfirmationIntent(
            getActivity(), depositDO);

        resultLauncher2.launch(intent);
        // Applies the given transition resources to the launch just made.
        requireActivity().overridePendingTransition(2130772002, 2130772005);
    }

    /**
     * The only account error arises when the spinner has no adapter, that is, before
     * setupAccountSpinner has run.
     */
    private List<String> validateAccount() {

        List<String> errors = new ArrayList<>();
        MySpinner spinner = this.binding.currencySpinner;

        if (spinner.getAdapter() == null) {
            errors.add(getString(2131690603));
            spinner.setError(true);
        }

        return errors;
    }

    /**
     * Empty or unparsable text adds the amount error. The range is inclusive: with a minimum of
     * 100 and a mobilised amount of 500, 50 and 600 are rejected while 100, 300 and 500 pass. The
     * range check is skipped when either bound is null.
     */
    private List<String> validateAmount() {

        List<String> errors = new ArrayList<>();
        String amountString = this.binding.amountField.getText().toString();

        if (TextUtils.isEmpty(amountString)) {
            errors.add(getString(2131690076));
            this.binding.amountField.setError(true);
        } else {
            BigDecimal amount = null;

            try {
                amountString = AppUtils.normalizeDecimal(amountString);
                amount = new BigDecimal(amountString);
            } catch (NumberFormatException nfe) {
                AppLog.info(TAG, "Invalid amount: " + nfe.getMessage());
                errors.add(getString(2131690076));
                this.binding.amountField.setError(true);
            }

            // Checks entered amount is within range if user entered a valid amount
            if (amount != null && mobilizedAmount != null
                && deposit.getValorMinimoMobilizacao() != null
                && (amount.compareTo(deposit.getValorMinimoMobilizacao()) < 0
                || amount.compareTo(mobilizedAmount.getAmount()) > 0)) {
                errors.add(getString(2131689657));
                this.binding.amountField.setError(true);
            } else {
                this.binding.amountField.setError(false);
            }
        }

        return errors;
    }

    @Override
    protected void onTransactionInfoLoaded() {
        setupAccountSpinner();
        this.binding.actionButton.setEnabled(true);
        if (accountPanel != null) {
            accountPanel.setEnabled(true);
        }

        AmountEditText amountField = this.binding.amountField;
        // Maximum is the mobilised amount and minimum the deposit's minimum, with a hint string
        // resource.
        amountField.setAmountRangeWithHint(mobilizedAmount.getAmount(),
            deposit.getValorMinimoMobilizacao(), 2131689924);
        // Add maximum decimal amount filter
        InputFilter[] orig = amountField.getFilters();
        InputFilter[] filters = new InputFilter[orig.length + 1];
        System.arraycopy(orig, 0, filters, 0, orig.length);
        filters[orig.length] = new DecimalInputFilter(2);

        // Replace the filters with the dot-to-comma filter and the decimal limit filter
        amountField.setFilters(new InputFilter[] { amountField.createDotToCommaFilter(true), filters[orig.length] = new DecimalInputFilter(2) });

        // Pre-fills the maximum, so accepting without editing submits the whole mobilised amount.
        amountField.setText(AppUtils.formatCurrency(mobilizedAmount.getAmount()));

        // setupAccountSpinner has just disabled the spinner, so the amount panel is the one
        // expanded here.
        if (this.binding.currencySpinner.isEnabled()) {
            if (accountPanel != null) {
                accountPanel.expandIfCollapsed();
            }
        } else {
            if (amountPanel != null) {
                amountPanel.expandIfCollapsed();
            }
        }

        // Clears the overlay that onTitleUpdated shows on a default retry request.
        hideProgressOverlay();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must exist before onViewCreated, since every setup step reads views through
        // it.
        this.binding = DataBindingUtil.inflate(inflater,
            2131492957, container, false);
        return this.binding.getRoot();
    }

    @Override
    protected void onTransactionInfoFailed() {
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Saves the inherited account number, the account name and the service flag under intent
        // extra keys.
        bundle.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_ACCOUNT", accountNumber);
        bundle.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", accountName);
        bundle.putBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_SERVICE", service);
        super.onSaveInstanceState(bundle);
    }

    /**
     * Shows the account panel title when an account number is set
     */
    protected void expandAccountPanel() {
        if (!TextUtils.isEmpty(accountNumber)) {
            refreshAccountSummary();
            accountPanel.showTitle();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Activity parentActivity = getActivity();

        // Setup runs only when the fragment is attached to an activity and has a view.
        if (parentActivity != null && getView() != null) {
            Bundle extras = requireArguments();
            // The deposit must be present in the arguments, because its mobilised amount is read
            // right away.
            deposit = (InfoDepositoOutput) extras.getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_DEPOSIT");
            mobilizedAmount = deposit.getValorMobilizado();
            service = extras.getBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_SERVICE", false);

            // Initialise activity launchers
            resultLauncher2 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                activityResult -> {
                    onActivityResult(activityResult);
                });

            setupPanels();
            // Runs setup directly once the panels exist, without waiting for any load.
            onTransactionInfoLoaded();
        }
    }

    @Override
    public void onItemClick(String itemId, String operationNumber) {
        // Nothing
    }

    @Override
    public void onTitleUpdated(String title) {
        if (title.equalsIgnoreCase("com.rensatec.mobile.pt.intent.extra.REQUEST_ACTION_DEFAULT")) {
            showProgressOverlay();
        } else {
            AppLog.debug(TAG, "Unexpected retry request: " + title);
        }
    }
}
