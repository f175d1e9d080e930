package app.payment;

import app.databinding.BaseDetailBinding;

import app.dravizo.TransactionFragment;

import app.form.input.DecimalInputFilter;

import app.validation.ValidationException;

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
import android.widget.EditText;
import android.widget.Spinner;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import androidx.activity.result.contract.ActivityResultContracts;

import com.android.volley.VolleyError;
import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.contas.beans.InfoContaReduzidaOutput;
import com.rensatec.mobile.pt.pagamentos.beans.CatalogoPagamentosSSOutput;
import com.rensatec.mobile.pt.pagamentos.beans.ConsultaPagamentoSSOutput;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;
import com.rensatec.mobile.pt.pagamentos.beans.PagamentoContactoOutput;
import com.rensatec.mobile.pt.pagamentos.beans.PagamentosDO;
import com.rensatec.mobile.pt.pagamentos.beans.SubTraderPaymentInfoOutput;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.DateListener;
import com.rensatec.mobile.pt.util.DateUtils;
import com.rensatec.mobile.pt.util.DialogFactory;
import com.rensatec.mobile.pt.util.PaymentType;
import com.rensatec.mobile.pt.util.RemunerationType;
import com.rensatec.mobile.pt.util.ScheduleType;
import com.rensatec.mobile.pt.util.TransactionType2;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;
import com.rensatec.mobile.pt.widget.components.AmountEditText;
import com.rensatec.mobile.pt.widget.components.MyDateText;
import com.rensatec.mobile.pt.widget.components.MyEditText;
import com.rensatec.mobile.pt.widget.components.MySpinner;
import com.rensatec.mobile.pt.widget.components.MyTextView;
import com.rensatec.mobile.pt.widget.components.OperativePanelLayout;

import app.analytics.ServiceRequests;
import app.contacts3.ContactItemFactory;
import app.form.input.DatePickerFragment;
import app.navigation.FragmentNavigator;
import app.navigation.IntentFactory;
import app.ui.list.AccountSpinnerAdapter;
import app.ui.list.CodeSpinnerAdapter;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Form fragment for processing payment transactions.
 *
 * Supports state (Estado), service and social security payments.
 * Handles form validation, payment calculation, and navigation to confirmation screen.
 */
public class PaymentFormFragment extends TransactionFragment
{

    /**
     * Set in onCreateView; every view helper here reads its views through it, so none of them may
     * run before onCreateView has returned.
     */
    private BaseDetailBinding binding;
    /**
     * Written by updateAccountLabel with the selected item's display name and overwritten by
     * requestPaymentAmount with the real account number just before sending, so the request uses
     * the number.
     */
    private String queryAccountNumber;
    private boolean isService;
    private boolean isSocialSecurity;
    private boolean isState;
    /**
     * socialSecurityNumber through niss hold the parameters of the last social security
     * calculation request; requestPaymentAmount fills them all right before sending, while
     * updateNumberField and buildPaymentData also write socialSecurityNumber and niss.
     */
    private String socialSecurityNumber;
    private String paymentTypeFlag;
    private String deadlineDays;
    private String currencyCode;
    private String paymentTypeCode;
    private String paymentPeriod;
    private String niss;
    /**
     * Together these encode the remuneration type: true and false is complete, false and false
     * incomplete, false and true hourly. Every checkbox handler sets both, so the fourth
     * combination is never produced by them; getPaymentTypeCode and getDeadlineCode map it to an
     * empty string.
     */
    private boolean isComplete = true;
    private boolean isHourly = false;
    /**
     * Launched by submitPayment with the confirmation intent; the confirmation screen's result
     * reaches onActivityResult.
     */
    private final ActivityResultLauncher<Intent> resultLauncher;
    /**
     * natureValid keeps the last outcome of validateAccountBalance and accountValid that of
     * validateServiceFields; onSubmitClicked and the amount panel read both to choose between
     * calculating and showing errors. amountValid is set after each calculation response.
     */
    boolean natureValid = false;
    boolean accountValid = false;
    boolean amountValid = false;
    /**
     * Set by a successful calculation response; a reset watcher that finds it true shows the red
     * recalculate message and clears it together with amountMessageShown.
     */
    private boolean amountCalculated = false;
    /**
     * True only after a calculation passed validateAmountFields and the green message was shown;
     * onSubmitClicked then submits instead of calculating again.
     */
    private boolean amountMessageShown = false;
    /**
     * Last entity code sent by requestSubscriberInfo; the reference watcher sends it with a
     * nine-character reference, so it is still empty if no code has been typed yet.
     */
    private String entityCode = "";
    /**
     * calculatedAmount through paymentId copy the calculation response and are passed unchanged
     * into PagamentosDO by buildPaymentData; paymentValue is also the submitted amount in social
     * security mode.
     */
    private String calculatedAmount;
    private String interestAmount;
    private String paymentValue;
    private String paymentHash;
    private String paymentId;
    private String paymentNatureCode;
    /**
     * Replaced by each contacts response and read by showPaymentDialog to build the dialog items.
     */
    protected List<PagamentoContactoOutput> contactList;
    /**
     * Description returned by the entity lookup; it becomes the fallback name when the sub-trader
     * response carries no names, and buildPaymentData prefers it for statusParam when it is
     * non-empty.
     */
    private String descriptionText = "";

    //Operative Panels.
    private OperativePanelLayout accountPanel;
    /**
     * The three panels are taken from the binding in onViewCreated; validation failures expand the
     * panel that holds the failing fields, and the expand listeners set in onTransactionInfoLoaded
     * refresh their titles.
     */
    private OperativePanelLayout paymentNaturePanel;
    private OperativePanelLayout amountPanel;
    /**
     * pspBeneficiary, subTraderName, paymentPropertyName and displayName come from the sub-trader
     * lookup and reach PagamentosDO; displayName prefers the property name over the sub-trader
     * name and falls back to descriptionText.
     */
    private String pspBeneficiary = "";
    private String subTraderName = "";
    private String paymentPropertyName = "";
    private String displayName = "";

    /**
     * Initializes the payment form fragment.
     * Sets screen tag and title resource, and registers activity result launcher.
     */
    public PaymentFormFragment()
    {

        // Registration sits in the constructor because the AndroidX result API requires
        // registerForActivityResult to be called before the fragment is created.
        resultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onActivityResult
        );

        // The tag set here labels every log call and network request made through getScreenTag()
        // in this class.
        setScreenTag(PaymentFormFragment.class.getSimpleName());
        titleResId = R.string.transaction_payment;
    }

    /**
     * Reads extras passed in fragment arguments.
     * Extracts account number, name, and boolean flags for transaction type.
     */
    private void readArguments()
    {
        // Without arguments the flags keep their field defaults, so the form opens in state mode.
        if (getArguments() != null)
        {
            // The account extra feeds transactionId, which onTransactionInfoLoaded compares with
            // each account number to preselect and lock the origin spinner; the name extra feeds
            // accountNumber. Missing keys give an empty string or false.
            transactionId = requireArguments().getString("com.rensatec.mobile.pt.intent.extra.EXTRA_ACCOUNT","");
            accountNumber = requireArguments().getString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME","");
            // These booleans choose the starting mode; restoreViewState tests isService before
            // isSocialSecurity, so a service flag wins if both are set.
            isService = requireArguments().getBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_SERVICE",false);
            isSocialSecurity = requireArguments().getBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_SSOCIAL",false);
            isState = requireArguments().getBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_ESTADO",false);
        }
    }

    //====================================================================
    // VALIDATION METHODS
    //====================================================================
    /**
     * Validates service or social security specific form fields.
     *
     * @return List of validation error messages
     */
    private List<String> validateServiceFields()
    {
        // Messages are collected for every failing field rather than stopping at the first, and
        // each failing field is marked with setError so several can be flagged at once. The
        // reference length is read once for both the service and the state branch.
        List<String> errorCodes = new ArrayList<>();
        int accountLength = ((EditText) getView().findViewById(R.id.pagamento_reference_field)).getText().toString().length();
        // Service mode needs an entity code of exactly 5 characters and a reference of exactly 9,
        // the same lengths at which createAmountWatcher starts its lookups.
        if (isService)
        {

            if (((EditText) getView().findViewById(R.id.pagamento_entities_code_substitute)).getText().toString().length() != 5 )
            {
                errorCodes.add(getString(R.string.valid_code_9998));
                ((MyEditText) getView().findViewById(R.id.pagamento_entities_code_substitute)).setError(true);
            }

            if (accountLength != 9 )
            {
                errorCodes.add(getString(R.string.valid_code_9986));
                ((MyEditText) getView().findViewById(R.id.pagamento_reference_field)).setError(true);
            }
        }
        else if (!isSocialSecurity)
        {
            // State mode checks only the reference, which must be exactly 15 characters, the limit
            // hideStateFields and resetServiceFields put on editTextM.
            if (accountLength != 15)
            {
                errorCodes.add(getString(R.string.valid_code_9986));
                ((MyEditText) getView().findViewById(R.id.pagamento_reference_field)).setError(true);
            }

        }
        else
        {
            // Social security mode: position 0 is the "--" placeholder added by
            // createPaymentNatureListener, so a position of 0 or less means no nature was chosen.
            // findViewById can return null, hence the null checks.
            Spinner paymentNatureSpinner = getView().findViewById(R.id.transaction_sspayment_nature_spinner);
            if (paymentNatureSpinner != null && paymentNatureSpinner.getSelectedItemPosition() <= 0)
            {
                errorCodes.add(getString(R.string.valid_code_9994));
                ((MySpinner) paymentNatureSpinner).setError(true);
            }

            // paymentNatureCode is only refreshed here, so requestPaymentAmount relies on this
            // method having run first, which onSubmitClicked ensures.
            if (paymentNatureSpinner != null && paymentNatureSpinner.getSelectedItem() != null) {
                paymentNatureCode = ((CodigoDescricao) paymentNatureSpinner.getSelectedItem()).getCodigo();
            }

            // The deadline date field must hold text; it is set to one month back on load and on
            // entering social security mode.
            MyDateText deadlineDate = getView().findViewById(R.id.transf_agendamento_date);
            if(TextUtils.isEmpty(deadlineDate.getText().toString()))
            {
                errorCodes.add(getString(R.string.valid_code_9999));
                deadlineDate.setError(true);
            }


            // editTextX must be numeric and pass AppUtils.validateAccountNumber unchanged: the
            // text is parsed to a long, run through the check, and rejected when the returned
            // number differs or the check throws. Non-digit text or a value beyond the long range
            // throws NumberFormatException and gets the same message.
            if (binding.editTextX.getText().toString().length() == 0)
            {
                errorCodes.add(getString(R.string.valid_code_9988));
                binding.editTextX.setError(true);
            }
            else
            {
                try {

                    long businessCode = AppUtils.validateAccountNumber(Long.valueOf(binding.editTextX.getText().toString()));
                    long codeLong = Long.valueOf(binding.editTextX.getText().toString());

                    if (businessCode != codeLong) {
                        errorCodes.add(getString(R.string.valid_code_9988));
                        binding.editTextX.setError(true);
                    }

                } catch (NumberFormatException | ValidationException e) {
                    AppLog.debug(getScreenTag(), e.getMessage());
                    errorCodes.add(getString(R.string.valid_code_9988));
                    binding.editTextX.setError(true);
                }
            }

            // Incomplete and hourly modes check the days or hours field; complete mode instead
            // checks the extra fields shown for a nature whose string form contains "03".
            if(!isComplete)
            {
                MyEditText dueDaysField = getView().findViewById(R.id.pagamento_dias_vencimento_field);
                if(isHourly)
                {
                    if (dueDaysField.getText().toString().length()==0)
                    {
                        errorCodes.add(getString(R.string.valid_code_9987));
                    }
                    else
                    {
                        int hours;

                        hours = Integer.parseInt(dueDaysField.getText().toString());

                        // Hours must lie in 30 to 172 inclusive, the same window isValidDays
                        // applies in getDeadlineCode: 30 and 172 pass, 29 and 173 fail.
                        if ((hours > 172) || (hours < 30))
                        {
                            errorCodes.add(getString(R.string.valid_code_9989));
                            dueDaysField.setError(true);
                        }
                    }
                }
                else
                {
                    if (dueDaysField.getText().toString().length() == 0)
                    {
                        errorCodes.add(getString(R.string.valid_code_9984));
                        dueDaysField.setError(true);
                    }
                    else
                    {
                        // Days must lie in 1 to 30 inclusive, matching isValidDay: 1 and 30 pass,
                        // 0 and 31 fail.
                        int maxDays = 30;
                        int days;
                        int minDays = 1;
                        days = Integer.valueOf(dueDaysField.getText().toString());

                        if ((days > maxDays) || (days < minDays))
                        {
                            errorCodes.add(getString(R.string.valid_code_9985));
                            dueDaysField.setError(true);
                        }
                    }
                }
            }
            else
            {
                // For such a nature the ercService_IBAN field is optional but, when filled, must
                // pass the same numeric check as editTextX; the amount in amountEditTextP0 is then
                // required and must be non-zero.
                if((paymentNatureSpinner.getSelectedItem() != null) && paymentNatureSpinner.getSelectedItem().toString().contains("03")){
                    MyEditText accountIban = getView().findViewById(R.id.ercService_IBAN);
                    if(accountIban.getText().toString().length() > 0)
                    {
                        try {

                            long businessCode = AppUtils.validateAccountNumber(Long.valueOf(accountIban.getText().toString()));
                            long codeLong = Long.valueOf(accountIban.getText().toString());

                            if (businessCode != codeLong) {
                                errorCodes.add(getString(R.string.valid_code_9988));
                                accountIban.setError(true);
                            }

                        } catch (NumberFormatException | ValidationException e) {
                            AppLog.debug(getScreenTag(), e.getMessage());
                            errorCodes.add(getString(R.string.valid_code_9988));
                            accountIban.setError(true);
                        }
                    }

                    String amountStr = binding.amountEditTextP0.getText().toString();
                    if (amountStr.length() == 0)
                    {
                        errorCodes.add(getString(R.string.valid_code_9981));
                        binding.amountEditTextP0.setError(true);
                    } else
                    {
                        BigDecimal amount;

                        try
                        {
                            // Text that AppUtils.normalizeDecimal cannot turn into a BigDecimal
                            // counts as invalid; a parsable value equal to zero, such as 0 or
                            // 0.00, is rejected as well.
                            amount = new BigDecimal(AppUtils.normalizeDecimal(amountStr));
                        } catch (NumberFormatException e)
                        {
                            AppLog.info(screenTag, "Invalid amount: "+e.getMessage());
                            errorCodes.add(getString(R.string.valid_code_9981));
                            binding.amountEditTextP0.setError(true);
                            amount = null;
                        }
                        if (amount != null && amount.doubleValue() == 0)
                        {
                            errorCodes.add(getString(R.string.valid_code_9981));
                            binding.amountEditTextP0.setError(true);
                        }
                    }

                }
            }
        }
        return errorCodes;
    }

    /**
     * Validates account balance against transaction amount.
     *
     * @return List of validation error messages
     */
    private List<String> validateAccountBalance() {
        // Position 0 of spinnerT is the header entry added in onTransactionInfoLoaded, so it means
        // no origin account has been chosen.
        List<String> errorCodes = new ArrayList<>();
        MySpinner originSpinner = binding.spinnerT;
        int index = originSpinner.getSelectedItemPosition();

        if (index == 0) {
            errorCodes.add(getString(R.string.transaction_error_no_account));
            originSpinner.setError(true);
        } else {
            // An empty or unparsable amount raises nothing here; validateAmountFields reports
            // those cases.
            String amountStr = binding.amountEditTextS.getText().toString();
            if (amountStr.length() > 0) {
                BigDecimal amount;
                try {
                    amount = new BigDecimal(AppUtils.normalizeDecimal(amountStr));
                } catch (NumberFormatException e) {
                    AppLog.info(screenTag, "Invalid amount: "+e.getMessage());
                    amount = null;
                }

                // The header shifts positions by one: spinner position 2 reads element 1 of the
                // account list.
                InfoContaReduzidaOutput account = (InfoContaReduzidaOutput) transferInfo.getListaInfoConta().get(index - 1);
                BigDecimal limit = account.getSaldoAutorizado().getAmount();
                // Fails only when the authorized balance is strictly less than the amount, so an
                // amount equal to the balance passes. Scheduled payments skip it, as in
                // validateAmountFields.
                if (!isScheduledTransaction() && amount != null && limit.compareTo(amount) < 0) {
                    errorCodes.add(getString(R.string.valid_code_9992));
                    originSpinner.setError(true);
                    binding.amountEditTextS.setError(true);
                }
            }
        }
        return errorCodes;
    }

    /**
     * Validates payment amount fields.
     *
     * @return List of validation error messages
     */
    private List<String> validateAmountFields()
    {
        // Social security mode has no typed amount; it only requires that showPaymentSummary has
        // filled textViewL or textViewK, so it fails until a calculation response has arrived.
        List<String> errorCodes = new ArrayList<>();
        String paymentAmountText = binding.textViewL.getText().toString();
        String paymentDetailsField = binding.textViewK.getText().toString();

        if (isSocialSecurity)
        {
            if (paymentAmountText.length() == 0 && paymentDetailsField.length() == 0)
            {
                errorCodes.add(getString(R.string.valid_code_9969));
            }
        }
        else
        {
            // Other modes require a non-empty, parsable, non-zero amount in amountEditTextS and,
            // when an account is chosen, repeat the balance check of validateAccountBalance; empty
            // and unparsable text share one message.
            String amountStr = binding.amountEditTextS.getText().toString();
            if (amountStr.length() > 0)
            {
                BigDecimal amount;

                try
                {
                    amount = new BigDecimal(AppUtils.normalizeDecimal(amountStr));
                } catch (NumberFormatException e)
                {
                    AppLog.info(screenTag, "Invalid amount: "+e.getMessage());
                    errorCodes.add(getString(R.string.valid_code_9976));
                    binding.amountEditTextS.setError(true);
                    amount = null;
                }

                if (amount != null && amount.doubleValue() == 0)
                {
                    errorCodes.add(getString(R.string.valid_code_9974));
                    binding.amountEditTextS.setError(true);
                }

                MySpinner originSpinner = binding.spinnerT;
                int index = originSpinner.getSelectedItemPosition();
                if (index > 0)
                {
                    InfoContaReduzidaOutput account = (InfoContaReduzidaOutput) transferInfo.getListaInfoConta().get(index - 1);
                    BigDecimal limit = account.getSaldoAutorizado().getAmount();
                    if (!isScheduledTransaction() && amount != null && limit.compareTo(amount) < 0)
                    {
                        errorCodes.add(getString(R.string.valid_code_9992));
                        binding.amountEditTextS.setError(true);
                        originSpinner.setError(true);

                    }
                }
            }
            else
            {
                errorCodes.add(getString(R.string.valid_code_9976));
                binding.amountEditTextS.setError(true);
            }
        }
        return errorCodes;
    }

    //====================================================================
    // ERROR LISTENERS
    //====================================================================
    /**
     * Creates error listener for the payment entity request.
     *
     * @return Error listener for entity fetch
     */
    private BBVARequestListenerError createAmountErrorListener()
    {
        // Each returned code is handled on its own: the entity-not-found code, compared with the
        // lowercased resource string, shows the generic operation description in textViewC instead
        // of an error, and every other code shows the default message, once per code.
        return new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> errorCodes)
            {
                AppLog.debug(getScreenTag(), "Error retrieving information on getEntityForPaymentConfirmationErrorListener: "+ AppUtils.joinCodes(errorCodes));

                hideProgressOverlay();

                for (CodigoDescricao code : errorCodes)
                {
                    if (code.getCodigo().equals(getString(R.string.entity_not_found_code).toLowerCase()))
                    {
                        binding.textViewC.setVisibility(View.VISIBLE);
                        binding.textViewC.setText(getString(R.string.pagamento_description, getString(R.string.operacao_generica)));
                    }
                    else
                    {
                        AppUtils.showDefaultMessage(getActivity());
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError)
            {
                // Transport failures are passed to AppUtils.handleRequestError once the overlay is
                // removed.
                hideProgressOverlay();
                AppUtils.handleRequestError(volleyError, getActivity(), screenTag);
            }
        };
    }

    //====================================================================
    // PAYMENT AMOUNT FLOW
    //====================================================================
    /**
     * Submits the payment based on transaction type.
     * Navigates to confirmation screen or shows error messages.
     */
    private void submitPayment()
    {
        // The checks run in a fixed order and stop at the first group that fails, so only one
        // group's messages show at a time; balance errors open paymentNaturePanel, whose title
        // carries the account label, and mode-field errors open accountPanel.
        List<String> errorCodes = validateAccountBalance();
        if (!errorCodes.isEmpty())
        {
            AppUtils.showMessages(getActivity(), errorCodes);
            paymentNaturePanel.expandIfCollapsed();
            return;
        }

        List<String> errorCodesSS = validateServiceFields();
        if (!errorCodesSS.isEmpty())
        {
            AppUtils.showMessages(getActivity(), errorCodesSS);
            accountPanel.expandIfCollapsed();
            return;
        }

        // In social security mode amount errors are not listed; the amount panel opens and
        // textViewD gets a message about the amount appearing on confirmation.
        if (isSocialSecurity)
        {
            List<String> amountErrors = validateAmountFields();
            if (!amountErrors.isEmpty())
            {
                amountPanel.expandIfCollapsed();
                binding.textViewD.setVisibility(View.VISIBLE);
                binding.textViewD.setText(getString(R.string.transaction_message_payment_amount_on_confirmation));
            }
            else
            {
                // buildPaymentData reads the current views, so it runs only after every check
                // passed; the slide transition is applied right after the launch.
                resultLauncher.launch(IntentFactory.createPagamentoConfirmationIntent(getActivity(), buildPaymentData()));
                requireActivity().overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_top);
            }
        }
        else
        {
            List<String> amountErrors = validateAmountFields();
            if (!amountErrors.isEmpty())
            {
                AppUtils.showMessages(getActivity(), amountErrors);
                amountPanel.expandIfCollapsed();
            }
            else
            {
                resultLauncher.launch(IntentFactory.createPagamentoConfirmationIntent(getActivity(), buildPaymentData()));
                requireActivity().overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_top);
            }
        }
    }

    /**
     * listener for entity information (JSON).
     *
     * @return JSON listener for entity details
     */
    private BBVARequestListenerJSON createContactJsonListener()
    {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response)
            {
                // A parsed description fills textViewC and descriptionText, which
                // createSubTraderListener and buildPaymentData later use as fallback; an empty
                // description leaves both unchanged.
                if (response != null)
                {
                    hideProgressOverlay();
                    AppLog.warning(getScreenTag(), "getEntityForPaymentConfirmationListener for JSONOBJECT");
                    CodigoDescricao descriptionCodeResponse = AppUtils.parseJsonObject(response, CodigoDescricao.class);
                    if (descriptionCodeResponse != null && !TextUtils.isEmpty(descriptionCodeResponse.getDescription()))
                    {
                        binding.textViewC.setVisibility(View.VISIBLE);
                        binding.textViewC.setText(getString(R.string.pagamento_description, descriptionCodeResponse.getDescription()));
                        descriptionText = descriptionCodeResponse.getDescription();
                    }
                }
                else
                {
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onResponse(JSONArray response)
            {
                // An array is not expected from this request; it only clears the overlay and logs.
                hideProgressOverlay();
                AppLog.warning(getScreenTag(), "Unexpected response type on getEntityForPaymentConfirmationListener: JSONArray");
            }
        };
    }

    /**
     * Checks if the selected day is valid (between 1 and 30).
     */
    public static boolean isValidDay(int day) {
        // Valid day count for incomplete remuneration in getDeadlineCode: 1 to 30 inclusive.
        return day >= 1 && day <= 30;
    }

    /**
     * Requests entity information for the given entity code.
     *
     * @param entityCode Code identifying the payment entity
     */
    private void requestSubscriberInfo(String entityCode)
    {
        // The code is stored before the request, so a nine-character reference typed later is
        // looked up under it by requestSubTraderInfo whether or not this lookup succeeds.
        this.entityCode = entityCode;
        showProgressOverlay();
        ServiceRequests.fetchPaymentEntities(createContactJsonListener(), createAmountErrorListener(), entityCode, getScreenTag());
    }

    /**
     * Checks if the selected day is valid (between 30 and 172).
     */
    public static boolean isValidDays(int day) {
        // Hourly bound used by getDeadlineCode, inclusive at both ends: 30 and 172 pass, 29 and
        // 173 fail.
        return day >= 30 && day <= 172;
    }

    /**
     * Retrieves the NISS from input field or returns 11 zeros if empty.
     *
     * @return NISS string
     */
    private String getNiss()
    {
        // An empty field becomes eleven zero characters; typed text is returned as is, without
        // length or digit checks.
        String nissField = binding.editTextY.getText().toString();
        return nissField.isEmpty() ? "00000000000" : nissField;
    }

    /**
     * Creates error listener for payment amount requests.
     *
     * @return Error listener for payment amount
     */
    private BBVARequestListenerError createPaymentErrorListener()
    {
        return new BBVARequestListenerError()
        {
            @Override
            public void onBBVAError(List<CodigoDescricao> errorCodes)
            {
                // Server codes are shown as a list; an empty list falls back to the default
                // message.
                AppLog.debug(getScreenTag(), "Error retrieving information: "+ AppUtils.joinCodes(errorCodes));
                hideProgressOverlay();
                if (!errorCodes.isEmpty()) {
                    AppUtils.showCodeList(getActivity(), errorCodes);
                } else {
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError)
            {
                // A transport failure both goes through AppUtils.handleRequestError and shows the
                // default message.
                AppUtils.handleRequestError(volleyError, getActivity(), screenTag);
                hideProgressOverlay();
                AppUtils.showDefaultMessage(getActivity());
            }
        };
    }

    /**
     * Creates success listener for payment amount calculation.
     * Displays calculated amount and interest.
     *
     * @return Success listener for payment amount
     */
    private BBVARequestListenerJSON createPaymentAmountListener()
    {
        return new BBVARequestListenerJSON()
        {
            @Override
            public void onResponse(JSONObject response)
            {
                // On a parsed response the results are stored, shown by showPaymentSummary and
                // then checked with validateAmountFields, which in social security mode passes
                // once the summary views have text. Only then does the green message appear and
                // amountMessageShown become true, letting the next submit go to confirmation.
                if (response != null)
                {
                    hideProgressOverlay();
                    ConsultaPagamentoSSOutput consultaPagamentoSSOutput = AppUtils.parseJsonObject(response, ConsultaPagamentoSSOutput.class);
                    if (consultaPagamentoSSOutput != null)
                    {
                        AppLog.debug(screenTag, "\n SUCCESS on PaymentAmountSS : " + consultaPagamentoSSOutput.toString()+"\n");

                        // Set before validation, so the reset watchers can invalidate this result
                        // even when the success message is never shown.
                        amountCalculated = true;
                        calculatedAmount = String.valueOf(consultaPagamentoSSOutput.getValorPagamentoCalculadoSS());
                        interestAmount = String.valueOf(consultaPagamentoSSOutput.getValorJuros());
                        paymentValue = consultaPagamentoSSOutput.getValorPagamento();
                        paymentHash = consultaPagamentoSSOutput.getStrHash();
                        paymentId = consultaPagamentoSSOutput.getIdentificadorPagamento();

                        showPaymentSummary();

                        List<String> errorCodes = validateAmountFields();
                        amountValid = errorCodes.isEmpty();
                        if (amountValid){
                            showMessage(R.string.transaction_message_payment_calc_success, R.drawable.background_round_green,R.style.TextAppearance_BBVA_Green);
                            amountMessageShown = true;
                        }
                    }
                }
                else
                {
                    // A null object clears the overlay and shows the default message; a response
                    // that does not parse only clears the overlay and leaves earlier results in
                    // place.
                    hideProgressOverlay();
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onResponse(JSONArray response)
            {
                // Array responses are only logged, so no calculation state changes.
                if (response != null)
                {
                    AppLog.debug(screenTag, "\n SUCCESS JSONArray on PaymentAmountSS : ");
                }
                else
                {
                    AppUtils.showDefaultMessage(getActivity());
                }
                hideProgressOverlay();
            }
        };
    }

    /**
     * Requests payment amount calculation from backend using the social security form data.
     */
    private void requestPaymentAmount()
    {
        // Does nothing once the view is gone. The selected origin item is cast straight to an
        // account, so the header at position 0 must already be rejected, as onSubmitClicked does
        // through validateAccountBalance.
        if (getView() != null)
        {
            MySpinner originSpinner = getView().findViewById(R.id.transaction_account_origin_spinner);
            InfoContaReduzidaOutput account = (InfoContaReduzidaOutput) originSpinner.getSelectedItem();
            queryAccountNumber = account.getNumeroConta();
            socialSecurityNumber = ((EditText)getView().findViewById(R.id.transaction_ss_number_field)).getText().toString();
            MyDateText deadlinePicker = getView().findViewById(R.id.transf_agendamento_date);
            // The deadline date is sent as yyyyMM, four year digits then two month digits;
            // formatDate yields null if formatting fails.
            deadlineDays = formatDate(deadlinePicker.getDate());
            // The type flag is "1", "2" or "3" for complete, incomplete and hourly; formatAmount
            // then sends "0" for hourly and the normalized advanced amount otherwise.
            paymentTypeFlag = getPaymentTypeCode();
            paymentTypeCode = formatAmount(paymentTypeFlag);

            // Computed through parseDays, so it reflects the days or hours field as it is at send
            // time.
            paymentPeriod = getDeadlineCode();

            // The currency sent with this request is always EUR.
            currencyCode = "EUR";

            niss = getNiss();

            showProgressOverlay();
            // Results arrive in createPaymentAmountListener and failures in
            // createPaymentErrorListener; the overlay shown just before stays up until one of them
            // hides it.
            ServiceRequests.fetchSocialSecurityQuery(createPaymentAmountListener(),
                    createPaymentErrorListener(), getScreenTag(), queryAccountNumber,
                    paymentNatureCode,socialSecurityNumber, paymentTypeFlag,
                    deadlineDays, paymentPeriod, paymentTypeCode, currencyCode, niss);

            AppLog.debug(screenTag,
                    "numeroConta " + queryAccountNumber+
                    "| naturezaPagamento: "+ paymentNatureCode+
                    "| nSegurancaSocial: "+socialSecurityNumber+
                    "| niss: "+niss);
        }
    }

    //====================================================================
    // PAYMENT NATURE FLOW
    //====================================================================
    /**
     * Creates error listener for payment nature requests.
     *
     * @return Error listener for payment nature fetch
     */
    private BBVARequestListenerError createPaymentNatureErrorListener()
    {
        return new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> errorCodes)
            {
                // Same handling as the calculation errors: the code list when there is one, the
                // default message otherwise; transport errors also show the default message.
                AppLog.debug(getScreenTag(),"Error retrieving information: "+ AppUtils.joinCodes(errorCodes));
                hideProgressOverlay();
                if (!errorCodes.isEmpty()) {
                    AppUtils.showCodeList(getActivity(), errorCodes);
                } else {
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError)
            {
                AppUtils.handleRequestError(volleyError, getActivity(), screenTag);
                hideProgressOverlay();
                AppUtils.showDefaultMessage(getActivity());
            }
        };
    }


    /**
     * Creates JSON listener for payment nature fetch success.
     * Populate spinner.
     *
     * @return JSON listener for payment nature
     */
    private BBVARequestListenerJSON createPaymentNatureListener()
    {
        return new BBVARequestListenerJSON()
        {
            @Override
            public void onResponse(JSONObject response)
            {
                AppLog.debug(screenTag, "\n SUCCESS on getPaymentNatureSSListener :");
            }


            @Override
            public void onResponse(JSONArray response)
            {

                // Any exception while parsing or filling the spinner falls to the catch below,
                // which only logs; the overlay is hidden after either path.
                if(response!=null){

                    try {
                        List<CatalogoPagamentosSSOutput> paymentNatureList = AppUtils.parseJsonArray(response, CatalogoPagamentosSSOutput.class);


                        if(paymentNatureList.isEmpty())
                        {
                            AppLog.debug(screenTag, "Response from PaymentNature is null");
                            hideProgressOverlay();
                            AppUtils.showDefaultMessage(getActivity());

                        }
                        else {
                            Spinner paymentNatureSpinner = getView().findViewById(R.id.transaction_sspayment_nature_spinner);

                            List<CodigoDescricao> spinnerPairListBgTypes;

                            spinnerPairListBgTypes = new ArrayList<>();

                            // Position 0 is a "--" placeholder, which is why validateServiceFields
                            // treats position 0 as no selection and resetServiceViews returns to
                            // it.
                            spinnerPairListBgTypes.add(new CodigoDescricao("--", getString(R.string.transaction_msisdn_spinner_default)));

                            // Repeated nature codes keep only their first occurrence: codes 01,
                            // 03, 01 give the entries placeholder, 01, 03.
                            HashSet<String> registeredCodes = new HashSet<>();

                            for (CatalogoPagamentosSSOutput paymentNature : paymentNatureList) {

                                String key = paymentNature.getCodNaturezaPagamento();
                                String label = paymentNature.getDescNaturezaPagamento();

                                AppLog.debug(screenTag, "AQUIII " + paymentNature.toString());

                                if (registeredCodes.contains(key)) {
                                    continue;
                                }

                                registeredCodes.add(key);

                                spinnerPairListBgTypes.add(new CodigoDescricao(key, label));
                            }

                            CodigoDescricao[] spinnerList = spinnerPairListBgTypes.toArray(new CodigoDescricao[spinnerPairListBgTypes.size()]);

                            CodeSpinnerAdapter listAdapter = new CodeSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, spinnerList);

                            // The selection is reset before the new adapter is attached, and every
                            // later selection runs updateNatureVisibility.
                            paymentNatureSpinner.setSelection(0);

                            paymentNatureSpinner.setAdapter(listAdapter);

                            paymentNatureSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                                {
                                    Spinner spinnerView = getView().findViewById(R.id.transaction_sspayment_nature_spinner);
                                    updateNatureVisibility(spinnerView);
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                    // No action needed here
                                }
                            });

                        }
                    } catch (Exception ex) {
                        AppLog.warning(getScreenTag(), ex.toString());
                    }


                }
                else
                {
                    AppUtils.showDefaultMessage(getActivity());
                }
                hideProgressOverlay();
            }
        };
    }

    //====================================================================
    // PAYMENT TYPE FLOW (SSP AND UTILITY ENTITIES)
    //====================================================================
    /**
     * Creates error listener for sub-trader info fetch.
     *
     * @return Error listener for sub-trader info
     */
    private BBVARequestListenerError createSubTraderErrorListener()
    {
        return new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> errorCodes)
            {
                // Transport errors here only clear the overlay after AppUtils.handleRequestError,
                // while the calculation and nature listeners also show the default message.
                AppLog.debug(getScreenTag(), "Error retrieving information on getSubTraderPaymentInfoErrorListener: "+ AppUtils.joinCodes(errorCodes));
                hideProgressOverlay();
                if (!errorCodes.isEmpty()) {
                    AppUtils.showCodeList(getActivity(), errorCodes);
                } else {
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError)
            {
                AppUtils.handleRequestError(volleyError, getActivity(), screenTag);
                hideProgressOverlay();
            }
        };
    }

    /**
     * Determines deadline code based on the remuneration type.
     *
     * @return Deadline code string
     */
    private String getDeadlineCode()
    {
        // Maps the remuneration mode to a three-digit code. Complete gives "001". Incomplete
        // accepts 1 to 30 days, so 7 becomes "007". Hourly accepts 30 to 172 hours, so 45 becomes
        // "045" and 172 stays "172". An out-of-range or unparsable value, or any other mode, gives
        // "".
        String deadlineDays;
        if (isComplete && !isHourly) {
            deadlineDays = "001";
        } else if (!isComplete && !isHourly) {
            // parseDays returns 0 for an empty or non-numeric field, which fails both range
            // checks.
            int dateIntValue = parseDays();
            boolean result = isValidDay(dateIntValue);
            if(result){
                deadlineDays = String.valueOf(dateIntValue);
                int lengthDate = deadlineDays.length();
                if (lengthDate == 1) {
                    return "00" + deadlineDays;
                } else if (lengthDate == 2) {
                    return "0" + deadlineDays;
                } else {
                    return deadlineDays;
                }
            }
            else{
                deadlineDays = "";
            }
        } else if (!isComplete && isHourly) {
            int dateIntValue = parseDays();
            boolean result = isValidDays(dateIntValue);
            if (result) {
                deadlineDays = String.valueOf(dateIntValue);
                int lengthDate = deadlineDays.length();
                if (lengthDate == 1) {
                    return "00" + deadlineDays;
                } else if (lengthDate == 2) {
                    return "0" + deadlineDays;
                } else {
                    return deadlineDays;
                }
            } else {
                deadlineDays = "";
            }
        } else {
            deadlineDays = "";
        }
        return deadlineDays;
    }

    /**
     * Gets payment type code based on deadline selection.
     *
     * @return Payment type code string
     */
    private String getPaymentTypeCode() {
        // Same mode order as getDeadlineCode: complete gives "1", incomplete "2", hourly "3", and
        // complete together with hourly gives "".
        return isComplete && !isHourly ? "1" : !isComplete && !isHourly ? "2" : !isComplete && isHourly ? "3" : "";    }

    /**
     * Formats the amount field value for backend.
     *
     * @param deadlineCode Deadline code
     * @return Formatted amount string
     */
    private String formatAmount(String deadlineCode) {
        // Of the flags from getPaymentTypeCode only "3", hourly, contains "3", so hourly sends "0"
        // and the other modes send the advanced_amount_field value, an empty field counting as
        // zero.
        if (deadlineCode.contains("3")) {
            return "0";
        } else {
            AmountEditText amountField = getView().findViewById(R.id.advanced_amount_field);
            String amountText = amountField.getText().toString();
            return amountText.isEmpty() ? AppUtils.normalizeDecimal("0") : AppUtils.normalizeDecimal(amountText);
        }
    }

    /**
     * Creates JSON listener for sub-trader info fetch (objects).
     *
     * @return JSON listener for sub-trader info
     */
    private BBVARequestListenerJSON createSubTraderListener()
    {
        return new BBVARequestListenerJSON()
        {
            @Override
            public void onResponse(JSONObject response)
            {
                // The three names are applied in order, so when both a sub-trader name and a
                // property name arrive, textViewJ and displayName end with the property name. If
                // all three are empty, descriptionText from the entity lookup fills textViewJ,
                // paymentPropertyName and displayName.
                if (response != null)
                {
                    hideProgressOverlay();
                    AppLog.warning(getScreenTag(), "getEntityForPaymentConfirmationListener for JSONOBJECT");
                    SubTraderPaymentInfoOutput responseOutput = AppUtils.parseJsonObject(response, SubTraderPaymentInfoOutput.class);
                    if (!TextUtils.isEmpty(responseOutput.getPSPBeneficiary())) {
                        binding.textViewF.setVisibility(View.VISIBLE);
                        pspBeneficiary = responseOutput.getPSPBeneficiary().trim();
                        binding.textViewF.setText(getString(R.string.recibo_details_data_transfer_originating_title, pspBeneficiary));
                    }

                    if (!TextUtils.isEmpty(responseOutput.getSubTraderName())) {
                        binding.textViewJ.setVisibility(View.VISIBLE);
                        subTraderName = "";
                        subTraderName = responseOutput.getSubTraderName().trim();
                        displayName = subTraderName;
                        binding.textViewJ.setText(getString(R.string.pagamento_payment_detail_info, subTraderName));
                    }

                    if (!TextUtils.isEmpty(responseOutput.getPaymentPropertyName())) {
                        paymentPropertyName = responseOutput.getPaymentPropertyName().trim();
                        displayName = paymentPropertyName;
                        binding.textViewJ.setVisibility(View.VISIBLE);
                        binding.textViewJ.setText(getString(R.string.pagamento_payment_detail_info, paymentPropertyName));
                    }

                    if (TextUtils.isEmpty(responseOutput.getPSPBeneficiary())&&(TextUtils.isEmpty(responseOutput.getSubTraderName()))&&(TextUtils.isEmpty(responseOutput.getPaymentPropertyName())))
                    {
                        binding.textViewJ.setVisibility(View.VISIBLE);
                        binding.textViewJ.setText(getString(R.string.pagamento_payment_detail_info, descriptionText));
                        paymentPropertyName = descriptionText;
                        displayName = descriptionText;
                    }
                }
                else
                {
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onResponse(JSONArray response)
            {
                // Array responses are only logged.
                AppLog.warning(getScreenTag(), "Unexpected response type on getSubTraderPaymentInfoSuccessListener: JSONArray");
            }
        };
    }

    /**
     * Requests sub-trader payment information for the given entity code and reference.
     *
     * @param entityCode Code identifying the payment entity
     * @param amount Reference entered in the reference field
     */
    private void requestSubTraderInfo(String entityCode, String amount)
    {
        // The second parameter carries the typed nine-character reference; results go to
        // createSubTraderListener, which falls back on descriptionText from an earlier entity
        // lookup.
        showProgressOverlay();
        ServiceRequests.fetchSubTraderPaymentInfo(createSubTraderListener(), createSubTraderErrorListener(), getScreenTag(), entityCode, amount);
    }

    /**
     * Hides social security fields in the UI.
     */
    private void hideServiceFields()
    {
        // Hides the views only social security mode uses, including the nature spinner and the
        // days or hours field, plus the cancel button; their contents are left as they are.
        binding.spinnerA0.setVisibility(View.GONE);
        binding.textViewV.setVisibility(View.GONE);
        binding.editTextX.setVisibility(View.GONE);
        binding.textViewN0.setVisibility(View.GONE);
        binding.linearLayoutG.setVisibility(View.GONE);
        binding.textViewV0.setVisibility(View.GONE);
        binding.editTextO0.setVisibility(View.GONE);
        binding.textViewB.setVisibility(View.GONE);
        binding.amountEditTextP0.setVisibility(View.GONE);
        setCancelVisible(false);
    }

    /**
     * Hides service payment fields in the UI.
     */
    private void hideStateFields()
    {
        // Leaving service mode: the service-only fields are hidden, and editTextM is emptied and
        // limited to the 15 characters the state branch of validateServiceFields requires.
        setCancelVisible(false);
        binding.textViewU.setVisibility(View.GONE);
        binding.editTextW.setVisibility(View.GONE);
        binding.dateTextI0.setVisibility(View.GONE);
        binding.textViewM0.setVisibility(View.GONE);
        MyEditText number = binding.editTextM;
        number.setText("");
        InputFilter[] amountFilters = {new InputFilter.LengthFilter(15)};
        number.setFilters(amountFilters);
    }

    //====================================================================
    // CLICK HANDLERS AND UI INTERACTIONS
    //====================================================================
    /**
     * Opens a date picker dialog for selecting a date.
     *
     * @param view The view that triggered the date picker.
     */
    private void showDatePicker(View view) {
        // The date passed with the field is one month before the device clock; the schedule picker
        // instead uses MyApp's clock.
        Calendar minDate = Calendar.getInstance();
        minDate.add(Calendar.MONTH, -1);
        DatePickerFragment.newInstance((MyDateText) view, null, minDate.getTime(), false)
                .show(requireActivity().getSupportFragmentManager(), "com.rensatec.mobile.pt.intent.extra.EXTRA_DATE_PICKER");
    }

    /**
     * Handles submit button click.
     *
     * @param view The view that triggered the submit action.
     */
    private void onSubmitClicked(View view) {
        // Both checks run here only to set the flags; their messages are dropped and shown by
        // submitPayment when it runs them again.
        natureValid = validateAccountBalance().isEmpty();
        accountValid = validateServiceFields().isEmpty();

        // In social security mode a valid form is first sent for calculation and only submitted on
        // a later press once amountMessageShown is true; an invalid form goes to submitPayment so
        // its errors appear. Other modes submit at once.
        if (isSocialSecurity) {
            if (natureValid && accountValid) {
                if (amountMessageShown) {
                    submitPayment();
                    return;
                } else {
                    requestPaymentAmount();
                }
            } else {
                submitPayment();
            }
            // Reached after a calculation request or an error display, and skipped by the early
            // return after a real submit.
            getView().findViewById(R.id.transaction_sspayment_nature_expand_area).setVisibility(View.GONE);
        } else {
            submitPayment();
        }
    }



    /**
     * Handles dialog dismissal for payment-related dialogs.
     *
     * @param dialog The dialog that was dismissed.
     */
    private void onDialogDismissed(Dialog dialog) {
        // Wired as the contacts dialog's extra button in showPaymentDialog; it closes the dialog
        // and clears any overlay left by the contacts request.
        dismissDialog();
        hideProgressOverlay();
    }

    /**
     * Handles date selection from the date picker.
     *
     * @param selectedDate The selected date.
     */
    private void onDateSelected(Calendar selectedDate) {
        // Callbacks arriving after the fragment is gone are ignored. Only day, month and year are
        // compared with MyApp's clock, so any time on the same date counts as today; the resulting
        // scheduleType is passed into PagamentosDO.
        if (AppUtils.isFragmentAlive(this)) {
            Calendar today = Calendar.getInstance();
            today.setTimeInMillis(MyApp.getInstance().getCurrentTimeMillis());

            if (today.get(Calendar.DAY_OF_MONTH) == selectedDate.get(Calendar.DAY_OF_MONTH) &&
                    today.get(Calendar.MONTH) == selectedDate.get(Calendar.MONTH) &&
                    today.get(Calendar.YEAR) == selectedDate.get(Calendar.YEAR)) {
                scheduleType = ScheduleType.SCHEDULE_TYPE_TODAY;
            } else {
                scheduleType = ScheduleType.SCHEDULE_TYPE_SCHEDULED;
            }
        }
    }

    /**
     * Handles cancel button click.
     *
     * @param view The view that triggered the cancel action.
     */
    private void onCancelClicked(View view) {
        // Rebuilds the form through the inherited setupViews.
        setupViews();
    }

    /**
     * Handles clicks on the schedule date field.
     *
     * @param view The view that triggered the schedule date action.
     */
    private void onScheduleDateClicked(View view) {
        // The selectable window runs from MyApp's current time to one month later, and the chosen
        // date goes through createDateListener to onDateSelected.
        Calendar minDate = Calendar.getInstance();
        minDate.setTimeInMillis(MyApp.getInstance().getCurrentTimeMillis());

        Calendar maxDate = Calendar.getInstance();
        maxDate.setTimeInMillis(MyApp.getInstance().getCurrentTimeMillis());
        maxDate.add(Calendar.MONTH, 1);

        DatePickerFragment.newInstanceFull(
                (MyDateText) view,
                minDate.getTime(),
                maxDate.getTime(),
                true,
                true,
                true,
                createDateListener()).show(requireActivity().getSupportFragmentManager(), "com.rensatec.mobile.pt.intent.extra.EXTRA_DATE_PICKER");
    }

    /**
     * Handles hourly checkbox state changes.
     *
     * @param buttonView The checkbox that was toggled.
     * @param isChecked Whether the checkbox is checked.
     */
    private void onHourlyChecked(CompoundButton buttonView, boolean isChecked) {
        // Checking one remuneration box unchecks the other two; those calls re-enter their
        // handlers with isChecked false, which do nothing, so only the newly checked handler
        // changes state.
        if (isChecked) {
            binding.toggleX0.setChecked(false);
            binding.toggleY0.setChecked(false);
            isComplete = false;
            isHourly = true;
            MyEditText hourlyLabel = binding.editTextO0;
            hourlyLabel.setVisibility(View.VISIBLE);
            // Emptying the field drops the previous days value and lets its reset watcher
            // invalidate an earlier calculation; the amount field is hidden because only complete
            // mode uses it.
            hourlyLabel.setText("");
            hourlyLabel.setHint(R.string.transaction_eservice_deadline_hours);
            MyTextView hintLabel = binding.textViewB;
            hintLabel.setVisibility(View.VISIBLE);
            hintLabel.setText(R.string.transaction_eservice_field_validation_hours);
            binding.amountEditTextP0.setVisibility(View.GONE);
        }
    }

    /**
     * Handles complete checkbox state changes.
     *
     * @param buttonView The checkbox that was toggled.
     * @param isChecked Whether the checkbox is checked.
     */
    private void onCompleteChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            binding.toggleY0.setChecked(false);
            binding.toggleZ0.setChecked(false);
            isComplete = true;
            isHourly = false;
            // Emptied as incomplete and hourly empty it, so its reset watcher clears a calculation.
            binding.editTextO0.setText("");
            binding.editTextO0.setVisibility(View.GONE);
            binding.textViewB.setVisibility(View.GONE);
            MySpinner paymentNatureSpinner = binding.spinnerA0;
            // amountEditTextP0 and editTextY appear only for a nature whose string form contains
            // "03", the same test used by updateNatureVisibility and the complete branch of
            // validateServiceFields.
            if ((paymentNatureSpinner.getSelectedItem() != null) && paymentNatureSpinner.getSelectedItem().toString().contains("03")) {
                binding.amountEditTextP0.setVisibility(View.VISIBLE);
                binding.textViewB.setVisibility(View.VISIBLE);
                binding.textViewB.setText(R.string.transaction_eservice_field_feergerence_payment);
                binding.editTextY.setVisibility(View.VISIBLE);
            }  else {
                binding.amountEditTextP0.setVisibility(View.GONE);
                binding.editTextY.setVisibility(View.GONE);
            }
            // textViewB shows the reference hint in complete mode whatever the nature.
            binding.textViewB.setVisibility(View.VISIBLE);
            binding.textViewB.setText(R.string.transaction_eservice_field_feergerence_payment);
        }
    }

    /**
     * Handles incomplete checkbox state changes.
     *
     * @param buttonView The checkbox that was toggled.
     * @param isChecked Whether the checkbox is checked.
     */
    private void onIncompleteChecked(CompoundButton buttonView, boolean isChecked) {
        // Same handling as the hourly box, but with the days hint; the 1 to 30 range is enforced
        // later by validateServiceFields and isValidDay.
        if (isChecked) {
            binding.toggleX0.setChecked(false);
            binding.toggleZ0.setChecked(false);
            isComplete =false;
            isHourly = false;
            MyEditText daysLabel = binding.editTextO0;
            daysLabel.setVisibility(View.VISIBLE);
            daysLabel.setText("");
            daysLabel.setHint(R.string.transaction_eservice_deadline_days);
            MyTextView hintLabel = binding.textViewB;
            hintLabel.setVisibility(View.VISIBLE);
            hintLabel.setText(R.string.transaction_eservice_field_validation_days);
            binding.amountEditTextP0.setVisibility(View.GONE);
        }
    }

    /**
     * Handles state payment selection changes.
     *
     * @param buttonView The checkbox that was toggled.
     * @param isChecked Whether the checkbox is checked.
     */
    private void onStateChecked(CompoundButton buttonView, boolean isChecked){
        if(isChecked)
        {
            // The hiding depends on the old mode, so it runs before the flags below are reset:
            // leaving social security hides its fields and restores the 15-character reference,
            // leaving service hides the service fields, and staying in state mode hides nothing.
            binding.toggleT0.setChecked(false);
            binding.toggleU0.setChecked(false);
            showStatusDialog(false, false);

            if(isSocialSecurity)
            {
                hideServiceFields();
                resetServiceFields();
            }
            else if(isService)
            {
                hideStateFields();
            }

            isService = false;
            isSocialSecurity = false;
            // Each mode switch starts as a same-day payment; resetErrors comes last because it
            // picks the field to focus from the new flags.
            scheduleType = ScheduleType.SCHEDULE_TYPE_TODAY;
            resetErrors();
        }
    }

    /**
     * Handles service checkbox state changes.
     *
     * @param buttonView The checkbox that was toggled.
     * @param isChecked Whether the checkbox is checked.
     */
    private void onServiceChecked(CompoundButton buttonView, boolean isChecked){
        if(isChecked) {
            // From social security the social security fields are hidden and the reference is
            // shown again; from state the reference is already visible, so resetStateViews(true)
            // skips it; rechecking while already in service mode resets nothing.
            binding.toggleS0.setChecked(false);
            binding.toggleU0.setChecked(false);
            showStatusDialog(true, false);

            if (isSocialSecurity)
            {
                hideServiceFields();
                resetStateViews(false);
            }
            else if (!isService)
            {
                resetStateViews(true);
            }

            isService = true;
            scheduleType = ScheduleType.SCHEDULE_TYPE_TODAY;
            isSocialSecurity = false;
            resetErrors();
        }
    }

    /**
     * Handles social security checkbox state changes.
     *
     * @param buttonView The checkbox that was toggled.
     * @param isChecked Whether the checkbox is checked.
     */
    private void onSocialSecurityChecked(CompoundButton buttonView, boolean isChecked){
        if(isChecked)
        {
            binding.toggleS0.setChecked(false);
            binding.toggleT0.setChecked(false);
            showStatusDialog(false, true);
            // dateTextI is set to one month before MyApp's current time, the same default
            // onTransactionInfoLoaded and resetServiceViews use. Nothing here depends on the
            // previous mode, so the state and service fields are hidden unconditionally.
            Calendar maxDate = Calendar.getInstance();
            maxDate.setTimeInMillis(MyApp.getInstance().getCurrentTimeMillis());
            maxDate.add(Calendar.MONTH, -1);
            binding.dateTextI.setDate(maxDate.getTime());
            resetServiceViews();
            binding.editTextM.setVisibility(View.GONE);
            binding.textViewG0.setVisibility(View.GONE);
            binding.editTextW.setVisibility(View.GONE);
            binding.textViewU.setVisibility(View.GONE);
            binding.dateTextI0.setVisibility(View.GONE);
            binding.textViewM0.setVisibility(View.GONE);
            isService = false;
            scheduleType = ScheduleType.SCHEDULE_TYPE_TODAY;
            isSocialSecurity = true;
            resetErrors();
        }
    }

    /**
     * Handles result from confirmation activity.
     *
     * @param result Activity result from confirmation screen.
     */
    private void onActivityResult(ActivityResult result){
        // A confirmed payment passes the confirmation data up and closes the host activity; any
        // other result keeps the form open. The dialog is dismissed in both cases.
        if (result.getResultCode() == Activity.RESULT_OK)
        {
            requireActivity().setResult(Activity.RESULT_OK, result.getData());
            requireActivity().finish();
        }
        super.dismissDialog();
    }

    /**
     * Restores UI visibility based on current transaction mode.
     */
    private void restoreViewState()
    {
        // Acts only while linearLayoutH is gone. The checkbox listeners are already bound when
        // onTransactionInfoLoaded calls this, so each setChecked(true) that changes a box also
        // runs that mode's handler, on top of the visibility calls made here.
        if(binding.linearLayoutH.getVisibility() == View.GONE)
        {
            if(!isSocialSecurity) {
                binding.editTextM.setVisibility(View.VISIBLE);
                binding.textViewG0.setVisibility(View.VISIBLE);
                binding.amountEditTextS.setVisibility(View.VISIBLE);
            }

            MyEditText number = binding.editTextM;

            if (isService)
            {
                binding.textViewU.setVisibility(View.VISIBLE);
                binding.editTextW.setVisibility(View.VISIBLE);
                binding.dateTextI0.setVisibility(View.VISIBLE);
                binding.textViewM0.setVisibility(View.VISIBLE);
                binding.toggleT0.setChecked(true);
            }
            else if (!isSocialSecurity)
            {
                binding.toggleS0.setChecked(true);
                InputFilter[] amountFilters = {new InputFilter.LengthFilter(15)};
                number.setFilters(amountFilters);
            }
            else
            {
                binding.toggleU0.setChecked(true);
                binding.textViewN0.setVisibility(View.VISIBLE);
                binding.editTextX.setVisibility(View.VISIBLE);
                binding.spinnerA0.setVisibility(View.VISIBLE);
                binding.textViewV.setVisibility(View.VISIBLE);
                binding.linearLayoutG.setVisibility(View.VISIBLE);
                binding.textViewV0.setVisibility(View.VISIBLE);

                // The remuneration box is restored from the flags, hourly first, then complete,
                // with incomplete as the remaining case.
                if (isHourly) {
                    binding.toggleZ0.setChecked(true);
                    binding.editTextO0.setVisibility(View.VISIBLE);
                    binding.textViewB.setVisibility(View.VISIBLE);
                    MyEditText hourlyLabel = binding.editTextO0;
                    hourlyLabel.setVisibility(View.VISIBLE);
                    hourlyLabel.setText("");
                    hourlyLabel.setHint(R.string.transaction_eservice_deadline_hours);
                    MyTextView hintLabel = binding.textViewB;
                    hintLabel.setVisibility(View.VISIBLE);
                    hintLabel.setHint(R.string.transaction_eservice_field_validation_hours);
                } else if (isComplete) {
                    binding.toggleX0.setChecked(true);
                    MySpinner paymentNatureSpinner = binding.spinnerA0;
                    if ((paymentNatureSpinner.getSelectedItem() != null) && paymentNatureSpinner.getSelectedItem().toString().contains("03")) {
                        binding.amountEditTextP0.setVisibility(View.VISIBLE);
                        binding.textViewB.setVisibility(View.VISIBLE);
                        binding.textViewB.setText(R.string.transaction_eservice_field_feergerence_payment);
                        binding.editTextY.setVisibility(View.VISIBLE);
                    }  else {
                        binding.amountEditTextP0.setVisibility(View.GONE);
                        binding.editTextY.setVisibility(View.GONE);
                    }
                } else {
                    binding.toggleY0.setChecked(true);
                    binding.editTextO0.setVisibility(View.VISIBLE);
                    binding.textViewB.setVisibility(View.VISIBLE);
                    MyEditText daysLabel = binding.editTextO0;
                    daysLabel.setVisibility(View.VISIBLE);
                    daysLabel.setText("");
                    daysLabel.setHint(R.string.transaction_eservice_deadline_days);
                    MyTextView hintLabel = binding.textViewB;
                    hintLabel.setVisibility(View.VISIBLE);
                    hintLabel.setHint(R.string.transaction_eservice_field_validation_days);
                }
            }
        }
    }

    /**
     * Binds cancel click handler for service payments.
     */
    private void bindCancelButton() {
        // The cancel button, shown or hidden by setCancelVisible, rebuilds the form through
        // onCancelClicked.
        binding.imageButtonK0.setOnClickListener(this::onCancelClicked);
    }

    /**
     * Sets up the schedule date field.
     */
    private void setupScheduleDate() {
        // The field cannot be typed into; it starts at MyApp's current time and opens
        // onScheduleDateClicked on tap. Its text is today's formatted date when
        // isScheduledTransaction() is true and the today label otherwise.
        Calendar maxDate = Calendar.getInstance();
        maxDate.setTimeInMillis(MyApp.getInstance().getCurrentTimeMillis());
        MyDateText scheduleDateField = binding.dateTextI0;
        scheduleDateField.setInputType(InputType.TYPE_NULL);
        scheduleDateField.setFocusable(false);
        scheduleDateField.setDate(maxDate.getTime());
        scheduleDateField.setText(
                isScheduledTransaction() ? DateUtils.formatToday() : ScheduleType.SCHEDULE_TYPE_TODAY.getLabel(requireActivity()));
        scheduleDateField.setOnClickListener(this::onScheduleDateClicked);
    }

    /**
     * Starts loading the payment natures.
     */
    private void loadAccountList() {
        // Only the nature request is made here; the origin accounts come from transferInfo in
        // onTransactionInfoLoaded.
        requestPaymentNatures();
    }

    /**
     * Binds deadline type checked listeners.
     */
    private void bindTypeCheckboxes() {
        // Bound before restoreViewState runs, so its restored checks go through these handlers.
        CompoundButton complete = binding.toggleX0;
        CompoundButton incomplete = binding.toggleY0;
        CompoundButton hourly = binding.toggleZ0;

        complete.setOnCheckedChangeListener(this::onCompleteChecked);
        incomplete.setOnCheckedChangeListener(this::onIncompleteChecked);
        hourly.setOnCheckedChangeListener(this::onHourlyChecked);
    }

    //====================================================================
    // MODE MANAGEMENT (SERVICES / SOCIAL SECURITY)
    //====================================================================
    /**
     * Binds payment mode checkbox listeners.
     */
    private void bindPaymentCheckboxes() {

        CompoundButton state = binding.toggleS0;
        CompoundButton service = binding.toggleT0;
        CompoundButton social = binding.toggleU0;
        // Errors are cleared before the listeners exist, so no mode handler runs yet; the call
        // also focuses the first field of the starting mode.
        resetErrors();
        state.setOnCheckedChangeListener(this::onStateChecked);
        service.setOnCheckedChangeListener(this::onServiceChecked);
        social.setOnCheckedChangeListener(this::onSocialSecurityChecked);
    }

    /**
     * Creates a new instance of PaymentFormFragment with the given arguments.
     *
     * @param bundle Arguments to pass to the fragment.
     * @return A new PaymentFormFragment instance.
     */
    public static PaymentFormFragment newInstance(Bundle bundle)
    {
        // The bundle is set as arguments, which readArguments reads, and also kept in the
        // inherited extras field.
        PaymentFormFragment paymentFormFragment = new PaymentFormFragment();
        paymentFormFragment.setArguments(bundle);
        paymentFormFragment.extras = bundle;
        return paymentFormFragment;
    }

    /**
     * Requests the Social Security payment natures.
     */
    private void requestPaymentNatures()
    {
        // No overlay is shown here; the nature listener and its error listener still hide it when
        // they finish.
        ServiceRequests.fetchPlainEndpointD(createPaymentNatureListener(), createPaymentNatureErrorListener(), getScreenTag());
    }

    /**
     * Updates visibility of nature-specific fields based on selection.
     *
     * @param paymentNatureSpinner The spinner containing payment nature selection.
     */
    private void updateNatureVisibility(Spinner paymentNatureSpinner)
    {
        // Any new nature resets the remuneration to complete; if that box was not already checked,
        // onCompleteChecked runs first and the branch below then settles the final visibility.
        binding.toggleX0.setChecked(true);

        // A nature whose string form contains "03" shows textViewV0, linearLayoutG,
        // amountEditTextP0, editTextY and textViewB; any other nature hides them along with the
        // days or hours field.
        if ((paymentNatureSpinner.getSelectedItem() != null) && paymentNatureSpinner.getSelectedItem().toString().contains("03"))
        {
            binding.textViewV0.setVisibility(View.VISIBLE);
            binding.linearLayoutG.setVisibility(View.VISIBLE);
            binding.amountEditTextP0.setVisibility(View.VISIBLE);
            binding.editTextY.setVisibility(View.VISIBLE);
            binding.textViewB.setVisibility(View.VISIBLE);

        } else
        {
            binding.textViewV0.setVisibility(View.GONE);
            binding.linearLayoutG.setVisibility(View.GONE);
            binding.amountEditTextP0.setVisibility(View.GONE);
            binding.editTextY.setVisibility(View.GONE);
            binding.editTextO0.setVisibility(View.GONE);
            binding.textViewB.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the reference field for state payments.
     */
    private void resetServiceFields()
    {
        // Used when leaving social security for state mode: editTextM is shown, emptied and
        // limited to the 15 characters state references need, and the cancel button is hidden.
        MyEditText number = binding.editTextM;
        number.setVisibility(View.VISIBLE);
        binding.textViewG0.setVisibility(View.VISIBLE);
        number.setText("");
        InputFilter[] amountFilters = { new InputFilter.LengthFilter(15)};
        number.setFilters(amountFilters);
        setCancelVisible(false);
    }

    //====================================================================
    // SOCIAL SECURITY CHECK LOGIC
    //====================================================================
    /**
     * Creates a text watcher that looks up entity and sub-trader data.
     *
     * @param amountField Field to monitor for text changes.
     * @return TextWatcher or null if field is null.
     */
    private TextWatcher createAmountWatcher(MyEditText amountField)
    {
        // A null field gets no watcher. Lookups start only at exact lengths: five characters on
        // the entity code field start the entity request, and nine characters on any watched field
        // start the sub-trader request in service mode, using the entityCode stored by the earlier
        // lookup.
        if (null == amountField)
        {
            return null;
        }
        return new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Programmatic edits such as setText("") in the reset helpers also pass through
                // here, but empty text never matches the length tests.
                if (!TextUtils.isEmpty(s.toString()) && s.toString().length()==5 && amountField.getId() == R.id.pagamento_entities_code_substitute) {
                    requestSubscriberInfo(s.toString());
                }
                if (!TextUtils.isEmpty(s.toString()) && s.toString().length()==9 && isService) {
                    requestSubTraderInfo(entityCode, s.toString());
                }

                // After the clear button is used, both fields are enabled again and the
                // description tied to the cleared field is hidden: textViewC for the entity code,
                // textViewF and textViewJ for the reference.
                if(amountField.getClearButtonPressed() && amountField.getId() == R.id.pagamento_entities_code_substitute) {
                    binding.editTextW.setEnabled(true);
                    binding.editTextM.setEnabled(true);
                    binding.textViewC.setVisibility(View.GONE);
                }
                if(amountField.getClearButtonPressed() && amountField.getId() == R.id.pagamento_reference_field) {
                    binding.editTextW.setEnabled(true);
                    binding.editTextM.setEnabled(true);
                    binding.textViewF.setVisibility(View.GONE);
                    binding.textViewJ.setVisibility(View.GONE);
                }
            }
        };
    }

    /**
     * Shows and resets the social security fields.
     */
    private void resetServiceViews()
    {
        // Entering social security mode: the nature spinner goes back to its placeholder,
        // editTextX is emptied, dateTextI is set one month back from MyApp's clock, the complete
        // box is checked and editTextM is emptied with a 9-character limit. The "03" test below
        // reads the spinner after the reset to position 0.
        setCancelVisible(true);
        MySpinner paymentNatureSpinner = binding.spinnerA0;
        paymentNatureSpinner.setVisibility(View.VISIBLE);
        binding.textViewV.setVisibility(View.VISIBLE);
        paymentNatureSpinner.setSelection(0);
        MyTextView hintLabel = binding.textViewB;
        hintLabel.setVisibility(View.VISIBLE);
        hintLabel.setText(R.string.transaction_eservice_field_feergerence_payment);
        MyEditText referenceNumber = binding.editTextX;
        referenceNumber.setVisibility(View.VISIBLE);
        referenceNumber.setText("");
        binding.textViewN0.setVisibility(View.VISIBLE);
        Calendar maxDate = Calendar.getInstance();
        maxDate.setTimeInMillis(MyApp.getInstance().getCurrentTimeMillis());
        maxDate.add(Calendar.MONTH, -1);
        binding.dateTextI.setDate(maxDate.getTime());
        binding.linearLayoutG.setVisibility(View.VISIBLE);
        binding.textViewV0.setVisibility(View.VISIBLE);

        if ((paymentNatureSpinner.getSelectedItem() != null) && paymentNatureSpinner.getSelectedItem().toString().contains("03")) {
            binding.amountEditTextP0.setVisibility(View.VISIBLE);
            binding.editTextY.setVisibility(View.VISIBLE);
        }  else {
            binding.amountEditTextP0.setVisibility(View.GONE);
            binding.editTextY.setVisibility(View.GONE);
        }

        binding.toggleX0.setChecked(true);
        binding.editTextO0.setVisibility(View.GONE);
        binding.textViewB.setVisibility(View.VISIBLE);
        binding.textViewB.setText(R.string.transaction_eservice_field_feergerence_payment);
        MyEditText entityCode = binding.editTextM;
        entityCode.setText("");
        InputFilter[] amountFilters = { new InputFilter.LengthFilter(9)};
        entityCode.setFilters(amountFilters);
    }


    /**
     * Creates a text watcher to reset data when field changes.
     *
     * @param amountField Field to monitor for text changes.
     * @return TextWatcher or null if field is null.
     */
    private TextWatcher createResetWatcher(MyEditText amountField)
    {
        // Fires on every change, programmatic ones included, but acts only while a calculation is
        // on record: it shows the red recalculate message and clears amountCalculated and
        // amountMessageShown, so the next submit in onSubmitClicked calculates again instead of
        // confirming.
        if (null == amountField)
        {
            return null;
        }
        return new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (amountCalculated) {
                    showMessage(R.string.transaction_message_payment_calc, R.drawable.background_round_red,R.style.TextAppearance_BBVA_Red);
                    amountCalculated = false;
                    amountMessageShown = false;
                }
            }
        };

    }

    /**
     * Shows and resets the service payment fields.
     *
     * @param isService Whether the reference field is already visible.
     */
    private void resetStateViews(boolean isService)
    {
        // The parameter, not the field of the same name, decides here: true means the reference is
        // already visible, as in state mode, so it is not shown again. switchQ0 is unchecked so
        // buildPaymentData starts from the generic service type, and editTextM gets the
        // 9-character service limit.
        if (!isService)
        {
            MyEditText number = binding.editTextM;
            number.setVisibility(View.VISIBLE);
            number.setText("");
            binding.textViewG0.setVisibility(View.VISIBLE);
        }

        binding.switchQ0.setChecked(false);
        MyEditText accountIban = binding.editTextW;
        accountIban.setVisibility(View.VISIBLE);
        accountIban.setText("");
        binding.textViewU.setVisibility(View.VISIBLE);
        binding.switchQ0.setChecked(false);
        binding.dateTextI0.setVisibility(View.GONE);
        binding.textViewM0.setVisibility(View.GONE);
        MyEditText entityCode = binding.editTextM;
        entityCode.setText("");
        InputFilter[] amountFilters = {  new InputFilter.LengthFilter(9)};
        entityCode.setFilters(amountFilters);
        setCancelVisible(true);
    }

    private void attachWatchers()
    {
        MyEditText nServicoSStextfield = binding.editTextX;
        // Every social security input feeds the server calculation, so each typed one gets a
        // reset watcher, in every mode, as social security can be chosen after the form has
        // loaded. Nature and month cannot change after a calculation: their area is hidden on
        // submit, and a new remuneration type empties the hours or days field.
        nServicoSStextfield.addTextChangedListener(createResetWatcher(nServicoSStextfield));
        MyEditText amountField = binding.editTextY;
        amountField.addTextChangedListener(createResetWatcher(binding.editTextX));
        AmountEditText dueDaysField = binding.amountEditTextP0;
        // The typing happens in the inner my_edittext view of the ERC amount field, so the
        // watcher goes on that inner view.
        MyEditText dueDaysInput = dueDaysField.findViewById(R.id.my_edittext);
        dueDaysInput.addTextChangedListener(createResetWatcher(dueDaysInput));
        MyEditText deadlineValueInput = binding.editTextO0;
        deadlineValueInput.addTextChangedListener(createResetWatcher(deadlineValueInput));
    }

    /**
     * Displays the payment summary panel with calculated amounts.
     */
    private void showPaymentSummary()
    {
        // Reads the fields set by createPaymentAmountListener, so it must run after they are
        // assigned. A non-empty interestAmount selects the format with both calculated amount and
        // interest, otherwise only the calculated amount is shown; textViewL gets the payment
        // value plus a resource suffix.
        amountPanel.expandIfCollapsed();
        MyTextView detalhePagamentoSS = binding.textViewD;
        MyTextView valorJurosSS = binding.textViewK;
        MyTextView valorPagamentoCalculado = binding.textViewL;
        detalhePagamentoSS.setVisibility(View.VISIBLE);
        valorPagamentoCalculado.setVisibility(View.VISIBLE);
        valorJurosSS.setVisibility(View.VISIBLE);
        detalhePagamentoSS.setText(getString(R.string.transaction_message_payment_amount));
        if(!interestAmount.isEmpty())
        {
            valorJurosSS.setText(getString(R.string.transaction_payment_interest_amount, calculatedAmount, interestAmount));
        }
        else
        {
            valorJurosSS.setText(getString(R.string.transaction_payment_calculated_amount, calculatedAmount));
        }

        valorPagamentoCalculado.setText(paymentValue + getString(R.string.account_amount_operative_reports_value));
    }

    /**
     * Builds a PagamentosDO data object with all form data.
     *
     * @return Constructed PagamentosDO object.
     */
    private PagamentosDO buildPaymentData() {

        String amountStr;

        // Social security submits the server's paymentValue; other modes submit the normalized
        // amountEditTextS text, and each such call appends one more two-decimal filter to that
        // field's current filters.
        if(isSocialSecurity) {
            amountStr = paymentValue;
        } else {
            AmountEditText originField = binding.amountEditTextS;
            originField.setHint(getString(R.string.MAF00039));
            InputFilter[] originField_filterArray = originField.getFilters();
            int originField_fl = originField_filterArray.length;
            InputFilter[] originField_newFilterArray = new InputFilter[originField_fl + 1];
            System.arraycopy(originField_filterArray, 0, originField_newFilterArray, 0, originField_fl);
            originField_newFilterArray[originField_fl] = new DecimalInputFilter(2);
            originField.setFilters(originField_newFilterArray);
            amountStr = AppUtils.normalizeDecimal(originField.getText().toString());
        }

        boolean isPaymentType1 = binding.switchQ0.isChecked();

        MyDateText scheduleDateField = binding.dateTextI0;
        Date transactionDate = binding.dateTextI.getDate();
        Date scheduledDate = scheduleDateField.getDate();
        InfoContaReduzidaOutput originAccount = (InfoContaReduzidaOutput) binding.spinnerT.getSelectedItem();

        PaymentType PaymentNatureCode;
        // Social security wins over service, and service splits on switchQ0: checked gives the
        // purchases type, unchecked the generic one; otherwise the payment is a state payment.
        PaymentNatureCode = isSocialSecurity ? PaymentType.TIPO_PAGAMENTO_SEG_SOCIAL :
                            isService ? (isPaymentType1 ? PaymentType.TIPO_PAGAMENTO_SERVICOS_COMPRAS: PaymentType.TIPO_PAGAMENTO_SERVICOS_GENERICO) :
                            PaymentType.TIPO_PAGAMENTO_ESTADO;

        // Complete is tested first, then hourly, so the flags map to complete, hourly or
        // incomplete in the same order getPaymentTypeCode uses.
        RemunerationType deadlineType = isComplete ? RemunerationType.TIPO_REMUNERACAO_COMPLETA :
                           isHourly ? RemunerationType.TIPO_REMUNERACAO_HORARIA :
                           RemunerationType.TIPO_REMUNERACAO_INCOMPLETA;

        String nService = binding.editTextW.getText().toString();
        String ssAmount = binding.editTextM.getText().toString();
        CodigoDescricao deadline = (CodigoDescricao) binding.spinnerA0.getSelectedItem();
        String nASS = binding.editTextX.getText().toString();
        String nNiss = binding.editTextY.getText().toString();
        // The raw editTextY text is kept in niss before nNiss is replaced by its normalized form,
        // an empty field counting as zero.
        niss = nNiss;
        nNiss = nNiss.isEmpty() ? AppUtils.normalizeDecimal("0") : AppUtils.normalizeDecimal(nNiss);
        int hoursOrDays = parseDays();
        String dues = ((AmountEditText)getView().findViewById(R.id.advanced_amount_field)).getText().toString();
        dues = dues.isEmpty() ? AppUtils.normalizeDecimal("0") : AppUtils.normalizeDecimal(dues);

        // statusParam prefers the entity description and falls back to the property name;
        // subTraderName falls back to the description when the lookup gave none, and that fallback
        // is written back into the field.
        String statusParam = TextUtils.isEmpty(descriptionText) ? paymentPropertyName : descriptionText;
        subTraderName = TextUtils.isEmpty(subTraderName) ? descriptionText : subTraderName;

        // The argument order must match the PagamentosDO constructor exactly, since many
        // neighbouring arguments share the String type.
        PagamentosDO pagamentosDO = new PagamentosDO(amountStr, originAccount, isScheduledTransaction(), scheduledDate,
                PaymentNatureCode, isPaymentType1, nService, ssAmount, deadline, nASS,
                transactionDate,deadlineType, hoursOrDays, dues, paymentHash,nNiss,
                calculatedAmount, interestAmount, paymentValue, paymentId, scheduleType,
                pspBeneficiary,subTraderName,statusParam,displayName);

        return pagamentosDO;
    }

    /**
     * Parses the days or hours field.
     *
     * @return Parsed value, or 0 if invalid.
     */
    private int parseDays() {
        // Reads editTextO0 for both days and hours. Any text Integer.parseInt rejects, an empty
        // field included, gives 0, which fails both isValidDay and isValidDays.
        EditText mesesField = binding.editTextO0;
        int daysParsed;
        try {
            daysParsed = Integer.parseInt(mesesField.getText().toString());
        } catch (NumberFormatException e) {
            AppLog.debug(getScreenTag(), "Error converting days: "+e.getMessage());
            daysParsed = 0;
        }
        return daysParsed;
    }

    //====================================================================
    // UI HELPERS
    //====================================================================
    /**
     * Sets up date picker.
     */
    private void setupDatePicker()
    {
        // dateTextI cannot be typed into or focused; taps open showDatePicker instead.
        MyDateText maxDate = binding.dateTextI;
        maxDate.setInputType(InputType.TYPE_NULL);
        maxDate.setFocusable(false);
        maxDate.setOnClickListener(x -> showDatePicker(x));
    }

    /**
     * Controls visibility of the cancel button and adjusts layout margins.
     *
     * @param visible Whether the cancel button should be visible.
     */
    private void setCancelVisible(boolean visible)
    {
        // editTextM gets a right margin of margin_normal only while the cancel button is visible,
        // and no margin while it is hidden.
        binding.imageButtonK0.setVisibility(visible ? View.VISIBLE : View.GONE);
        View dueDaysField = binding.editTextM;

        if (!visible)
        {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) dueDaysField.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
        }
        else
        {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) dueDaysField.getLayoutParams();
            params.setMargins(0, 0, (int) getResources().getDimension(R.dimen.margin_normal), 0);
        }
    }

    /**
     * Displays a message in the UI with a specific text, background, and style.
     *
     * @param textRes Resource ID of the text string to display.
     * @param bgRes   Resource ID of the background drawable.
     * @param styleRes Resource ID of the text appearance style.
     */
    private void showMessage(int textRes, int bgRes, int styleRes)
    {
        // The submit button itself carries the calculation status text; its background is applied
        // only while a context is available.
        binding.buttonE.setText(getText(textRes));
        if(getContext() != null)
        {
            binding.buttonE.setBackground(ContextCompat.getDrawable(getContext(), bgRes));
        }
        binding.buttonE.setTextAppearance(styleRes);
    }

    /**
     * Updates the amount field visibility and panel title based on current mode.
     */
    private void updateAmountField()
    {
        // Outside social security mode the amount panel title shows the formatted amount, or
        // nothing while the field is empty.
        AmountEditText amountField = binding.amountEditTextS;

        if (isSocialSecurity)
        {
            amountField.setVisibility(View.GONE);
        }
        else
        {
            amountField.setVisibility(View.VISIBLE);
            String amountHint = !TextUtils.isEmpty(amountField.getText().toString()) ?
                    AppUtils.formatStringAmount(amountField.getText().toString()) : "";
            amountPanel.setTitle(amountHint);

        }
    }

    /**
     * Clears error states on all input fields.
     */
    private void resetErrors()
    {
        // Clears the error mark on every validated field, then focuses the first field of the mode
        // given by the current flags, so callers must set the flags first.
        binding.editTextW.setError(false);
        binding.editTextM.setError(false);
        binding.editTextX.setError(false);
        binding.editTextO0.setError(false);
        binding.amountEditTextP0.setError(false);
        binding.amountEditTextS.setError(false);
        binding.spinnerT.setError(false);
        if(isSocialSecurity){
            binding.editTextX.requestFocus();
        }
        else if(isService){
            binding.editTextW.requestFocus();
        }
        else{
            binding.editTextM.requestFocus();
        }
    }

    /**
     * Updates the amount field visibility and hint based on current mode.
     */
    private void updateAmountHint()
    {
        // Social security has no typed amount, so the field is hidden and textViewD explains that
        // the amount appears on confirmation.
        AmountEditText amountField = binding.amountEditTextS;

        if (isSocialSecurity)
        {
            amountField.setVisibility(View.GONE);
            binding.textViewD.setVisibility(View.VISIBLE);
            binding.textViewD.setText(getString(R.string.transaction_message_payment_amount_on_confirmation));
        }
        else
        {
            amountField.setHint(getString(R.string.MAF00039));
        }
    }

    //====================================================================
    // HELPER METHODS
    //====================================================================
    /**
     * Updates origin account label based on selected account.
     */
    private void updateAccountLabel() {
        // Position 0, the header entry, gives an empty panel title. queryAccountNumber takes the
        // selected item's display name, the header included; requestPaymentAmount replaces it with
        // the account number before sending.
        MySpinner spinner = binding.spinnerT;
        String label = "";
        if (spinner.getSelectedItemPosition() != 0) {
            InfoContaReduzidaOutput conta = (InfoContaReduzidaOutput) spinner.getSelectedItem();
            label = conta.getAccountDisplayName();
        }
        paymentNaturePanel.setTitle(label);
        InfoContaReduzidaOutput conta = (InfoContaReduzidaOutput) spinner.getSelectedItem();
        queryAccountNumber = conta.getAccountDisplayName();
    }


    /**
     * Updates the panel title from the reference number field.
     */
    private void updateNumberField() {
        // The accountPanel title mirrors editTextM; in social security mode the same text goes
        // into socialSecurityNumber until requestPaymentAmount reads its own field again.
        MyEditText numberField = binding.editTextM;
        String label = "";
        if (numberField != null) {
            label =  (!TextUtils.isEmpty(numberField.getText().toString())?numberField.getText().toString():"");
            accountPanel.setTitle(label);
        }
        if (isSocialSecurity)
        {
            socialSecurityNumber = (!TextUtils.isEmpty(numberField.getText().toString())?numberField.getText().toString():"");
        }
    }

    /**
     * Formats a date object to string in yyyyMM format.
     *
     * @param date Date to format.
     * @return Formatted date string, or null on error.
     */
    private static String formatDate(Date date) {
        // A new formatter with the default locale is made per call; any exception is printed and
        // yields null, which requestPaymentAmount then sends as the deadline.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
            return sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sets the action bar title for the selected payment type.
     *
     * @param isService Whether in service transaction mode.
     * @param isSocialSecurity Whether in social security mode.
     */
    private void showStatusDialog(boolean isService, boolean isSocialSecurity)
    {
        // Only the action bar title is set; service takes precedence over social security, and
        // with neither flag the generic payment title is used.
        String message = isService ? getString(R.string.summary_transaction_service) :
                isSocialSecurity ? getString(R.string.summary_transaction_state) :
                        getString(R.string.summary_transaction_payment);
        FragmentNavigator.setActionBarTitle(getActivity(), message);
    }

    /**
     * Creates a date selection listener for capturing user date choices.
     *
     * @return DateListener for handling selected dates.
     */
    protected DateListener createDateListener() {
        // Handed to the schedule date picker so chosen dates reach onDateSelected.
        return this::onDateSelected;
    }

    // –––––––––––––––– CONTACTS IMPLEMENTATION ––––––––––––––––

    /**
     * Creates JSON request listener for contact detail queries.
     * Handles contact information display for payment transactions.
     *
     * @return BBVARequestListener for contact fetching
     */
    protected BBVARequestListenerJSON createContactListener()
    {
        // contactList is replaced with an empty list first, so a null response leaves it empty
        // rather than holding old contacts; a parsed list opens the contacts dialog.
        return new BBVARequestListenerJSON()
        {
            @Override
            public void onResponse(JSONObject response) {
                AppLog.warning(screenTag, "Unexpected response type: JSONObject");
            }

            @Override
            public void onResponse(JSONArray response) {

                contactList = new ArrayList<>();

                if (response != null)
                {
                    contactList = AppUtils.parseJsonArray(response, PagamentoContactoOutput.class);
                    showPaymentDialog();
                }
                else
                {
                    hideProgressOverlay();
                    AppUtils.showDefaultMessage(getActivity());
                }
            }
        };
    }

    /**
     * Does nothing once the view is gone. Watchers are attached first, so the programmatic edits
     * made further down already pass through them.
     */
    @Override
    protected void onTransactionInfoLoaded() {
        if (getView() != null) {
            attachWatchers();
            MyEditText amountField = binding.editTextW;
            amountField.addTextChangedListener(createAmountWatcher(amountField));

            MyEditText nAmount = binding.editTextM;
            nAmount.addTextChangedListener(createAmountWatcher(nAmount));


            // accountPanel: collapsing refreshes the amount field and account label, expanding
            // refreshes the number title.
            accountPanel.setOnExpandListener(new OperativePanelLayout.ExpandListener() {
                @Override
                public void onCollapse(View v, View data) {
                    updateAmountField();
                    updateAccountLabel();
                }

                @Override
                public void onExpand(View v, View data) {
                    updateNumberField();
                }

            });


            // paymentNaturePanel: collapsing refreshes the amount field and number title,
            // expanding refreshes the account label.
            paymentNaturePanel.setOnExpandListener(new OperativePanelLayout.ExpandListener() {
                @Override
                public void onCollapse(View v, View data) {
                    updateAmountField();
                    updateNumberField();
                }

                @Override
                public void onExpand(View v, View data) {
                    updateAccountLabel();
                }

            });


            // Collapsing the amount panel in social security mode validates again; a valid form
            // updates the hint and titles, an invalid one goes to submitPayment, which reruns the
            // checks and shows their errors.
            amountPanel.setOnExpandListener(new OperativePanelLayout.ExpandListener() {
                @Override
                public void onCollapse(View v, View data) {
                    if (isSocialSecurity)
                    {
                        natureValid = validateAccountBalance().isEmpty();
                        accountValid = validateServiceFields().isEmpty();
                        if (natureValid && accountValid) {
                            updateAmountHint();
                            updateNumberField();
                            updateAccountLabel();
                        } else {
                            submitPayment();
                        }
                    }
                    else{
                        updateNumberField();
                        updateAccountLabel();
                    }

                }

                @Override
                public void onExpand(View v, View data) {
                    updateAmountField();
                }

            });

            // editTextM starts with the 9-character service limit; the mode handlers later switch
            // it to 15 for state mode.
            InputFilter[] amountFilters = {  new InputFilter.LengthFilter(9)};
            binding.editTextM.setFilters(amountFilters);

            // Element 0 is the "--" header, so list index i sits at spinner position i + 1: if
            // transactionId equals the number of the account at index 2, selection becomes 3. With
            // no match, position 0 stays selected.
            List<InfoContaReduzidaOutput> accountsWithHeader = new ArrayList<>();
            accountsWithHeader.add(InfoContaReduzidaOutput.separatorEntry("--", getString(R.string.transaction_error_no_account)));
            int i = 0;
            int selection = 0;

            while (i < transferInfo.getListaInfoConta().size()) {
                InfoContaReduzidaOutput conta = (InfoContaReduzidaOutput) transferInfo.getListaInfoConta().get(i);
                accountsWithHeader.add(conta);
                if (conta.getNumeroConta().compareTo(transactionId) == 0) {
                    selection = i + 1;
                }
                i++;
            }

            InfoContaReduzidaOutput[] accountList = accountsWithHeader.toArray(new InfoContaReduzidaOutput[0]);

            Calendar maxDate = Calendar.getInstance();
            maxDate.setTimeInMillis(MyApp.getInstance().getCurrentTimeMillis());
            maxDate.add(Calendar.MONTH, -1);
            binding.dateTextI.setDate(maxDate.getTime());

            MySpinner originSpinner = getView().findViewById(R.id.transaction_account_origin_spinner);
            AccountSpinnerAdapter listAdapter = new AccountSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, accountList);
            originSpinner.setAdapter(listAdapter);
            originSpinner.setSelection(selection);

            // A preselected account locks the spinner, and that lock later decides which panel
            // opens.
            if (!TextUtils.isEmpty(transactionId)) {
                originSpinner.setEnabled(false);
            }
            // Checkbox listeners are bound before restoreViewState so its setChecked calls run the
            // mode handlers.
            bindPaymentCheckboxes();
            setupScheduleDate();
            bindTypeCheckboxes();
            binding.buttonE.setOnClickListener(this::onSubmitClicked);

            // amountEditTextS ends with exactly two filters, a dot-to-comma filter and a
            // two-decimal filter, in place of its earlier ones; amountEditTextP0 keeps its filters
            // and gains a two-decimal one.
            AmountEditText amount = binding.amountEditTextS;
            amount.setHint(getString(R.string.MAF00039));
            InputFilter[] filterArray = amount.getFilters();
            int len = filterArray.length;
            InputFilter[] newFilterArray = new InputFilter[len + 1];

            System.arraycopy(filterArray, 0, newFilterArray, 0, len);
            newFilterArray[len] = new DecimalInputFilter(2);
            amount.setFilters(new InputFilter[]{amount.createDotToCommaFilter(true), newFilterArray[len] = new DecimalInputFilter(2)});

            AmountEditText divida = binding.amountEditTextP0;
            divida.setHint(getString(R.string.payment_amount_hint));
            InputFilter[] dividaaFilterArray = divida.getFilters();
            int dividaLen = dividaaFilterArray.length;
            InputFilter[] dividaNewFilterArray = new InputFilter[dividaLen + 1];

            System.arraycopy(dividaaFilterArray, 0, dividaNewFilterArray, 0, dividaLen);
            dividaNewFilterArray[dividaLen] = new DecimalInputFilter(2);
            divida.setFilters(dividaNewFilterArray);

            setupDatePicker();
            loadAccountList();
            restoreViewState();
            bindCancelButton();

            // An unlocked spinner opens paymentNaturePanel; a locked one opens accountPanel and
            // shows the fixed account as paymentNaturePanel's title.
            if (originSpinner.isEnabled()) {
                paymentNaturePanel.expandIfCollapsed();
            } else {
                accountPanel.expandIfCollapsed();
                showAccountLabel();
            }

            // At load the cancel button shows only in service mode.
            setCancelVisible(isService);

            // This ends the overlay shown in onViewCreated, even while the nature request may
            // still be running.
            hideProgressOverlay();
        }
    }


    // –––––––––––––––– TRANSACTION IMPLEMENTATION ––––––––––––––––

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The binding must exist before onViewCreated, which takes the panels from it.
        binding = DataBindingUtil.inflate(inflater, R.layout.transaction_base_detail, container, false);
        return binding.getRoot();
    }

    @Override
    protected void onTransactionInfoFailed() {
        // When the transaction info fails, contacts are fetched instead; the error listener is
        // made with the contact-details action, the one onTitleUpdated answers with setupViews.
        ServiceRequests.fetchPaymentContacts(createContactListener(), createErrorListener("com.rensatec.mobile.pt.intent.extra.REQUEST_ACTION_CONTACT_DETAILS"), getScreenTag());
    }

    /**
     * Called with a contact picked in the dialog: the dialog closes, editTextW gets the first
     * argument and editTextM the second, and their amount watchers then run on the new text, so a
     * nine-character value in service mode starts a sub-trader lookup.
     */
    @Override
    public void onItemClick(String accountNumber, String ibanNumber) {
        dismissDialog();
        MyEditText accountIban = binding.editTextW;
        accountIban.setText(accountNumber);
        MyEditText nAmount = binding.editTextM;
        nAmount.setText(ibanNumber);
    }

    // –––––––––––––––– LIFECYCLE METHODS ––––––––––––––––

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState)
    {
        // Uses the same keys readArguments reads, but writes the current mode flags rather than
        // the original arguments.
        savedInstanceState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_ACCOUNT", transactionId);
        savedInstanceState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", accountNumber);
        savedInstanceState.putBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_SERVICE", isService);
        savedInstanceState.putBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_SSOCIAL", isSocialSecurity);
        savedInstanceState.putBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_ESTADO", isState);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Returns early when detached. readArguments runs before anything reads the mode flags,
        // and the panels are taken from the binding before the transaction request is made.
        super.onViewCreated(view, savedInstanceState);

        if (getActivity() == null || getView() == null) return;
        showProgressOverlay();
        readArguments();
        accountPanel = binding.panelLayoutZ;
        paymentNaturePanel = binding.panelLayoutB0;
        amountPanel = binding.panelLayoutA0;
        if (isSocialSecurity){
            // Social security starts with the red message because its amount needs a calculation;
            // the other modes start green.
            showMessage(R.string.transaction_message_payment_calc, R.drawable.background_round_red,R.style.TextAppearance_BBVA_Red);
        }
        else{
            showMessage(R.string.transaction_message_payment_calc_success, R.drawable.background_round_green,R.style.TextAppearance_BBVA_Green);
        }
        requestTransactionInfo(TransactionType2.PAGAMENTO);
    }

    /**
     * Handles retry requests for different transaction states.
     *
     * @param requestAction The action identifier for the retry request.
     */
    @Override
    public void onTitleUpdated(String requestAction) {
        // Actions are compared ignoring case: the default action repeats the transaction-info
        // request, the contact-details action rebuilds the views, and anything else is only
        // logged.
        if (requestAction.equalsIgnoreCase("com.rensatec.mobile.pt.intent.extra.REQUEST_ACTION_DEFAULT")) {
            showProgressOverlay();
            requestTransactionInfo(TransactionType2.PAGAMENTO);
        } else if (requestAction.equalsIgnoreCase("com.rensatec.mobile.pt.intent.extra.REQUEST_ACTION_CONTACT_DETAILS")) {
            setupViews();
        } else {
            AppLog.debug(screenTag, "Unexpected retry request: " + requestAction);
        }
    }

    /**
     * Shows the origin account label when an account was preselected.
     */
    protected void showAccountLabel() {
        // Acts only for a preselected account, the case in which onTransactionInfoLoaded locks the
        // spinner.
        if (!TextUtils.isEmpty(transactionId)) {
            updateAccountLabel();
            paymentNaturePanel.showTitle();
        }
    }


    /**
     * Shows a contacts dialog for payment transactions.
     */
    protected void showPaymentDialog() {
        // Any dialog still held in progressDialog is dismissed before the contacts dialog replaces
        // it; a RuntimeException while building or showing it is only logged.
        hideProgressOverlay();
        DialogFactory.DialogBuilder dialogBuilder = new DialogFactory.DialogBuilder(DialogFactory.DialogType.CONTACTOS)
                .setSize(DialogFactory.DialogSize.FULLSCREEN)
                .setTitle(getString(R.string.payment_details_dialog_contacts_title));
        dialogBuilder.setExtraButton(this::onDialogDismissed);
        try
        {
            if (progressDialog != null)
            {
                progressDialog.dismiss();
            }
            progressDialog = DialogFactory.createDialogForButton(this, dialogBuilder,
                    ContactItemFactory.buildPaymentItems(contactList, this), this);
            progressDialog.show();
        }
        catch (RuntimeException cause)
        {
            AppLog.debug(screenTag, cause.getMessage());
        }
    }
}
