/*
 * Drives a two-stage form for opening a term deposit from an account. After the view is created it
 * asks DepositRequests for the deposit list. listListener stores that list and calls
 * onTransactionInfoLoaded, which fills the deposit and account spinners. Picking a deposit
 * requests its catalog detail through detailListener, which then fills the catalog, term and
 * interest spinners. The confirm button checks the account, the selections, the rates and the
 * amount in turn. It then launches a confirmation activity with a DepositDO, and an OK result from
 * that activity finishes the host activity.
 */
package app.deposits;

import app.databinding.PaymentFormBinding;

import app.dravizo.TransactionFragment;

import app.ui.list.AccountSpinnerAdapter;
import app.ui.list.StringSpinnerAdapter;

import app.form.input.DecimalInputFilter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;

import app.navigation.IntentFactory;
import app.analytics.DepositRequests;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.contas.beans.InfoContaReduzidaOutput;
import com.rensatec.mobile.pt.depositos.beans.CatalogoDepositoOutput;
import com.rensatec.mobile.pt.depositos.beans.CatalogoDetalheOutput;
import com.rensatec.mobile.pt.depositos.beans.DadosDepositoInput;
import com.rensatec.mobile.pt.depositos.beans.DepositDO;
import com.rensatec.mobile.pt.depositos.beans.DepositoPrazoOutput;
import com.rensatec.mobile.pt.depositos.beans.ListaDepositoPrazoOutput;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;
import com.rensatec.mobile.pt.widget.components.AmountEditText;
import com.rensatec.mobile.pt.widget.components.MySpinner;
import com.rensatec.mobile.pt.widget.components.OperativePanelLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DepositFormFragment extends TransactionFragment {
    public static final String LOG_TAG = "s";
    /**
     * Null until onCreateView inflates the layout, so every method that reads a view must run
     * after that point.
     */
    PaymentFormBinding binding;

    /**
     * Account number passed in the arguments. When it is non-empty, the account spinner preselects
     * the matching account and is locked.
     */
    private String accountNumber2;
    private OperativePanelLayout depositPanel,accountPanel,amountPanel;
    private AmountEditText amountField;

    private Spinner accountSpinner;
    /**
     * The catalog entry chosen in setupCatalogSpinner. hasExpiryOption and the amount range checks
     * read it, so they must run only after a catalog entry has been picked.
     */
    private CatalogoDepositoOutput selectedCatalogo = null;
    private MySpinner termSpinner, interestSpinner;
    /**
     * Set whenever the deposit spinner reports a selection, and passed into DepositDO together
     * with the catalog choices.
     */
    private DepositoPrazoOutput selectedDeposit = null;
    /**
     * Term and interest choices. A placeholder pick leaves them null, and a new catalog selection
     * clears them.
     */
    private CodigoDescricao selectedTerm = null;
    private CodigoDescricao selectedInterest = null;

    private CatalogoDetalheOutput depositDetail;
    private ListaDepositoPrazoOutput depositList;
    private boolean isService;

    /**
     * Only starts empty in this class and is passed unchanged into DepositDO.
     */
    String extraInfo = "";
    private ActivityResultLauncher<Intent> activityLauncher;

    /**
     * The result launcher is registered in the constructor because AndroidX requires registration
     * before the fragment starts.
     */
    public DepositFormFragment() {
        activityLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> onActivityResult(result));
        setScreenTag(DepositFormFragment.class.getSimpleName());
        titleResId = R.string.app_name_debito_deposito;
    }

    private void onContinueClick(View view) {
        validateAndSubmit();
    }

    /**
     * Runs after the catalog detail has loaded. It lists each catalog entry as its
     * getDiasVencimento value followed by " dias". Picking an entry rebuilds the term and interest
     * spinners from that entry's options and resets the amount bounds.
     */
    private void setupCatalogSpinner() {
        this.termSpinner = binding.originSpinner;
        this.interestSpinner = binding.destinationSpinner;
        MySpinner spin2 = binding.accountSpinner;

        final java.util.List<CatalogoDepositoOutput> catalogList = this.depositDetail.getCatalogoDepositoLista();
        String[] items = new String[catalogList.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = catalogList.get(i).getDiasVencimento() + " dias";
        }
        StringSpinnerAdapter adapter = new StringSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, items);
        spin2.setSelection(0);
        spin2.setAdapter(adapter);
        spin2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Term and interest are cleared first, because options kept from the previous
                // catalog entry would not belong to the new one.
                DepositFormFragment.this.selectedCatalogo = catalogList.get(position);
                DepositFormFragment.this.selectedTerm = null;
                DepositFormFragment.this.selectedInterest = null;
                if (DepositFormFragment.this.selectedCatalogo.getOpcoesVencimento() != null && DepositFormFragment.this.selectedCatalogo.getOpcoesVencimento().size() > 0) {
                    String[] items2;
                    int optionOffset;
                    // When a choice is mandatory, the first entry is a placeholder prompt
                    if (DepositFormFragment.this.hasExpiryOption()) {
                        // With two options under "X" the array holds three labels, with the prompt
                        // at 0 and the options at 1 and 2.
                        items2 = new String[(DepositFormFragment.this.selectedCatalogo.getOpcoesVencimento().size() + 1)];
                        items2[0] = DepositFormFragment.this.getString(R.string.global_label_option);
                        optionOffset = 1;
                    } else {
                        items2 = new String[DepositFormFragment.this.selectedCatalogo.getOpcoesVencimento().size()];
                        optionOffset = 0;
                    }
                    for (int index = 0; index < DepositFormFragment.this.selectedCatalogo.getOpcoesVencimento().size(); index++) {
                        items2[index + optionOffset] = DepositFormFragment.this.selectedCatalogo.getOpcoesVencimento().get(index).getDescricao();
                    }
                    StringSpinnerAdapter adapter = new StringSpinnerAdapter(DepositFormFragment.this.getActivity(), android.R.layout.simple_spinner_item, items2);
                    DepositFormFragment.this.termSpinner.setSelection(0);
                    // The term spinner accepts input only for the "X" index; otherwise it stays
                    // disabled, showing the first option without a prompt.
                    if (DepositFormFragment.this.selectedCatalogo.getIndiceExpiracao().equals("X")) {
                        DepositFormFragment.this.termSpinner.setEnabled(true);
                    } else {
                        DepositFormFragment.this.termSpinner.setEnabled(false);
                    }
                    DepositFormFragment.this.termSpinner.setAdapter(adapter);
                    DepositFormFragment.this.termSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                            // Undoes the placeholder offset. Position 0 becomes -1 and is ignored,
                            // so the prompt never becomes a selection, while position 2 maps to
                            // option index 1.
                            if (DepositFormFragment.this.hasExpiryOption()) {
                                position--;
                            }
                            if (position >= 0) {
                                DepositFormFragment.this.selectedTerm = DepositFormFragment.this.selectedCatalogo.getOpcoesVencimento().get(position);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });
                }
                // Built the same way as the term spinner, with the same "X" rule deciding both the
                // placeholder and whether the spinner is enabled.
                if (DepositFormFragment.this.selectedCatalogo.getOpcoesJuros() != null && DepositFormFragment.this.selectedCatalogo.getOpcoesJuros().size() > 0) {
                    String[] items;
                    int optionOffset;
                    if (DepositFormFragment.this.hasExpiryOption()) {
                        items = new String[(DepositFormFragment.this.selectedCatalogo.getOpcoesJuros().size() + 1)];
                        items[0] = DepositFormFragment.this.getString(R.string.global_label_option);
                        optionOffset = 1;
                    } else {
                        items = new String[DepositFormFragment.this.selectedCatalogo.getOpcoesJuros().size()];
                        optionOffset = 0;
                    }
                    for (int index = 0; index < DepositFormFragment.this.selectedCatalogo.getOpcoesJuros().size(); index++) {
                        items[index + optionOffset] = DepositFormFragment.this.selectedCatalogo.getOpcoesJuros().get(index).getDescricao();
                    }
                    StringSpinnerAdapter adapter = new StringSpinnerAdapter(DepositFormFragment.this.getActivity(), android.R.layout.simple_spinner_item, items);
                    DepositFormFragment.this.interestSpinner.setSelection(0);
                    if (DepositFormFragment.this.selectedCatalogo.getIndiceExpiracao().equals("X")) {
                        DepositFormFragment.this.interestSpinner.setEnabled(true);
                    } else {
                        DepositFormFragment.this.interestSpinner.setEnabled(false);
                    }
                    DepositFormFragment.this.interestSpinner.setAdapter(adapter);
                    DepositFormFragment.this.interestSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                            if (DepositFormFragment.this.hasExpiryOption()) {
                                position--;
                            }
                            if (position >= 0) {
                                DepositFormFragment.this.selectedInterest = DepositFormFragment.this.selectedCatalogo.getOpcoesJuros().get(position);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });
                }
                // The amount field is bound again before updateMaxAmount, so the bounds can be set
                // even if this listener fires before onTransactionInfoLoaded has stored the field.
                DepositFormFragment.this.amountField = DepositFormFragment.this.binding.amountEditText;
                DepositFormFragment.this.updateMaxAmount();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Hides the overlay that the deposit selection showed before calling openDeposit.
        hideProgressOverlay();
    }

    /**
     * LOG_TAG goes along as the request tag, and listListener handles the response.
     */
    private void requestDepositList() {
        DepositRequests.fetchDepositTypes(listListener(), createDefaultErrorListener(), LOG_TAG);
    }

    /**
     * The bundle must be non-null, since its account extra is read here as well as being stored as
     * the arguments and as extras.
     */
    public static DepositFormFragment newInstance(Bundle bundle) {
        DepositFormFragment fragment = new DepositFormFragment();
        fragment.setArguments(bundle);
        fragment.extras = bundle;
        fragment.accountNumber2 = bundle.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_ACCOUNT");
        return fragment;
    }

    /**
     * Expanding a panel refreshes its own title, and collapsing it refreshes the titles of the
     * other two. The deposit and account panels start disabled until onTransactionInfoLoaded
     * enables them.
     */
    private void setupPanels() {
        this.depositPanel = binding.thirdPanel;
        this.depositPanel.setEnabled(false);
        this.depositPanel.setOnExpandListener(new OperativePanelLayout.ExpandListener() {
            @Override
            public void onExpand(View header, View body) {
                DepositFormFragment.this.updateDepositLabel();
            }

            @Override
            public void onCollapse(View header, View body) {
                DepositFormFragment.this.updateAccountLabel();
                DepositFormFragment.this.updateAmountLabel();
            }
        });
        this.accountPanel = binding.firstPanel;
        this.accountPanel.setEnabled(false);
        this.accountPanel.setOnExpandListener(new OperativePanelLayout.ExpandListener() {
            @Override
            public void onExpand(View header, View body) {
                DepositFormFragment.this.updateAccountLabel();
            }

            @Override
            public void onCollapse(View header, View body) {
                DepositFormFragment.this.updateDepositLabel();
                DepositFormFragment.this.updateAmountLabel();
            }
        });
        this.amountPanel = binding.secondPanel;
        this.amountPanel.setOnExpandListener(new OperativePanelLayout.ExpandListener() {
            @Override
            public void onExpand(View header, View body) {
                DepositFormFragment.this.updateAmountLabel();
            }

            @Override
            public void onCollapse(View header, View body) {
                DepositFormFragment.this.updateDepositLabel();
                DepositFormFragment.this.updateAccountLabel();
            }
        });
        View confirmButton = binding.confirmButton;
        // Stays disabled until the deposit list has loaded, which keeps validateAndSubmit from
        // running against empty state.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(view -> onContinueClick(view));
    }

    /**
     * Sets the amount field bounds from the account's getSaldoDisp and the catalog's getValorMax
     * and getValorMin. Nothing changes unless an account with a balance and a catalog entry with a
     * maximum amount are both present.
     */
    private void updateMaxAmount() {
        InfoContaReduzidaOutput acc = (InfoContaReduzidaOutput) this.accountSpinner.getSelectedItem();
        if (!(acc == null || acc.getSaldoDisp() == null)) {
            CatalogoDepositoOutput catalogoDepositoOutput = this.selectedCatalogo;
            if (catalogoDepositoOutput != null && catalogoDepositoOutput.getValorMax() != null && catalogoDepositoOutput.getValorMax().getAmount() != null) {
                this.amountField.setAmountBounds(acc.getSaldoDisp().getAmount(), this.selectedCatalogo.getValorMax().getAmount(), this.selectedCatalogo.getValorMin().getAmount(), true, -1);
            }
        }
    }

    private void updateAmountLabel() {
        // An empty field gives an empty title; any other text is formatted through
        // AppUtils.formatStringAmount.
        String amount = binding.amountEditText.getText().toString();
        String str = "";
        this.amountPanel.setTitle(!TextUtils.isEmpty(amount) ? AppUtils.formatStringAmount(amount) : str);
    }

    private void updateAccountLabel() {
        MySpinner accountSpinner = binding.periodSpinner;
        OperativePanelLayout operativePanelLayout = this.accountPanel;
        String account = "";
        if (operativePanelLayout != null) {
            // Position 0 is the separator prompt entry, so it gives an empty title instead of an
            // account name.
            operativePanelLayout.setTitle(accountSpinner.getSelectedItemPosition() != 0 ? ((InfoContaReduzidaOutput) accountSpinner.getSelectedItem()).getAccountDisplayName() : account);
        }
    }

    private void updateDepositLabel() {
        AdapterView<?> depositSpinner = binding.currencySpinner;
        OperativePanelLayout operativePanelLayout = this.depositPanel;
        String deposit = "";
        if (operativePanelLayout != null) {
            String dep = deposit;
            if (depositSpinner.getSelectedItemPosition() >= 0) {
                // The spinner position indexes straight into getListaDepositos because
                // setupDepositSpinner builds the labels from that list in the same order. A
                // negative position keeps the empty title.
                dep = this.depositList.getListaDepositos().get(depositSpinner.getSelectedItemPosition()).getNome();
            }
            this.depositPanel.setTitle(dep);
        }
    }

    /**
     * Checks the two choices only when the catalog entry has index "X", where position 0 is the
     * prompt. In every other case both spinners have their error state cleared.
     */
    private java.util.List<String> validateRates() {
        java.util.List<String> errorMessages = new ArrayList();
        if (hasExpiryOption()) {
            if (this.interestSpinner.getSelectedItemPosition() == 0) {
                errorMessages.add(getString(R.string.deposit_expiry_option));
                this.interestSpinner.setError(true);
            } else {
                this.interestSpinner.setError(false);
            }
            if (this.termSpinner.getSelectedItemPosition() == 0) {
                errorMessages.add(getString(R.string.deposit_expiry_period));
                this.termSpinner.setError(true);
            } else {
                this.termSpinner.setError(false);
            }
        } else {
            this.interestSpinner.setError(false);
            this.termSpinner.setError(false);
        }
        return errorMessages;
    }

    /**
     * Validates in two stages. Account or selection errors open the account panel and stop there.
     * Rate and amount errors open the amount panel. Only a form that passes both stages launches
     * the confirmation activity.
     */
    private void validateAndSubmit() {
        ArrayList<String> errorMessages = new ArrayList(validateAccount());
        // Without these three objects, buildDepositInput and validateAmount would have nothing to
        // read, so the second stage is never reached without them.
        if (this.depositDetail == null || this.selectedDeposit == null || this.selectedCatalogo == null) {
            errorMessages.add("ERRO falta: mDepositTypeDetail ou mSelected ou mCatalogoDepositoOutput");
        }
        if (errorMessages.size() > 0) {
            AppUtils.showMessages(getActivity(), errorMessages);
            this.accountPanel.expandIfCollapsed();
            return;
        }
        // A fresh list is used here because any errors from the first stage have already caused a
        // return.
        errorMessages = new ArrayList(validateRates());
        errorMessages.addAll(validateAmount());
        if (errorMessages.size() > 0) {
            AppUtils.showMessages(getActivity(), errorMessages);
            this.amountPanel.expandIfCollapsed();
            return;
        }
        this.activityLauncher.launch(IntentFactory.createDepositSubscriptionConfirmationIntent(requireActivity(), buildDepositInput(), null));
        // The transition override has to follow the launch to apply to the activity that was just
        // started.
        requireActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.fade_out);
    }

    private List<String> validateAccount() {
        List<String> errorMessages = new ArrayList();
        MySpinner accountSpinner = binding.periodSpinner;
        // Position 0 is the separator entry added in setupAccountSpinner, so it means no account
        // has been chosen.
        if (accountSpinner.getSelectedItemPosition() == 0) {
            errorMessages.add(getString(R.string.transaction_select_account));
            accountSpinner.setError(true);
        }
        return errorMessages;
    }

    /**
     * An empty field or one that cannot be parsed yields the same message. Otherwise the value is
     * checked against the account's getSaldoAutorizado and then against the catalog min and max,
     * both bounds inclusive.
     */
    private List<String> validateAmount() {
        List<String> errorMessages = new ArrayList();
        this.amountField = this.binding.amountEditText;
        String amount = this.amountField.getText().toString();
        BigDecimal limitMax = null;
        String str = LOG_TAG;
        BigDecimal value = null;
        if (!TextUtils.isEmpty(amount)) {
            try {
                value = new BigDecimal(AppUtils.normalizeDecimal(amount));
            } catch (NumberFormatException e) {
                AppLog.error(str, "Invalid amount: " + e.getMessage());
                errorMessages.add(getString(R.string.global_info_enter_valid_amount));
                this.binding.amountEditText.setError(true);
            }
            // When no account is chosen, limitMax also stays null, so the method returns before
            // any limit check; validateAccount reports that case instead.
            if (!(value == null || this.binding.periodSpinner.getSelectedItemPosition() == 0)) {
                limitMax = ((InfoContaReduzidaOutput) this.binding.periodSpinner.getSelectedItem()).getSaldoAutorizado().getAmount();
            }

            // Nothing left to compare against once the amount could not be parsed
            if (limitMax == null) {
                return errorMessages;
            }
            // With an authorised balance of 500, an amount of 600 gives compareTo < 0 and the
            // balance error.
            if (limitMax.compareTo(value) < 0) {
                errorMessages.add(getString(R.string.transaction_balance_enter_less_avaiable));
                this.amountField.setError(true);
            } else {
                this.amountField.setError(false);
                // The range check is skipped if either bound is missing. With min 100 and max
                // 5000, 100 and 5000 both pass, while 99.99 fails.
                if (!(this.selectedCatalogo.getValorMin() == null || this.selectedCatalogo.getValorMax() == null ||
                        (value.compareTo(this.selectedCatalogo.getValorMin().getAmount()) >= 0 && value.compareTo(this.selectedCatalogo.getValorMax().getAmount()) <= 0))) {
                    errorMessages.add(getString(R.string.transaction_error_min_max_amount));
                    this.binding.amountEditText.setError(true);
                } else {
                    this.binding.amountEditText.setError(false);
                }
            }
        } else {
            errorMessages.add(getString(R.string.global_info_enter_valid_amount));
            this.binding.amountEditText.setError(true);
        }
        return errorMessages;
    }

    /**
     * Builds the account list with a separator prompt at position 0, followed by each account from
     * the deposit list response.
     */
    private void setupAccountSpinner() {
        List<InfoContaReduzidaOutput> accounts = new ArrayList();
        accounts.add(InfoContaReduzidaOutput.separatorEntry("--", getString(R.string.transaction_select_account)));
        int defaultIdentifier = 0;
        if (!(this.depositList == null || this.depositList.getContas() == null)) {
            for (int i = 0; i < this.depositList.getContas().size(); i++) {
                InfoContaReduzidaOutput account = this.depositList.getContas().get(i);
                accounts.add(account);
                // Offset by one for the separator entry at position 0
                if (account.getNumeroConta().compareTo(this.accountNumber2) == 0) {
                    defaultIdentifier = i + 1;
                }
            }
        }
        // The spinner starts on the matching account, or on the prompt at 0 when nothing matches.
        InfoContaReduzidaOutput[] accountsArray = accounts.toArray(new InfoContaReduzidaOutput[0]);
        this.accountSpinner = binding.periodSpinner;
        AccountSpinnerAdapter adapter = new AccountSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, accountsArray);
        if (this.accountSpinner != null) {
            this.accountSpinner.setAdapter(adapter);
            this.accountSpinner.setSelection(defaultIdentifier);
            // A preset account cannot be changed, and onTransactionInfoLoaded reads this disabled
            // state to choose which panel to open.
            if (!TextUtils.isEmpty(this.accountNumber2)) {
                this.accountSpinner.setEnabled(false);
            }
            this.accountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    // A new account changes the available balance, so the amount bounds are
                    // recomputed.
                    DepositFormFragment.this.updateMaxAmount();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        }
        // With a preset account the user starts at the deposit choice, and showAccountPanel then
        // shows that account as the panel title.
        if (!TextUtils.isEmpty(this.accountNumber2)) {
            this.depositPanel.expandIfCollapsed();
        }
        showAccountPanel();
    }

    /**
     * Appends a DecimalInputFilter(2) to the amount field's filters each time it runs. It then
     * packs the account, the deposit, the catalog detail and entry, the normalised amount, the
     * term, the interest and extraInfo into a DepositDO.
     */
    private DepositDO buildDepositInput() {
        InfoContaReduzidaOutput selectedAccount = (InfoContaReduzidaOutput) binding.periodSpinner.getSelectedItem();
        InputFilter[] inputFilters = this.amountField.getFilters();
        InputFilter[] inputFilters2 = new InputFilter[(inputFilters.length + 1)];
        System.arraycopy(inputFilters, 0, inputFilters2, 0, inputFilters.length);
        inputFilters2[inputFilters.length] = new DecimalInputFilter(2);
        this.amountField.setFilters(inputFilters2);
        return new DepositDO(selectedAccount, this.selectedDeposit, this.depositDetail, this.selectedCatalogo, AppUtils.normalizeDecimal(this.amountField.getText().toString()), this.selectedTerm, this.selectedInterest, this.extraInfo);
    }

    private void setupDepositSpinner() {
        if (this.depositList != null) {
            // Each label is the deposit's getNome, in list order, so spinner positions match
            // indexes into this list.
            final List<DepositoPrazoOutput> depositsList = this.depositList.getListaDepositos();
            if (depositsList != null) {
                String[] items = new String[depositsList.size()];
                for (int i = 0; i < items.length; i++) {
                    items[i] = depositsList.get(i).getNome();
                }
                MySpinner spin = this.binding.currencySpinner;
                StringSpinnerAdapter stringSpinnerAdapter = new StringSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, items);
                spin.setSelection(0);
                spin.setAdapter(stringSpinnerAdapter);
                spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                        // Each selection stores the deposit and fetches its catalog detail, keyed
                        // by getProduto and getSubProduto. The overlay stays up until
                        // detailListener finishes.
                        DepositFormFragment.this.selectedDeposit = depositsList.get(position);
                        DepositoPrazoOutput deposit = depositsList.get(position);
                        DadosDepositoInput deposito = new DadosDepositoInput();
                        deposito.setProduto(deposit.getProduto());
                        deposito.setSubProduto(deposit.getSubProduto());
                        DepositFormFragment.this.showProgressOverlay();
                        DepositRequests.openDeposit(deposito, DepositFormFragment.this.detailListener(), DepositFormFragment.this.createDefaultErrorListener(), DepositFormFragment.LOG_TAG);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
            }
        }
    }

    /**
     * Reads selectedCatalogo directly, so it must only be called once a catalog entry has been
     * selected.
     */
    private boolean hasExpiryOption() {
        return this.selectedCatalogo.getIndiceExpiracao().equals("X");
    }

    private void onActivityResult(ActivityResult activityResult) {
        // Only a completed confirmation closes the host activity. Any other result returns the
        // user to this form.
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            // The debug line only records the result before the host activity is closed.
            AppLog.debug(LOG_TAG, " ActivityResultLauncher on " + LOG_TAG);
            getActivity().finish();
        }
    }

    /**
     * With no preset account there is no title to show yet, so nothing happens.
     */
    protected void showAccountPanel() {
        if (!TextUtils.isEmpty(this.accountNumber2)) {
            updateAccountLabel();
            this.accountPanel.showTitle();
        }
    }

    @Override
    protected void onTransactionInfoFailed() {

    }

    /**
     * Runs only after listListener has a non-empty deposit list. The deposit spinner is filled
     * before the account spinner, and the panels and confirm button are enabled before the overlay
     * is hidden.
     */
    @Override
    protected void onTransactionInfoLoaded() {
        this.amountField = binding.amountEditText;
        this.amountField.setHint(getString(R.string.global_info_amount_hint));
        setupDepositSpinner();
        setupAccountSpinner();
        this.binding.confirmButton.setEnabled(true);
        if (this.depositPanel != null) {
            this.depositPanel.setEnabled(true);
        }
        if (this.accountPanel != null) {
            this.accountPanel.setEnabled(true);
        }
        // The filter list that results holds just two filters: one that turns dots into commas and
        // a DecimalInputFilter(2). Filters already on the field are not kept.
        InputFilter[] inputFilters = this.amountField.getFilters();
        InputFilter[] inputFilters2 = new InputFilter[(inputFilters.length + 1)];
        System.arraycopy(inputFilters, 0, inputFilters2, 0, inputFilters.length);
        inputFilters2[inputFilters.length] = new DecimalInputFilter(2);
        this.amountField.setFilters(new InputFilter[]{this.amountField.createDotToCommaFilter(true), inputFilters2[inputFilters.length] = new DecimalInputFilter(2)});
        // An editable account spinner means no account was preset, so the user starts at the
        // account panel; otherwise the deposit panel is opened.
        if (this.binding.periodSpinner.isEnabled()) {
            if (this.accountPanel != null) {
                this.accountPanel.expandIfCollapsed();
            }
        } else if (this.depositPanel != null) {
            this.depositPanel.expandIfCollapsed();
        }
        hideProgressOverlay();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses data binding, so every later view lookup goes through binding rather than
        // findViewById.
        binding = DataBindingUtil.inflate(inflater, R.layout.payment_form, container, false);
        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The values are saved under the same keys that onViewCreated reads from the arguments.
        outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_ACCOUNT", this.accountNumber2);
        outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", this.accountNumber);
        outState.putBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_SERVICE", this.isService);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only when the fragment is attached and its view exists. The overlay shown
        // here stays until a listener or onTransactionInfoLoaded hides it.
        if (getActivity() != null && getView() != null) {
            showProgressOverlay();
            this.accountNumber2 = requireArguments().getString("com.rensatec.mobile.pt.intent.extra.EXTRA_ACCOUNT", "");
            this.accountNumber = requireArguments().getString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", "");
            this.isService = requireArguments().getBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_SERVICE", false);
            setupPanels();
            requestDepositList();
        }
    }

    @Override
    public void onItemClick(String primaryText, String secondaryText) {
    }

    @Override
    public void onTitleUpdated(String action) {
        // The default action shows the overlay again and repeats the deposit list request. Unknown
        // actions are only logged.
        if (action.equalsIgnoreCase("com.rensatec.mobile.pt.intent.extra.REQUEST_ACTION_DEFAULT")) {
            showProgressOverlay();
            requestDepositList();
        } else if (action.equalsIgnoreCase("com.rensatec.mobile.pt.intent.extra.REQUEST_ACTION_CONTACT_DETAILS")) {
            setupViews();
        } else {
            AppLog.debug(LOG_TAG, "Unexpected retry request: " + action);
        }
    }

    /**
     * Parses the catalog detail. A result that cannot be parsed hides the overlay and shows the
     * generic error instead of building the catalog spinner.
     */
    protected BBVARequestListenerJSON detailListener() {
        return new BBVARequestListenerJSON(){
            @Override
            public void onResponse(JSONObject jSONObject) {
                DepositFormFragment.this.depositDetail = AppUtils.parseJsonObject(jSONObject, CatalogoDetalheOutput.class);
                if (depositDetail != null) {
                    setupCatalogSpinner();
                } else {
                    hideProgressOverlay();
                    AppUtils.showGenericError(getActivity());
                }
            }

            @Override
            public void onResponse(JSONArray jSONArray) {
                AppLog.warning(LOG_TAG, "Unexpected response type: JSONArray");
            }
        };
    }

    /**
     * Parses the deposit list. A null result gives the generic error, and an empty or missing
     * deposit list gives a single-button dialog; only a non-empty list goes on to
     * onTransactionInfoLoaded.
     */
    protected BBVARequestListenerJSON listListener() {
        return new BBVARequestListenerJSON(){
            @Override
            public void onResponse(JSONObject jSONObject) {
                depositList = AppUtils.parseJsonObject(jSONObject, ListaDepositoPrazoOutput.class);
                if (depositList != null) {
                    if (depositList.getListaDepositos() == null || depositList.getListaDepositos().size() <= 0) {
                        hideProgressOverlay();
                        DepositFormFragment depositFormFragment = DepositFormFragment.this;
                        AppUtils.showSingleButtonDialog(depositFormFragment.requireActivity(), getString(R.string.deposit_error_no_available_deposits), true, R.string.global_issue_title, false, 0, null);
                        return;
                    }
                    onTransactionInfoLoaded();
                    return;
                }
                hideProgressOverlay();
                AppUtils.showGenericError(getActivity());
            }

            @Override
            public void onResponse(JSONArray jSONArray) {
                // Both listeners expect a JSON object, so an array response is only logged and the
                // overlay stays visible.
                AppLog.warning(LOG_TAG, "Unexpected response type: JSONArray");
            }
        };
    }
}
