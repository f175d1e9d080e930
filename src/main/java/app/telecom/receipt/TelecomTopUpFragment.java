/*
 * Collects a phone top-up order: a source account, a nine-digit phone number with an optional
 * value checked by AppUtils.isValidNif, a top-up type, an amount and a date. onViewCreated reads
 * the arguments, wires three collapsible panels and requests the initial data, which the request
 * listener parses into initialData before onTransactionInfoLoaded fills the spinners. The top-up
 * chosen in selectedTopUp is shared state: it decides the amount options, the amount validation
 * and the request that is built. Continue runs the account, phone and amount checks in that order,
 * stopping at the first failure and opening its panel; when all pass, the request opens a
 * confirmation screen, and an OK result from it finishes the host activity.
 */
package app.telecom.receipt;

import app.databinding.AmountFormBinding;

import app.dravizo.TransactionFragment;

import app.analytics.ServiceRequests;

import app.ui.list.AccountSpinnerAdapter;
import app.ui.list.StringSpinnerAdapter;

import app.form.input.DecimalInputFilter;
import app.form.input.DatePickerFragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.databinding.DataBindingUtil;

import androidx.activity.result.contract.ActivityResultContracts;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.carregamentoscartoes.beans.ValorPredefinidoOutput;
import com.rensatec.mobile.pt.carregamentostelecom.beans.CarregamentoContactoOutput;
import com.rensatec.mobile.pt.carregamentostelecom.beans.CarregamentoOutput;
import com.rensatec.mobile.pt.carregamentostelecom.beans.CarregamentosDO;
import com.rensatec.mobile.pt.carregamentostelecom.beans.InfoCarregamentosInicialOutput;
import com.rensatec.mobile.pt.contas.beans.InfoContaReduzidaOutput;
import com.rensatec.mobile.pt.util.DateListener;
import com.rensatec.mobile.pt.util.DateUtils;
import com.rensatec.mobile.pt.util.DialogFactory;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.ScheduleType;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.widget.components.AmountEditText;
import com.rensatec.mobile.pt.widget.components.MyDateText;
import com.rensatec.mobile.pt.widget.components.MyEditText;
import com.rensatec.mobile.pt.widget.components.MySpinner;
import com.rensatec.mobile.pt.widget.components.OperativePanelLayout;

import app.contacts3.ContactItemFactory;
import app.navigation.IntentFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TelecomTopUpFragment extends TransactionFragment {

    AmountFormBinding binding;
    private OperativePanelLayout phonePanel, accountPanel, amountPanel;

    private boolean serviceFlag;
    private List<CarregamentoContactoOutput> contacts;
    private InfoCarregamentosInicialOutput initialData;

    private CarregamentoOutput selectedTopUp = null;

    /**
     * Registered as a field initialiser, so it is set up while the fragment is constructed, which
     * AndroidX requires before the fragment is created.
     */
    public final ActivityResultLauncher<Intent> confirmationLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> this.onResultReceived(result));

    public TelecomTopUpFragment() {
        setScreenTag(TelecomTopUpFragment.class.getSimpleName());
        this.titleResId = R.string.carregamentos_screen_name;
    }


    /**
     * The screen tag goes with the request, and the response arrives in the listener from
     * createInitialDataListener, which either fills the form or shows a generic error.
     */
    private void loadInitialData() {

        String screenName = screenTag;

        ServiceRequests.fetchPlainEndpointE(createInitialDataListener(), createDefaultErrorListener(), screenName);
    }

    /**
     * Callers pass the account, name and service keys that onViewCreated reads from the arguments.
     */
    public static TelecomTopUpFragment newInstance(Bundle bundle) {
        TelecomTopUpFragment fragment = new TelecomTopUpFragment();
        fragment.setArguments(bundle);
        // The bundle is kept in extras as well as passed to setArguments.
        fragment.extras = bundle;
        return fragment;
    }


    /**
     * Must run before loadInitialData, because onTransactionInfoLoaded and populateAccounts use
     * the panel fields assigned here. Collapsing a panel refreshes the titles of the other two,
     * and expanding one refreshes its own. The phone and account panels and the confirm button
     * stay disabled until the initial data arrives.
     */
    private void setupListeners() {
        phonePanel = binding.thirdPanel;
        phonePanel.setEnabled(false);
        phonePanel.setOnExpandListener(new OperativePanelLayout.ExpandListener() {
            @Override
            public void onCollapse(View header, View content) {
                updateAccountPanel();
                updateAmountPanel();
            }

            @Override
            public void onExpand(View header, View content) {
                updatePhonePanel();
            }
        });

        accountPanel = binding.firstPanel;
        accountPanel.setEnabled(false);
        accountPanel.setOnExpandListener(new OperativePanelLayout.ExpandListener() {
            @Override
            public void onCollapse(View header, View content) {
                updatePhonePanel();
                updateAmountPanel();
            }

            @Override
            public void onExpand(View header, View content) {
                updateAccountPanel();
            }
        });

        amountPanel = binding.secondPanel;
        amountPanel.setOnExpandListener(new OperativePanelLayout.ExpandListener() {
            @Override
            public void onCollapse(View header, View content) {
                updatePhonePanel();
                updateAccountPanel();
            }

            @Override
            public void onExpand(View header, View content) {
                updateAmountPanel();
            }
        });

        binding.confirmButton.setEnabled(false);
        binding.confirmButton.setOnClickListener(this::onContinueClicked);
        binding.helpButton.setOnClickListener(this::onCancelClicked);
    }


    /**
     * The amount spinner's position indexes selectedTopUp's value list directly, with no
     * placeholder row.
     */
    private void updateAmountPanel() {
        MySpinner amountSpinner = binding.firstSpinner;
        if (selectedTopUp != null && selectedTopUp.getValores() != null) {
            ValorPredefinidoOutput valorPredefinidoOutput = selectedTopUp.getValores().get(amountSpinner.getSelectedItemPosition());
            AmountEditText amountEditText = binding.amountField;
            // A predefined value of zero means the typed text is used instead; for example, a
            // value of 10 gives a title formatted from "10", while a value of 0 with "7,5" typed
            // gives a title formatted from "7,5".
            String amount = valorPredefinidoOutput.getValor ()
                    .compareTo(BigDecimal.ZERO) == 0 ? amountEditText.getText().toString() : valorPredefinidoOutput.getValor().toString();
            amountPanel.setTitle(AppUtils.formatStringAmount(amount));
        }
    }


    private void updatePhonePanel() {
        phonePanel.setTitle(binding.noteInput.getText().toString());
    }

    private void updateAccountPanel() {

        MySpinner spinner = binding.thirdSpinner;

        if (accountPanel != null && (spinner.getSelectedItem() != null)) {

            // Position 0 is the placeholder row added by populateAccounts, so it yields an empty
            // title rather than a cast of that entry.
            String accountLabel = spinner.getSelectedItemPosition() != 0
                    ? ((InfoContaReduzidaOutput) spinner.getSelectedItem()).getAccountDisplayName()
                    : "";

            accountPanel.setTitle(accountLabel);
        }
    }

    /**
     * The phone number is read from noteInput; an empty field and a length other than nine give
     * different messages. The second field, amountInput, is optional: it is checked only when
     * non-empty.
     */
    private List<String> validatePhoneInput() {
        List<String> errors = new ArrayList<>();
        MyEditText phoneInput = binding.noteInput;

        // Only the character count is checked here, not which characters were typed.
        int phoneLength = phoneInput.getText().toString().length();

        if (phoneLength == 0) {
            errors.add(getString(R.string.carregamentos_numero_blank_error));
            phoneInput.setError(true );
        } else if (phoneLength != 9) {
            errors.add(getString(R.string.carregamentos_numero_length_error));
            phoneInput.setError(true );
        }

        MyEditText nifInput = binding.amountInput;

        String nifValue = nifInput.getText().toString();

        if (nifValue.length() != 0 && !AppUtils.isValidNif(nifValue)) {
            errors.add(getString(R.string.carregamentos_nif_length_error));
            nifInput.setError(true );
        }

        return errors;
    }

    /**
     * Each check returns a list of messages; the first non-empty list is shown and its panel is
     * expanded, so the later checks are not run.
     */
    private void submitTopUp() {
        // The account check has to come first: validateAmount indexes the account list with the
        // spinner position minus one, which would be -1 for the placeholder row.
        List<String> validationErrors = validateAccount();

        if (!validationErrors.isEmpty()) {
            AppUtils.showMessages(getActivity(), validationErrors);
            accountPanel.expandIfCollapsed();
            return;
        }

        validationErrors = validatePhoneInput ();
        if (!validationErrors.isEmpty ()) {
            AppUtils.showMessages(getActivity(), validationErrors);
            phonePanel.expandIfCollapsed ();
            return;
        }

        validationErrors = validateAmount ();
        if (!validationErrors.isEmpty ()) {
            AppUtils.showMessages(getActivity(), validationErrors);
            amountPanel.expandIfCollapsed ();
            return;
        }

        // The intent carries the request built from the current form state; its result comes back
        // through onResultReceived.
        Intent confirmationIntent = IntentFactory.createCarregamentoConfirmationIntent(getActivity(), buildTopUpRequest ());
        confirmationLauncher.launch(confirmationIntent);

        requireActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.stay);
    }

    private List<String> validateAccount() {

        List<String> errors = new ArrayList<>();
        MySpinner accountSpinner = binding.thirdSpinner;

        // Position 0 is the placeholder row, so it means no account was chosen.
        if (accountSpinner.getSelectedItemPosition() == 0) {
            errors.add (getString(R.string.select_origin_account));
            accountSpinner.setError (true);
        }

        return errors;
    }

    private List<String> validateAmount() {

        List<String> errors = new ArrayList<>();
        AmountFormBinding binding = this.binding;
        MySpinner accountSpinner = binding.thirdSpinner;
        MySpinner amountSpinner = binding.firstSpinner;

        // The spinner list has one placeholder row ahead of the accounts, so spinner position 3
        // reads entry 2 of getListaInfoConta.
        BigDecimal availableBalance = initialData.getListaInfoConta()
                .get(accountSpinner.getSelectedItemPosition() - 1)
                .getSaldoAutorizado().getAmount();

        // Assumes selectedTopUp is set, which onTransactionInfoLoaded does before the form is
        // enabled.
        ValorPredefinidoOutput selectedValue = selectedTopUp.getValores().get(amountSpinner.getSelectedItemPosition());

        // A zero predefined value means the amount is typed by the user
        if (selectedValue.getValor().compareTo(BigDecimal.ZERO) == 0) {

            String amountValue = binding.amountField.getText().toString();

            // An empty field gives the same size error as text that cannot be parsed.
            if (!TextUtils.isEmpty(amountValue)) {

                BigDecimal amount = null;

                try {
                    // The text is normalised before parsing; a NumberFormatException from either
                    // step is logged and reported on the field.
                    amountValue = AppUtils.normalizeDecimal(amountValue);
                    amount = new BigDecimal(amountValue);
                } catch (NumberFormatException e) {
                    AppLog.info(screenTag,"Invalid amount: " + e.getMessage());
                    errors.add(getString(R.string.amount_size_error));
                    binding.amountField.setError(true);
                }

                // A parse failure leaves amount null, so the method returns the size error at
                // once.
                if (amount == null) {
                    return errors;
                }

                // An amount above the authorised balance is rejected unless the top-up is
                // scheduled. Only an amount that passes this check goes on to the min/max check.
                if (availableBalance.compareTo(amount) < 0 && !isScheduledTransaction()) {
                    errors.add(getString(R.string.amount_available_error));
                    binding.amountField.setError(true);
                } else {
                    // With a balance of 20 and 25 typed, an immediate top-up fails the balance
                    // check, while a scheduled one goes on; here, with a minimum of 5 and a
                    // maximum of 50, typing 3 is rejected. The range is only checked when both
                    // bounds are present.
                    if (selectedValue.getMinValor() != null && selectedValue.getMaxValor() != null) {

                        if (amount.compareTo(selectedValue.getMinValor()) < 0 || amount.compareTo(selectedValue.getMaxValor()) > 0) {
                            errors.add(getString(R.string.carregamentos_valor_error));
                            binding.amountField.setError(true);
                            return errors;
                        }
                    }
                    // Reached only when the amount passes, so an error mark from an earlier
                    // attempt is cleared.
                    binding.amountField.setError(false);
                }

            } else {
                errors.add(getString(R.string.amount_size_error));
                binding.amountField.setError(true);
            }
        } else if (availableBalance.compareTo(selectedValue.getValor()) < 0 && !isScheduledTransaction()) {
            // For a predefined value the same balance rule applies to the value itself: a value of
            // 30 against a balance of 20 is rejected unless the top-up is scheduled, and the error
            // is marked on the amount spinner.
            errors.add(getString(R.string.amount_available_error));
            amountSpinner.setError(true);
        }

        return errors;
    }

    /**
     * Called only after all three checks pass, so the account spinner holds a real account and
     * selectedTopUp is set.
     */
    private CarregamentosDO buildTopUpRequest() {
        AmountFormBinding binding = this.binding;
        MySpinner accountSpinner = binding.thirdSpinner;
        MySpinner amountSpinner = binding.firstSpinner;

        boolean isPredefinedValue;
        String selectedAmount, scheduleTypeName;
        ValorPredefinidoOutput selectedValue = selectedTopUp.getValores().get(amountSpinner.getSelectedItemPosition());

        // A zero value marks a typed amount: the request then carries the normalised text and the
        // value's getSubTipoIndice. A predefined value sends null for both.
        if (selectedValue.getValor().compareTo(BigDecimal.ZERO) == 0) {
            isPredefinedValue = false;
            AmountEditText amountEditText = binding.amountField;
            InputFilter[] inputFilters = amountEditText.getFilters();
            InputFilter[] filters = new InputFilter[inputFilters.length + 1];
            System.arraycopy(inputFilters, 0, filters, 0, inputFilters.length);
            filters[inputFilters.length] = new DecimalInputFilter(2);
            amountEditText.setFilters(filters);
            selectedAmount = AppUtils.normalizeDecimal(amountEditText.getText().toString());
            scheduleTypeName = selectedValue.getSubTipoIndice();
        } else {
            isPredefinedValue = true;
            scheduleTypeName = null;
            selectedAmount = null;
        }

        AmountFormBinding amountFormBinding = this.binding;
        EditText noteEdit = amountFormBinding.noteInput;
        EditText nokEdit = amountFormBinding.amountInput;

        MyDateText myDateText = amountFormBinding.dateInput;
        Date selectedDate;

        // The scheduleType field is set by updateScheduleType when a date is picked. A top-up for
        // today takes the app's current time rather than the date stored in the field.
        if (scheduleType != ScheduleType.SCHEDULE_TYPE_TODAY) {
            selectedDate = myDateText.getDate();
        } else {
            Calendar calendar = Calendar.getInstance ();
            calendar.setTimeInMillis (MyApp.getInstance().getCurrentTimeMillis ());
            selectedDate = calendar.getTime ();
        }

        // The account is the spinner's selected entry itself, and the description comes from the
        // chosen top-up.
        return new CarregamentosDO((InfoContaReduzidaOutput) accountSpinner.getSelectedItem()
                , isPredefinedValue, selectedDate, selectedTopUp, noteEdit.getText().toString(), selectedValue, selectedAmount, scheduleTypeName, nokEdit.getText().toString(),selectedTopUp.getDescricao(), scheduleType);
    }

    private void populateAccounts() {
        List<InfoContaReduzidaOutput> accountList = new ArrayList<>();
        // This placeholder entry takes position 0, which is why the checks treat position 0 as no
        // selection and subtract one to reach the account list.
        accountList.add(InfoContaReduzidaOutput.separatorEntry("--", getString(R.string.select_origin_account)));

        int selectedPosition = 0;
        int index = 0;
        // An account whose number matches transactionId is preselected, one past its list index;
        // if several match, the last one wins. onViewCreated sets transactionId to at least an
        // empty string before this runs.
        for (int i = 0; i < initialData.getListaInfoConta().size(); i++) {
            InfoContaReduzidaOutput account = initialData.getListaInfoConta().get(i);
            accountList.add(account);
            if (account.getNumeroConta().compareTo(transactionId) == 0) {
                selectedPosition = index + 1;
            }
            index++;
        }

        InfoContaReduzidaOutput[] accounts = new InfoContaReduzidaOutput[accountList.size()];
        accounts = accountList.toArray(accounts);

        MySpinner accountSpinner = binding.thirdSpinner;
        AccountSpinnerAdapter adapter = new AccountSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, accounts);
        accountSpinner.setAdapter(adapter);
        // With no match, selectedPosition stays 0 and the placeholder is shown.
        accountSpinner.setSelection(selectedPosition);

        // A passed-in account is fixed: the spinner is locked and the phone panel opens, since
        // there is no account left to pick.
        if (!TextUtils.isEmpty(transactionId)) {
            accountSpinner.setEnabled(false);
        }
        if (!TextUtils.isEmpty(transactionId)) {
            phonePanel.expandIfCollapsed();
        }
        // Writes the preselected account into the panel title; it does nothing when no account was
        // passed in.
        updateAccountSelection();
    }

    private void populateTopUpTypes() {
        List<CarregamentoOutput> carregamentos = initialData.getListaCarregamentos();
        String[] labels = new String[carregamentos.size()];

        // Labels keep the order of getListaCarregamentos, so a spinner position maps straight to
        // that list in the listener.
        for (int i = 0; i < carregamentos.size(); i++) {
            labels[i] = carregamentos.get(i).getDescricao();
        }

        MySpinner spinner = binding.secondSpinner;
        StringSpinnerAdapter adapter = new StringSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, labels);
        spinner.setSelection(0);
        spinner.setAdapter(adapter);
        // Changing the top-up type clears the phone number and rebuilds the amount options,
        // because each type has its own list of values.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedTopUp = carregamentos.get(position);
                setPhoneNumber("");
                populateAmountOptions();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void populateAmountOptions() {
        List<ValorPredefinidoOutput> values = selectedTopUp.getValores();
        String[] labels = new String[values.size()];

        for (int i = 0; i < values.size(); i++) {
            labels[i] = values.get(i).getLabel();
        }

        StringSpinnerAdapter adapter = new StringSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, labels);

        MySpinner amountSpinner = binding.firstSpinner;
        // The listener is attached before the adapter, so the selection made just below also sets
        // the amount field's visibility.
        amountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                AmountEditText amountEditText = binding.amountField;
                ValorPredefinidoOutput selectedValue = selectedTopUp.getValores().get(position);

                // Only a zero value shows the free amount field, and it is cleared each time so
                // text from an earlier choice is not reused.
                if (selectedValue.getValor().compareTo(BigDecimal.ZERO) == 0) {
                    amountEditText.setVisibility(View.VISIBLE);
                    amountEditText.setText("");
                } else {
                    amountEditText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        amountSpinner.setAdapter(adapter);
        amountSpinner.setSelection(0);
    }

    /**
     * Compares only day, month and year with the app's current time: the same day gives TODAY and
     * any other day gives SCHEDULED. Nothing changes if the fragment is no longer alive when the
     * picker reports back.
     */
    private void updateScheduleType(Calendar calendar) {
        if (AppUtils.isFragmentAlive(this)) {
            Calendar currentCalendar = Calendar.getInstance ();
            currentCalendar.setTimeInMillis (MyApp.getInstance().getCurrentTimeMillis ());

            if (currentCalendar.get (Calendar.DAY_OF_MONTH) == calendar.get (Calendar.DAY_OF_MONTH)
                    && (currentCalendar.get (Calendar.MONTH) == calendar.get (Calendar.MONTH))
                    && (currentCalendar.get (Calendar.YEAR) == calendar.get (Calendar.YEAR))) {
                scheduleType = ScheduleType.SCHEDULE_TYPE_TODAY;
            } else {
                scheduleType = ScheduleType.SCHEDULE_TYPE_SCHEDULED;
            }
        }
    }

    private void showDatePicker(View view) {
        // The range runs from the app's current time to one calendar month later; Calendar.add
        // clamps the day to the end of a shorter month.
        Calendar minDate = Calendar.getInstance ();
        minDate.setTimeInMillis (MyApp.getInstance().getCurrentTimeMillis ());

        Calendar maxDate = Calendar.getInstance ();
        maxDate.setTimeInMillis (MyApp.getInstance().getCurrentTimeMillis ());
        maxDate.add (Calendar.MONTH, 1);

        // The picked date is passed to the listener from createDateListener, which updates
        // scheduleType.
        DatePickerFragment datePicker = DatePickerFragment.newInstanceFull
                ((MyDateText) view, minDate.getTime (), maxDate.getTime ()
                , true, true, true
                , createDateListener ());

        datePicker.show (requireActivity ().getSupportFragmentManager (), "com.rensatec.mobile.pt.intent.extra.EXTRA_DATE_PICKER");
    }

    @Override
    protected void onTransactionInfoLoaded() {
        // selectedTopUp has to be set before populateAmountOptions reads its values; the first
        // top-up matches the type spinner's starting position.
        selectedTopUp = initialData.getListaCarregamentos().get(0);
        populateTopUpTypes();
        populateAmountOptions();
        populateAccounts();
        setupDateField();
        // The confirm button is enabled only here, after the spinners and date field are filled,
        // so validation never runs on an empty form.
        binding.confirmButton.setEnabled(true);

        if (phonePanel != null) {
            phonePanel.setEnabled(true);
        }

        if (accountPanel != null) {
            accountPanel.setEnabled(true);
        }

        AmountEditText amountEditText = binding.amountField;
        amountEditText.setHint(getString(R.string.carregamentos_valor_label));

        // The combined array built here is only used to create the second filter in the call
        // below.
        InputFilter[] filters = amountEditText.getFilters();
        InputFilter[] newFilters = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0, newFilters, 0, filters.length);
        newFilters[filters.length] = new DecimalInputFilter(2);

        // Only the dot-to-comma filter and a two-decimal filter end up on the field
        amountEditText.setFilters(new InputFilter[]{amountEditText.createDotToCommaFilter(true), newFilters[filters.length] = new DecimalInputFilter(2)});

        // A locked account spinner means the account came in the arguments, so the phone panel is
        // opened instead of the account panel.
        if (binding.thirdSpinner.isEnabled()) {
            if (accountPanel != null) {
                accountPanel.expandIfCollapsed();
            }
        } else if (phonePanel != null) {
            phonePanel.expandIfCollapsed();
        }

        // The progress overlay shown in onViewCreated stays up until this point, so it covers the whole
        // initial load.
        hideProgressOverlay();
    }

    /**
     * The field cannot be typed into or focused; tapping it opens the date picker.
     */
    private void setupDateField() {
        Calendar calendar = Calendar.getInstance ();
        calendar.setTimeInMillis (MyApp.getInstance().getCurrentTimeMillis ());

        MyDateText dateInput = binding.dateInput;
        // TYPE_NULL stops the soft keyboard, so the date is only changed through the picker.
        dateInput.setInputType (InputType.TYPE_NULL);
        dateInput.setFocusable (false);
        dateInput.setDate (calendar.getTime ());

        String dateText;
        // The field starts on today's date. It shows the "today" label for an immediate top-up
        // and a formatted date for a scheduled one.
        if (!isScheduledTransaction()) {
            dateText = ScheduleType.SCHEDULE_TYPE_TODAY.getLabel (requireActivity());
        } else {
            dateText = DateUtils.formatToday ();
        }

        dateInput.setText (dateText);
        dateInput.setOnClickListener (this::showDatePicker);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.amount_form, container, false);
        return binding.getRoot();
    }

    @Override
    protected void onTransactionInfoFailed() {
        // Contacts are requested for the top-up type currently selected. A failure reports the
        // contact-details retry action, which onTitleUpdated maps back to setupViews.
        int selectedIndex = binding.secondSpinner.getSelectedItemPosition();

        ServiceRequests.fetchCarregamentoContacts(createContactsListener(), createErrorListener("com.rensatec.mobile.pt.intent.extra.REQUEST_ACTION_CONTACT_DETAILS"), initialData.getListaCarregamentos().get(selectedIndex), screenTag);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // These keys and values match the ones onViewCreated reads, so the account, name and flag survive
        // recreation.
        savedInstanceState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_ACCOUNT", transactionId);
        savedInstanceState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", accountNumber);
        savedInstanceState.putBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_SERVICE", serviceFlag);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without getActivity() or getView(), nothing is loaded and the form stays disabled.
        if (getActivity() == null || getView() == null) {
            return;
        }

        showProgressOverlay();

        // Missing keys fall back to an empty string or false, so transactionId is never null
        // afterwards.
        transactionId = requireArguments().getString("com.rensatec.mobile.pt.intent.extra.EXTRA_ACCOUNT", "");
        accountNumber = requireArguments().getString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", "");
        serviceFlag = requireArguments().getBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_SERVICE", false);

        // Listeners are wired before the request is sent, so the panel fields exist when the
        // response fills the form.
        setupListeners();
        loadInitialData();
    }

    private void onResultReceived(ActivityResult result) {
        // Any other result code leaves the form as it is, so the user can change it and submit
        // again.
        if (result.getResultCode() == Activity.RESULT_OK) {
            AppLog.debug(getScreenTag(), " ActivityResultLauncher on " + screenTag);
            getActivity().finish();
        }
    }

    private void onContinueClicked(View view) {
        submitTopUp();
    }

    private void onCancelClicked(View view) {
        setupViews();
    }

    public void setPhoneNumber(String text) {
        binding.noteInput.setText(text);
    }

    protected void updateAccountSelection() {
        // Only a passed-in account has a selection to show; otherwise the panel title is left
        // alone.
        if (!TextUtils.isEmpty(transactionId)) {
            updateAccountPanel();
            accountPanel.showTitle();
        }
    }

    @Override
    public void onItemClick(String phoneNumber, String description) {
        setPhoneNumber(phoneNumber);
        dismissDialog();
    }

    protected void showContactsDialog() {
        hideProgressOverlay();

        // The extra button dismisses the dialog it is attached to.
        DialogFactory.DialogBuilder dialogBuilder = new DialogFactory.DialogBuilder(DialogFactory.DialogType.CONTACTOS)
                .setSize(DialogFactory.DialogSize.FULLSCREEN)
                .setTitle(getString(R.string.cancel_screen_name));
        dialogBuilder.setExtraButton(Dialog::dismiss);

        try {
            // The progressDialog field holds one dialog at a time, so any earlier one is dismissed
            // before it is replaced.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            // Tapping a contact calls onItemClick on this fragment, which fills the phone number
            // and closes the dialog.
            progressDialog = DialogFactory.createDialogForButton(this, dialogBuilder, ContactItemFactory.buildTopupItems(contacts, this), this);
            progressDialog.show();
        } catch (RuntimeException e) {
            AppLog.debug(screenTag, e.getMessage());
        }
    }

    /**
     * The date picker calls updateScheduleType with the chosen Calendar.
     */
    protected DateListener createDateListener() {
        return this::updateScheduleType;
    }

    protected BBVARequestListenerJSON createContactsListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                AppLog.warning(screenTag, "Unexpected response type: JSONObject");
            }

            @Override
            public void onResponse(JSONArray response) {
                // contacts is reset before parsing, so a null response leaves an empty list rather
                // than the previous contacts.
                contacts = new ArrayList<>();

                if (response != null) {
                    contacts = AppUtils.parseJsonArray(response, CarregamentoContactoOutput.class);
                    showContactsDialog();
                } else {
                    hideProgressOverlay();
                    AppUtils.showGenericError(getActivity());
                }
            }
        };
    }

    @Override
    public void onTitleUpdated(String retryAction) {
        // The retry action names which request to repeat; the default one shows the overlay again
        // and reloads the initial data.
        if (retryAction.equalsIgnoreCase("com.rensatec.mobile.pt.intent.extra.REQUEST_ACTION_DEFAULT")) {
            showProgressOverlay();
            loadInitialData();
        } else if (retryAction.equalsIgnoreCase("com.rensatec.mobile.pt.intent.extra.REQUEST_ACTION_CONTACT_DETAILS")) {
            setupViews();
        } else {
            AppLog.debug(screenTag, "Unexpected retry request: " + retryAction);
        }
    }

    protected BBVARequestListenerJSON createInitialDataListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                // A response that cannot be parsed leaves initialData null, which hides the
                // overlay and shows a generic error instead of filling the form.
                initialData = AppUtils.parseJsonObject(response, InfoCarregamentosInicialOutput.class);

                if (initialData != null) {
                    onTransactionInfoLoaded();
                } else {
                    hideProgressOverlay();
                    AppUtils.showGenericError(getActivity());
                }
            }

            @Override
            public void onResponse(JSONArray response) {
                AppLog.warning(screenTag, "Unexpected response type: JSONArray");
            }
        };
    }

}
