/*
 * Runs a card top-up form: it loads accounts, cards and allowed schedule codes from one initial
 * request and fills the two spinners from that data. The user then picks a listed card or types a
 * 16-character card number, and the holder's name for a typed number is fetched remotely. Four
 * collapsible panels (account, card, amount, date) show summaries of their fields and refresh one
 * another when one collapses. Submitting checks account, card, period and amount in that order and
 * stops at the first group that fails; otherwise it builds a CarregamentosDO and starts a
 * confirmation activity, and an OK result from it finishes the host activity.
 */
package app.cardrecharge.ui;

import app.dravizo.PeriodicTransferFragment;

import app.databinding.BaseFormBinding;

import app.analytics.ServiceRequests;

import app.ui.list.AccountSpinnerAdapter;

import app.ui.list.CardSpinnerAdapter;

import app.navigation.IntentFactory;

import app.contacts3.ContactItemFactory;

import app.form.input.DatePickerFragment;

import app.text.DigitsAndSpaceFilter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.databinding.DataBindingUtil;

import androidx.activity.result.contract.ActivityResultContracts;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.carregamentoscartoes.beans.CarregamentoCartoesContactoOutput;
import com.rensatec.mobile.pt.carregamentoscartoes.beans.InfoCarregamentoCartoesInicialOutput;
import com.rensatec.mobile.pt.carregamentostelecom.beans.CarregamentosDO;
import com.rensatec.mobile.pt.carregamentostelecom.beans.InfoCartaoReduzida;
import com.rensatec.mobile.pt.cartoes.beans.RecarregamentoOutput;
import com.rensatec.mobile.pt.contas.beans.AccountToBeneficiarioOutput;
import com.rensatec.mobile.pt.contas.beans.InfoContaReduzidaOutput;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.DateListener;
import com.rensatec.mobile.pt.util.DateScheduleListener;
import com.rensatec.mobile.pt.util.DateUtils;
import com.rensatec.mobile.pt.util.DialogFactory;
import com.rensatec.mobile.pt.util.ScheduleType;
import com.rensatec.mobile.pt.util.TransferPeriodicity;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;
import com.rensatec.mobile.pt.widget.components.AmountEditText;
import com.rensatec.mobile.pt.widget.components.MyDateText;
import com.rensatec.mobile.pt.widget.components.MyEditText;
import com.rensatec.mobile.pt.widget.components.MySpinner;
import com.rensatec.mobile.pt.widget.components.OperativePanelLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Schedule state such as scheduleType, transactionId, valuesLoaded, fieldsActive, periodCount and
 * periodEndDates comes from PeriodicTransferFragment and is read and written here across the
 * validation, picker and build steps.
 */
public class TopUpFragment extends PeriodicTransferFragment {

    /**
     * Registered as a field initializer because AndroidX requires registerForActivityResult before
     * the fragment is created; launched only from submitPeriod with the confirmation intent.
     */
    private final ActivityResultLauncher<Intent> resultLauncher4 = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> onResultReceived(result));
    /**
     * Filled only by the contacts response and passed to the contact picker dialog.
     */
    protected List<CarregamentoCartoesContactoOutput> contacts;
    BaseFormBinding binding;
    /**
     * False until the holder-name response arrives for a typed number; validateCardFields blocks
     * submission in typed mode while it is false.
     */
    protected boolean beneficiaryNameLoaded;
    /**
     * Null until the initial data response parses; populateAccounts, populateCards and
     * getScheduleTypes all dereference it, so they may run only after that response.
     */
    protected InfoCarregamentoCartoesInicialOutput cardTopUpInfo;
    protected AccountSpinnerAdapter accountAdapter;
    protected String cardNumber;
    protected String beneficiaryName;
    protected OperativePanelLayout cardPanel, amountPanel, accountPanel, datePanel;
    protected RecarregamentoOutput rechargeDetails;

    /**
     * True means the card comes from the spinner, false means the typed number plus fetched name;
     * buildRecharge and updateCardPanel branch on it.
     */
    protected boolean cardFromList = true;

    public TopUpFragment() {
        // The screen tag is used as the log tag and the request tag for every service call made
        // here.
        setScreenTag(TopUpFragment.class.getSimpleName());
        titleResId = R.string.txt_app_title_recarga_cartoes;
    }

    /**
     * The account spinner's position 0 is the placeholder added by populateAccounts, so being at
     * position 0 means no real account is chosen.
     */
    private List<String> accountErrors() {
        List<String> errors = new ArrayList<>();

        MySpinner accountCombo = binding.spinnerG;

        if (accountCombo.getSelectedItemPosition() == 0) {
            errors.add(getString(R.string.select_a_conta));
            accountCombo.setError(true);
        }

        return errors;
    }

    /**
     * Needs a real account selected, since it reads balance and limits from the selected item;
     * submitPeriod only calls it after accountErrors found nothing.
     */
    private List<String> amountErrors() {
        List<String> errors = new ArrayList<>();
        MySpinner spinnerAccounts = binding.spinnerG;
        AmountEditText editTextAmount = binding.amountEditTextS;

        String amountText = editTextAmount.getText().toString();

        if (amountText.length() > 0) {
            BigDecimal amount = null;
            try {
                // If the normalized text is a valid decimal but not an integer, such as 10.5,
                // BigDecimal accepts it while parseInt throws, so only whole amounts pass without
                // the decimal_amount error.
                String normalizedAmount = AppUtils.normalizeDecimal(amountText);
                amount = new BigDecimal(normalizedAmount);
                try {
                    Integer.parseInt(normalizedAmount);
                } catch (NumberFormatException e) {
                    errors.add(getString(R.string.decimal_amount));
                    editTextAmount.setError(true);
                }
            } catch (NumberFormatException e) {
                AppLog.info(screenTag, "Invalid amount: " + e.getMessage());
                errors.add(getString(R.string.empty_amount));
                editTextAmount.setError(true);
            }

            if (amount != null) {
            // check that we don't exceed the max amount
            InfoContaReduzidaOutput account = (InfoContaReduzidaOutput) spinnerAccounts.getSelectedItem();
            BigDecimal authorizedBalance = account.getSaldoAutorizado().getAmount();
            // The balance check applies only to immediate top-ups; a null authorized balance also
            // passes. Example: balance 100 and amount 150 for today gives amount_more_balance and
            // flags both the amount field and the account spinner.
            if ((isScheduledTransaction() || isRecurring()) || authorizedBalance == null || authorizedBalance.compareTo(amount) >= 0) {
                BigDecimal maxAmount = account.getMaxValor();
                BigDecimal minAmount = account.getMinValor();
                // Both bounds share one message. Example: with max 500 and min 5, an amount of 3
                // or of 600 adds max_amount_reached; a null bound is not checked.
                if ((maxAmount != null && maxAmount.compareTo(amount) < 0) || (minAmount != null && minAmount.compareTo(amount) > 0)) {
                    errors.add(getString(R.string.max_amount_reached));
                    editTextAmount.setError(true);
                }
            } else {
                errors.add(getString(R.string.amount_more_balance));
                editTextAmount.setError(true);
                spinnerAccounts.setError(true);
            }
            }
        } else {
            errors.add(getString(R.string.empty_amount));
            editTextAmount.setError(true);
        }

        MyEditText editTextDescription = binding.editTextJ;
        // Only a description of exactly one character is rejected; an empty description passes and
        // becomes null in buildRecharge.
        if (editTextDescription.getText().toString().length() == 1) {
            errors.add(getString(R.string.txt_error_desc));
            editTextDescription.setError(true);
        }

        return errors;
    }

    private void populateCards() {
        List<InfoCartaoReduzida> cardList = new ArrayList<>();
        InfoCartaoReduzida card;

        int selectedPos = 0;
        // The card whose number equals transactionId, ignoring case, becomes the selection; with
        // no match the first card stays selected. Cards keep the server's order, so list index and
        // spinner position match.
        for (int i = 0; i < cardTopUpInfo.getCartoes().size(); i++) {
            card = cardTopUpInfo.getCartoes().get(i);
            cardList.add(card);
            if (card.getNumeroCartao().equalsIgnoreCase(transactionId)) {
                selectedPos = i;
            }
        }

        InfoCartaoReduzida[] data = cardList.toArray(new InfoCartaoReduzida[0]);
        MySpinner cardCombo = binding.spinnerB;
        cardCombo.setAdapter(new CardSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, data));

        cardCombo.setSelection(selectedPos);

        // A card number passed in arguments locks the spinner so the chosen card cannot change.
        if (!TextUtils.isEmpty(cardNumber)) {
            cardCombo.setEnabled(false);
        }

        Switch cardSwitch = binding.switchE0;
        // With no cards on offer, the form is forced into typed-number mode and the switch is
        // disabled so list mode cannot be chosen.
        if (cardList.size() == 0) {
            cardSwitch.setChecked(false);
            cardSwitch.setEnabled(false);
            cardFromList = false;
            binding.linearLayoutA.setVisibility(View.GONE);
            binding.linearLayoutD.setVisibility(View.VISIBLE);
        }
    }

    private void populateAccounts() {
        List<InfoContaReduzidaOutput> accounts = new ArrayList<>();
        // The placeholder at index 0 shifts every real account by one, so account i sits at
        // spinner position i + 1.
        accounts.add(InfoContaReduzidaOutput.separatorEntry("--", getString(R.string.select_a_conta)));

        InfoContaReduzidaOutput account;

        int accountPosition = 0;
        int selectedPos = 0;
        for (int i = 0; i < cardTopUpInfo.getContas().size(); i++) {
            account = cardTopUpInfo.getContas().get(i);
            accounts.add(account);
            // Example: if the third account (i = 2) matches transactionId, selectedPos becomes 3;
            // with no match it stays 0, the placeholder.
            if (account.getNumeroConta().equalsIgnoreCase(transactionId)) {
                selectedPos = accountPosition + 1;
            }

            accountPosition++;
        }

        InfoContaReduzidaOutput[] data = accounts.toArray(new InfoContaReduzidaOutput[0]);
        MySpinner accountCombo = binding.spinnerG;
        accountAdapter = new AccountSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, data);
        accountCombo.setAdapter(accountAdapter);

        accountCombo.setSelection(selectedPos);
        accountCombo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position, long id) {

                // A new account changes the limits that onPeriodChanged shows as the amount hint.
                onPeriodChanged();
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // An account preselected from transactionId is locked, as the card spinner is when a card
        // number is passed in.
        if (selectedPos != 0) {
            accountCombo.setEnabled(false);
        }
    }

    private void listenCardNumberChanges() {
        binding.editTextE.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            // Every edit to the card number clears the shown name and, at 16 characters, starts a
            // new holder lookup through requestBeneficiaryName.
            public void afterTextChanged(Editable s) {
                requestBeneficiaryName();
            }
        });
    }

    private BBVARequestListenerJSON createBeneficiaryListener() {
        return new BBVARequestListenerJSON() {

            // The holder name is set if the body parses; either way beneficiaryNameLoaded becomes
            // true and the overlay shown by requestBeneficiaryName is hidden.
            public void onResponse(JSONObject response) {
                AccountToBeneficiarioOutput beneficiario = AppUtils.parseJsonObject(response, AccountToBeneficiarioOutput.class);

                if (beneficiario != null) {
                    setBeneficiaryName(beneficiario.getDescricao());
                } else {
                    AppUtils.showDefaultMessage(getActivity());
                }

                beneficiaryNameLoaded = true;
                hideProgressOverlay();
            }

            // Card-detail responses are handled as JSON objects only; an array is just logged.
            public void onResponse(JSONArray response) {
                AppLog.warning(screenTag, "Unexpected response type: JSONArray");
            }
        };
    }

    private void onSubmitClicked(View v) {
        submitPeriod();
    }

    private void onDialogDone(Dialog dialog) {
        dialog.dismiss();
        hideProgressOverlay();
    }

    private void onCalendarPicked(Calendar calendar) {
        // The check skips validation when the picker reports back after this fragment is no longer
        // usable.
        if (AppUtils.isFragmentAlive(this)) {
            requestValidation(false);
        }
    }

    private void onBackClicked(View v) {
        setupViews();
    }

    /**
     * On RESULT_OK the confirmation data is handed to the host activity, which is then finished;
     * any other result returns to this form. The inherited dialog is dismissed in both cases.
     */
    private void onResultReceived(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            requireActivity().setResult(Activity.RESULT_OK, result.getData());
            requireActivity().finish();
        }

        super.dismissDialog();
    }

    private void showDatePicker(View v) {
        // The earliest selectable date is the server time taken from MyApp as epoch milliseconds,
        // not the device clock.
        Calendar minDate = Calendar.getInstance();
        minDate.setTimeInMillis(MyApp.getInstance().getServerTime());
        boolean isToday = ((Switch) requireView().findViewById(R.id.switchPeriodicity)).isChecked();

        // Changes made in the picker reach createPeriodChangeListener, which updates scheduleType
        // and the amount hint.
        DatePickerFragment datePicker = DatePickerFragment
                .newInstanceFull((MyDateText) v, minDate.getTime(), null,
                        true, isToday, true, createPeriodChangeListener());
        datePicker.show(requireActivity().getSupportFragmentManager(), "com.rensatec.mobile.pt.intent.extra.EXTRA_DATE_PICKER");
    }

    /**
     * Swaps between the card spinner block (linearLayoutA) and the typed-number block
     * (linearLayoutD), so only one is visible at a time.
     */
    private void onCardSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        cardFromList = isChecked;
        binding.linearLayoutA.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        binding.linearLayoutD.setVisibility(!isChecked ? View.VISIBLE : View.GONE);
    }

    private void bindBackButton() {
        binding.imageButtonC.setOnClickListener(v -> onBackClicked(v));
    }

    private void requestInitialData() {
        // The response goes to createInitialDataListener; failures go to the inherited default
        // error listener.
        ServiceRequests.fetchSimpleListAlt(createInitialDataListener(), createDefaultErrorListener(), screenTag);
    }

    /**
     * The same bundle is stored both as fragment arguments, which onViewCreated reads, and as the
     * inherited extras field.
     */
    public static TopUpFragment newInstance(Bundle args) {
        TopUpFragment fragment = new TopUpFragment();
        fragment.setArguments(args);
        fragment.extras = args;

        return fragment;
    }

    /**
     * With true the panel expands only if it is collapsed; with false expand is called directly.
     * The three setters below follow the same pattern for their panels.
     */
    private void setCardPanelOpen(boolean open) {
        if (open) {
            cardPanel.expandIfCollapsed();
        } else {
            cardPanel.expand();
        }
    }

    private void setDatePanelOpen(boolean open) {
        if (open) {
            datePanel.expandIfCollapsed();
        } else {
            datePanel.expand();
        }
    }

    private void setAmountPanelOpen(boolean open) {
        if (open) {
            amountPanel.expandIfCollapsed();
        } else {
            amountPanel.expand();
        }
    }

    private void setAccountPanelOpen(boolean open) {
        if (open) {
            accountPanel.expandIfCollapsed();
        } else {
            accountPanel.expand();
        }
    }

    /**
     * Runs before any data is loaded: every panel and the submit button start disabled, and
     * onTransactionInfoLoaded enables them once cardTopUpInfo is set.
     */
    private void setupPanels() {
        accountPanel = binding.panelLayoutW;
        accountPanel.setEnabled(false);
        // Each panel refreshes its own title when it expands and the other three panels' titles
        // when it collapses, so the summaries match the fields after every change.
        accountPanel.setOnExpandListener(new OperativePanelLayout.ExpandListener() {
            @Override
            public void onExpand(View header, View content) {
                updateAccountPanel();
            }

            @Override
            public void onCollapse(View header, View content) {
                updateAmountPanel();
                updateCardPanel();
                updateDatePanel();
            }
        });

        cardPanel = binding.panelLayoutY;
        cardPanel.setEnabled(false);
        cardPanel.setOnExpandListener(new OperativePanelLayout.ExpandListener() {
            @Override
            public void onExpand(View header, View content) {
                updateCardPanel();
            }

            @Override
            public void onCollapse(View header, View content) {
                updateAmountPanel();
                updateDatePanel();
                updateAccountPanel();
            }
        });

        datePanel = binding.panelLayoutZ;
        datePanel.setEnabled(false);
        datePanel.setOnExpandListener(new OperativePanelLayout.ExpandListener() {
            @Override
            public void onExpand(View header, View content) {
                updateDatePanel();
            }

            @Override
            public void onCollapse(View header, View content) {
                updateAmountPanel();
                updateCardPanel();
                updateAccountPanel();
            }
        });

        amountPanel = binding.panelLayoutX;
        amountPanel.setEnabled(false);
        amountPanel.setOnExpandListener(new OperativePanelLayout.ExpandListener() {
            @Override
            public void onExpand(View header, View content) {
                updateAmountPanel();
            }

            @Override
            public void onCollapse(View header, View content) {
                updateCardPanel();
                updateDatePanel();
                updateAccountPanel();
            }
        });

        // Submit stays off until onTransactionInfoLoaded enables it and binds its click handler.
        binding.buttonF.setEnabled(false);
        // configure the front summary view
        summaryView = requireView().findViewById(R.id.txtSummary);

        // configure the front title view
        titleView = requireView().findViewById(R.id.txtHeader);
        if (titleView != null) {
            titleView.setText(getString(R.string.recarga_cartoes_title));
        }

        TextView editTextDescription = binding.editTextJ;
        // DigitsAndSpaceFilter is appended after a copy of the existing filters, so filters
        // already set on the field, such as a length limit, still apply.
        InputFilter[] originalFilters = editTextDescription.getFilters();
        InputFilter[] copy = new InputFilter[originalFilters.length + 1];
        System.arraycopy(originalFilters, 0, copy, 0, originalFilters.length);
        copy[originalFilters.length] = new DigitsAndSpaceFilter();
        editTextDescription.setFilters(copy);
        editTextDescription.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        // With no card number passed in, a typed number is the only option unless the cards area
        // is enabled (MyApp.isCardsEnabled), in which case the switch and the list are shown. A
        // passed-in card forces list mode with both controls locked.
        if (TextUtils.isEmpty(cardNumber)) {
            if (!MyApp.getInstance().isCardsEnabled()) {
                binding.linearLayoutD.setVisibility(View.VISIBLE);

                cardFromList = false;
            } else {
                binding.linearLayoutC0.setVisibility(View.VISIBLE);

                binding.switchE0.setOnCheckedChangeListener((buttonView, isChecked) -> onCardSwitchChanged(buttonView, isChecked));
                binding.linearLayoutA.setVisibility(View.VISIBLE);
            }
        } else {
            // With a passed-in card number cardFromList keeps its default true, and the checked,
            // disabled switch shows list mode.
            binding.spinnerB.setEnabled(false);
            binding.switchE0.setEnabled(false);
            binding.switchE0.setChecked(true);
            binding.linearLayoutA.setVisibility(View.VISIBLE);
        }
    }

    private List<String> validateCardFields() {
        List<String> errors = new ArrayList<>();

        // Only typed-number mode is checked here; in list mode populateCards always selects a
        // position when cards exist.
        if (!cardFromList) {
            MyEditText editTextNumber = binding.editTextE;
            if (editTextNumber.getText().toString().length() == 0) {
                editTextNumber.setError(true);
                errors.add(getString(R.string.empty_beneficiary));
            }
            // Both checks add the same message. Example: an empty field before any lookup has run
            // yields it twice, once for the empty field and once for the missing name.
            if (!beneficiaryNameLoaded) {
                errors.add(getString(R.string.empty_beneficiary));
            }
        }

        return errors;
    }

    /**
     * Each failing group shows its messages and opens its own panel with the others, then returns;
     * later groups are not checked until earlier ones pass.
     */
    @Override
    protected void submitPeriod() {
        List<String> errors = accountErrors();
        if (!errors.isEmpty()) {
            AppUtils.showMessages(getActivity(), errors);
            setAccountPanelOpen(true);
            setCardPanelOpen(false);
            setAmountPanelOpen(false);
            setDatePanelOpen(false);
            AppUtils.showMessages(getActivity(), errors);
            return;
        }

        errors = validateCardFields();
        if (!errors.isEmpty()) {
            AppUtils.showMessages(getActivity(), errors);
            setAccountPanelOpen(false);
            setCardPanelOpen(true);
            setAmountPanelOpen(false);
            setDatePanelOpen(false);
            AppUtils.showMessages(getActivity(), errors);
            return;
        }

        // For a recurring top-up whose values are not loaded yet, a clean first check does not
        // lead to confirmation: it sets fieldsActive, shows the overlay, runs the check again with
        // true and returns, so the user must submit again.
        errors = collectPeriodErrors(false);
        if (errors.isEmpty() && isRecurring() && !valuesLoaded) {
            fieldsActive = true;
            showProgressOverlay();
            errors = collectPeriodErrors(true);
            AppUtils.showMessages(getActivity(), errors);
            return;
        } else if (!errors.isEmpty()) {
            AppUtils.showMessages(getActivity(), errors);
            return;
        }

        int numErrors = errors.size();
        errors = amountErrors();
        if (!errors.isEmpty()) {
            AppUtils.showMessages(getActivity(), errors);
            setAccountPanelOpen(false);
            setCardPanelOpen(false);
            setAmountPanelOpen(true);
            setDatePanelOpen(false);
            AppUtils.showMessages(getActivity(), errors);
            return;
        }

        // The confirmation screen gets the built top-up and the fetched holder name, which is null
        // unless a lookup succeeded.
        Intent intent = IntentFactory.createCarregamentoCartoesConfirmationIntent(getActivity(), buildRecharge(), beneficiaryName);
        resultLauncher4.launch(intent);
        requireActivity().overridePendingTransition(R.anim.slide_up, R.anim.hold);
    }

    /**
     * Called from the initial data listener once cardTopUpInfo is non-null, after the inherited
     * setup has run.
     */
    @Override
    protected void onTransactionInfoLoaded() {
        super.onTransactionInfoLoaded();

        // Accounts are filled before cards, and the text watcher is attached after that.
        setupFields();
        populateAccounts();
        populateCards();
        listenCardNumberChanges();
        bindBackButton();

        View submitButton = binding.buttonF;
        submitButton.setEnabled(true);
        submitButton.setOnClickListener(v -> onSubmitClicked(v));

        cardPanel.setEnabled(true);
        amountPanel.setEnabled(true);
        datePanel.setEnabled(true);
        accountPanel.setEnabled(true);

        // With a preselected account, the card panel opens and the account panel shows the chosen
        // account; otherwise the user starts at the account panel.
        if (!TextUtils.isEmpty(transactionId)) {
            setCardPanelOpen(true);
            refreshAccountPanel();
        } else {
            setAccountPanelOpen(true);
        }

        hideProgressOverlay();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is inflated here and used by every later view access; it stays null until
        // this runs.
        binding = DataBindingUtil.inflate(inflater, R.layout.base_form, container, false);

        return binding.getRoot();
    }

    @Override
    protected void onTransactionInfoFailed() {
        // Loads the saved card contacts instead; the response opens the contact picker, and a
        // failure reports REQUEST_ACTION_CONTACT_DETAILS to onTitleUpdated for retry.
        ServiceRequests.fetchPlainEndpointI(createContactsListener(),
                createErrorListener("com.rensatec.mobile.pt.intent.extra.REQUEST_ACTION_CONTACT_DETAILS"), getScreenTag());
    }

    protected CarregamentosDO buildRecharge() {
        String amount = binding.amountEditTextS.getText().toString();
        MyDateText editTextDate = (MyDateText) requireView().findViewById(R.id.transf_agendamento_date);
        Date date;
        // For today, the date is MyApp's server time read as epoch milliseconds rather than the
        // value of the calendar field.
        if (scheduleType != ScheduleType.SCHEDULE_TYPE_TODAY) {
            date = editTextDate.getDate();
        } else {
            Calendar today = Calendar.getInstance();
            today.setTimeInMillis(MyApp.getInstance().getServerTime());
            date = today.getTime();
        }

        InfoCartaoReduzida card = new InfoCartaoReduzida();
        String beneficiary;
        if (cardFromList) {
            // In list mode the spinner's item is used as-is and no holder name is sent; in typed
            // mode a new card carries the typed number and the name from editTextU.
            card = (InfoCartaoReduzida) binding.spinnerB.getSelectedItem();
            beneficiary = null;
        } else {
            card.setNumeroCartao(binding.editTextE.getText().toString());
            beneficiary = binding.editTextU.getText().toString();
        }

        String description = binding.editTextJ.getText().toString().length() > 0
                ? binding.editTextJ.getText().toString() : null;
        MySpinner accountCombo = binding.spinnerG;
        // The periodicity spinner's position is used as the ordinal of TransferPeriodicity, so the
        // spinner's entries must follow the enum's order.
        TransferPeriodicity periodicity = TransferPeriodicity.values()[((MySpinner) requireView()
                .findViewById(R.id.transf_agendamento_prediodicity_type_spinner)).getSelectedItemPosition()];
        String numTransfersText = ((MyEditText) requireView().findViewById(R.id.transf_agendamento_number)).getText().toString();
        List<String> dates = this.periodEndDates;
        // The end date is the one in periodEndDates when that list is present, and otherwise the
        // date in the endDate field.
        Date endDate = dates != null ? DateUtils.toDate(dates) : this.endDate.getDate();

        // a preset number of transfers takes precedence over the typed one
        int transferCount = 0;
        try {
            int presetCount = this.periodCount;
            // Zero and -1 both mean no preset count. Example: periodCount 6 gives 6; periodCount
            // -1 with typed text 12 gives 12; typed text that fails to parse leaves 0 and logs the
            // error.
            if (presetCount != 0 && presetCount != -1) {
                transferCount = presetCount;
            } else if (!TextUtils.isEmpty(numTransfersText)) {
                transferCount = Integer.parseInt(numTransfersText);
            }
        } catch (NumberFormatException e) {
            AppLog.info(screenTag, "Error getting the num of transfs: " + e.getMessage());
        }

        return new CarregamentosDO((InfoContaReduzidaOutput) accountCombo.getSelectedItem(), date, amount, card,
                description, cardFromList, beneficiary, null, scheduleType, periodicity, endDate, transferCount);
    }

    /**
     * Built from the contacts list; tapping a contact calls onItemClick, which fills the card
     * number and so starts a holder lookup.
     */
    public void showContactPicker() {
        hideProgressOverlay();

        DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(DialogFactory.DialogType.CONTACTOS)
                .setSize(DialogFactory.DialogSize.FULLSCREEN)
                .setTitle(getString(R.string.contacts_title));

        builder.setExtraButton(dialog -> onDialogDone(dialog));

        try {
            // An existing dialog is dismissed before the field is replaced, so the old one is not
            // left showing.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            progressDialog = DialogFactory.createDialogForButton(this,
                    builder, ContactItemFactory.buildCardTopupItems(contacts, this), this);

            progressDialog.show();
        } catch (RuntimeException e) {
            AppLog.debug(screenTag, e.getMessage());
        }
    }

    /**
     * Keeps the name for the confirmation intent and shows it in the field that updateCardPanel
     * summarizes in typed mode.
     */
    protected void setBeneficiaryName(String beneficiaryName) {
        this.beneficiaryName = beneficiaryName;
        binding.editTextU.setText(beneficiaryName);

        hideProgressOverlay();
    }

    protected BBVARequestListenerJSON createContactsListener() {
        return new BBVARequestListenerJSON() {

            public void onResponse(JSONObject response) {
                AppLog.warning(screenTag, "Unexpected response type: JSONObject");
            }

            // A null array shows the default error message and no picker; a parsed list replaces
            // contacts and opens the picker.
            public void onResponse(JSONArray response) {
                contacts = new ArrayList<>();

                if (response != null) {
                    contacts = AppUtils.parseJsonArray(response,
                            CarregamentoCartoesContactoOutput.class);
                    showContactPicker();
                } else {
                    hideProgressOverlay();
                    AppUtils.showDefaultMessage(getActivity());
                }
            }
        };
    }

    protected BBVARequestListenerJSON createInitialDataListener() {
        return new BBVARequestListenerJSON() {
            public void onResponse(JSONObject response) {
                // A body that does not parse leaves cardTopUpInfo null, so the form stays with
                // panels and submit disabled and only an error message is shown.
                cardTopUpInfo = AppUtils.parseJsonObject(response, InfoCarregamentoCartoesInicialOutput.class);
                if (cardTopUpInfo != null) {
                    // set the initialized spinners
                    onTransactionInfoLoaded();
                } else {
                    hideProgressOverlay();
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            public void onResponse(JSONArray response) {
                AppLog.warning(screenTag, "Unexpected response type: JSONArray");
            }
        };
    }

    /**
     * Uses the same keys that onViewCreated reads from the arguments: account, card number and
     * top-up detail.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Save the account number
        savedInstanceState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_ACCOUNT", transactionId);
        savedInstanceState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_CARD_NUMBER", cardNumber);
        savedInstanceState.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_DETAIL", rechargeDetails);

        // Always call the superclass so it can save the view hierarchy
        // state
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected ScheduleType[] getScheduleTypes() {
        // Codes are matched to ScheduleType alternate codes ignoring case, in the server's order.
        // Code E is removed from cardTopUpInfo's own list through the iterator, so it is also gone
        // from any later read of that list; a null list gives no types.
        if (cardTopUpInfo.getPeriodicidadesRecarga() != null) {
            List<ScheduleType> periodicities = new ArrayList<>();
            List<CodigoDescricao> availableFrequencies = cardTopUpInfo.getPeriodicidadesRecarga();
            Iterator<CodigoDescricao> iterator = availableFrequencies.iterator();
            while (iterator.hasNext()) {
                CodigoDescricao c = iterator.next();
                if (c.getCodigo().equalsIgnoreCase("E")) {
                    iterator.remove();
                } else for (ScheduleType st : ScheduleType.values()) {
                    if (c.getCodigo().equalsIgnoreCase(st.getAltCode())) {
                        periodicities.add(st);
                    }
                }
            }

            return periodicities.toArray(new ScheduleType[0]);
        } else {
            return new ScheduleType[0];
        }
    }

    @Override
    protected DateListener createDatePickerListener() {
        // Picked dates go through onCalendarPicked, which runs the inherited validation without
        // submitting.
        return date -> onCalendarPicked(date);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Stops early, without the overlay or any request, when there is no activity or root view.
        if (getActivity() == null || getView() == null) {
            return;
        }

        showProgressOverlay();

        // obtain transaction id, if available
        transactionId = requireArguments().getString("com.rensatec.mobile.pt.intent.extra.EXTRA_ACCOUNT", "");
        cardNumber = requireArguments().getString("com.rensatec.mobile.pt.intent.extra.EXTRA_CARD_NUMBER", "");
        rechargeDetails = (RecarregamentoOutput) requireArguments().getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_DETAIL");

        // Panels are set up before the request is sent so they are disabled before any response
        // can enable them.
        setupPanels();
        requestInitialData();
    }

    @Override
    protected DateListener createPeriodChangeListener() {
        return new DateScheduleListener() {
            @Override
            public void onScheduleSelected(Calendar date, ScheduleType selectedType) {
                Switch todaySwitch = requireView().findViewById(R.id.switchPeriodicity);
                // The type picked in the dialog replaces scheduleType only while the single-date switch
                // is checked. Every change refreshes the amount hint through onPeriodChanged.
                if (todaySwitch.isChecked()) {
                    scheduleType = selectedType;
                }

                onPeriodChanged();
            }

            @Override
            public void onDateChanged(Calendar date) {
                onPeriodChanged();
            }
        };
    }

    /**
     * Called when a contact is tapped in the picker; setting the text fires the card-number
     * watcher, which starts the holder lookup.
     */
    @Override
    public void onItemClick(String clickedItemId, String codigo) {
        MyEditText editText = binding.editTextE;
        editText.setText(codigo);
        editText.clearFocus();

        dismissDialog();
    }

    protected void requestBeneficiaryName() {
        // The schedule subclass skips the remote lookup and marks the name as loaded, so
        // validateCardFields never blocks on it there.
        if (this instanceof TopUpScheduleFragment) {
            beneficiaryNameLoaded = true;
            return;
        }

        try {
            binding.editTextU.setText("");
            MyEditText editTextNumber = binding.editTextE;
            // The lookup runs only at exactly 16 characters. Example: typing the 15th character
            // only clears the name; the 16th sends the request, and a 17th clears the name again
            // without a new request.
            if (editTextNumber.getText().toString().length() == 16) {
                showProgressOverlay();

                beneficiaryNameLoaded = false;

                ServiceRequests.fetchCardDetails(createBeneficiaryListener(),
                        createErrorListener("com.rensatec.mobile.pt.intent.extra.REQUEST_ACTION_GET_CARD_BENEF_NAME"),
                        editTextNumber.getText().toString(), getScreenTag());
                // A new card resets the loaded-values flag that submitPeriod checks for recurring
                // top-ups.
                valuesLoaded = false;
                fieldsActive = true;
            }
        } catch (Exception e) {
            // Any failure while starting the lookup is logged and nothing else happens; the
            // overlay shown above is not hidden here.
            AppLog.debug(getScreenTag(), e.getMessage());
        }
    }

    protected void setupDatePicker() {
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(MyApp.getInstance().getServerTime());

        MyDateText cal = requireView().findViewById(R.id.transf_agendamento_date);
        // The field takes no typing or focus, so a date can only come from the picker. It starts
        // at MyApp's server time read as epoch milliseconds.
        cal.setInputType(InputType.TYPE_NULL);
        cal.setFocusable(false);
        cal.setDate(date.getTime());

        Switch todaySwitch = requireView().findViewById(R.id.switchPeriodicity);
        // While the single-date switch is checked the field shows the short label for today
        // instead of the formatted date.
        cal.setText(todaySwitch.isChecked() ? ScheduleType.SCHEDULE_TYPE_TODAY.getShortLabel(requireActivity()) : DateUtils.createDefaultDateFormat().format(date.getTime()));
        cal.setOnClickListener(v -> showDatePicker(v));
    }

    /**
     * Routes a retry by the request action that failed: initial data is reloaded, the holder
     * lookup is repeated, and a failed contacts load rebuilds the views. Unknown ids are only
     * logged.
     */
    @Override
    public void onTitleUpdated(String clickedItemId) {
        if (clickedItemId.equalsIgnoreCase("com.rensatec.mobile.pt.intent.extra.REQUEST_ACTION_DEFAULT")) {
            showProgressOverlay();
            requestInitialData();
        } else if (clickedItemId.equalsIgnoreCase("com.rensatec.mobile.pt.intent.extra.REQUEST_ACTION_GET_CARD_BENEF_NAME")) {
            showProgressOverlay();
            requestBeneficiaryName();
        } else if (clickedItemId.equalsIgnoreCase("com.rensatec.mobile.pt.intent.extra.REQUEST_ACTION_CONTACT_DETAILS")) {
            setupViews();
        } else {
            AppLog.debug(screenTag, "Unexpected retry request: " + clickedItemId);
        }
    }

    /**
     * Used when an account was preselected, so its panel shows the account summary without being
     * opened.
     */
    protected void refreshAccountPanel() {
        updateAccountPanel();
        accountPanel.showTitle();
    }

    protected void updateCardPanel() {
        String text = "";
        if (cardFromList) {
            MySpinner cardCombo = binding.spinnerB;
            // The null check covers an empty card spinner, which leaves the title blank.
            if (cardCombo.getSelectedItem() != null) {
                text = ((InfoCartaoReduzida) cardCombo.getSelectedItem()).getDescritivo();
            }
        } else {
            text = binding.editTextU.getText().toString();
        }

        cardPanel.setTitle(text);
    }

    protected void updateDatePanel() {
        String title;

        // Today, monthly and weekly show a short label; every other type shows the calendar
        // field's date with slashes.
        switch (scheduleType) {
            case SCHEDULE_TYPE_TODAY:
            case SCHEDULE_TYPE_MONTHLY:
            case SCHEDULE_TYPE_WEEKLY:
                title = scheduleType.getShortLabel(requireActivity());
                break;
            default:
                MyDateText editTextDate = requireView().findViewById(R.id.transf_agendamento_date);
                title = DateUtils.formatSlashDate(editTextDate.getDate());
                break;
        }

        datePanel.setTitle(title);
    }

    protected void updateAmountPanel() {
        AmountEditText amountEditText = binding.amountEditTextS;

        String value = amountEditText.getText().toString();
        // An empty amount gives a null title; otherwise the amount is formatted with the 0 passed
        // as its decimals argument.
        String title = TextUtils.isEmpty(value) ? null : AppUtils.formatStringAmountDecimals(value, 0);
        amountPanel.setTitle(title);
    }

    @Override
    protected void onPeriodChanged() {
        MySpinner accountCombo = binding.spinnerG;
        // Immediate top-ups take the hint from the spinner through the amount field; scheduled or
        // recurring ones use the selected account's max and min values directly.
        if (!isRecurring() && !isScheduledTransaction()) {
            binding.amountEditTextS.updateSpinnerRangeHint(accountCombo, false, isScheduledTransaction());
        } else {
            // At position 0 this is the placeholder entry, which is also an
            // InfoContaReduzidaOutput, so the cast holds before a real account is chosen.
            InfoContaReduzidaOutput account = (InfoContaReduzidaOutput) accountCombo.getSelectedItem();
            binding.amountEditTextS.setAmountRangeFormatted(account.getMaxValor(), account.getMinValor(), false);
        }
    }

    protected void updateAccountPanel() {
        // set the selected account summary
        MySpinner accountCombo = binding.spinnerG;

        // The adapter is null until populateAccounts runs, so panel events before the initial data
        // loads leave the title unchanged.
        if (this.accountAdapter != null) {
            // The placeholder gives an empty title unless the inherited isScheduled flag is set,
            // in which case its subtype is shown.
            String text = (accountCombo.getSelectedItemPosition() == 0 && !isScheduled) ? "" :
                    accountAdapter.getItem(accountCombo.getSelectedItemPosition()).getSubTipo();
            accountPanel.setTitleWithColor(text, getResources().getColor(
                    R.color.color_operationform_summary_value_positive, null));
        }
    }

    /**
     * The date field is reset before the mode is applied. In single mode scheduleType becomes
     * TODAY and the periodicity controls hide; otherwise the week spinner's position is used as a
     * ScheduleType ordinal and values are marked not loaded.
     */
    @Override
    protected void setPeriodControlsEnabled(boolean single) {
        Spinner weekCombo = requireView().findViewById(R.id.spinnerDaysOfWeek);

        setupDatePicker();

        if (!single) {
            scheduleType = ScheduleType.values()[weekCombo.getSelectedItemPosition()];
            valuesLoaded = false;
            fieldsActive = true;
        } else {
            if (summaryView != null) {
                summaryView.setVisibility(View.GONE);
            }
            scheduleType = ScheduleType.SCHEDULE_TYPE_TODAY;
        }

        requireView().findViewById(R.id.rdgPeriodicity).setVisibility(
                single ? View.GONE : View.VISIBLE);
        requireView().findViewById(R.id.spinnerDaysOfWeek).setVisibility(
                single ? View.GONE : View.VISIBLE);
        requireView().findViewById(R.id.editTextMonthDay1).setVisibility(
                single ? View.GONE : View.VISIBLE);
        requireView().findViewById(R.id.transf_agendamento_prediodicity_type_spinner).setVisibility(
                single ? View.GONE : View.VISIBLE);

        TextView view = requireView().findViewById(R.id.txtSummary);
        // The summary shows only in periodic mode and only when it already has text, so an empty
        // summary stays hidden.
        view.setVisibility(!single && !TextUtils.isEmpty(view.getText().toString()) ? View.VISIBLE : View.GONE);

        // The periodicity fields are refreshed with the current type spinner position, and the
        // date label switches between the date and end-date captions.
        updatePeriodicityFields(!single, ((MySpinner) requireView().findViewById(R.id.transf_agendamento_prediodicity_type_spinner))
                .getSelectedItemPosition());

        ((TextView) requireView().findViewById(R.id.txtDate))
                .setText(single ? R.string.txt_date : R.string.txt_date_fim);
    }
}
