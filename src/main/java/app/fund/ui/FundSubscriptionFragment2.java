/*
 * Drives a form for subscribing to an investment fund, either once or on a recurring schedule, on
 * top of the periodic-transfer base fragment. onViewCreated reads the fund list, the optional
 * subscription detail and the message flag from the saved state or the arguments. setupPanels then
 * wires four collapsible panels and fills the spinners through onTransactionInfoLoaded. The
 * confirm button runs submitPeriod, which checks account, fund, period and amount in that order,
 * builds a FundSubscriptionDO, and sends either a new subscription or, when fundDetail is present,
 * a profile lookup followed by a modification. Reply messages are shown one dialog at a time, then
 * the confirmation screen opens, and an OK result from it finishes the activity.
 */
package app.fund.ui;

import app.dravizo.PeriodicTransferFragment;

import app.ui.list.AccountSpinnerAdapter;
import app.ui.list.FundSpinnerAdapter;

import app.form.input.DecimalInputFilter;
import app.form.input.DatePickerFragment;

import app.navigation.IntentFactory;

import app.analytics.ProfileRequests;
import app.analytics.ServiceRequests;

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
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts;

import com.android.volley.VolleyError;
import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.contas.beans.InfoContaReduzidaOutput;
import com.rensatec.mobile.pt.dadospessoais.beans.PerfilOutput;
import com.rensatec.mobile.pt.fundos.beans.DetalheSubscreverOutput;
import com.rensatec.mobile.pt.fundos.beans.FundSubscriptionDO;
import com.rensatec.mobile.pt.fundos.beans.InfoFundoReduzidoOutput;
import com.rensatec.mobile.pt.fundos.beans.InfoFundosInicialOutput;
import com.rensatec.mobile.pt.fundos.beans.MensagemOutput;
import com.rensatec.mobile.pt.fundos.beans.ModificarSubscricaoPeriodicoOutput;
import com.rensatec.mobile.pt.fundos.beans.SubscreverFundoOutput;
import com.rensatec.mobile.pt.util.DateUtils;
import com.rensatec.mobile.pt.util.DialogFactory;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.DateListener;
import com.rensatec.mobile.pt.util.ScheduleType;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;
import com.rensatec.mobile.pt.widget.components.AmountEditText;
import com.rensatec.mobile.pt.widget.components.MyDateText;
import com.rensatec.mobile.pt.widget.components.MySpinner;
import com.rensatec.mobile.pt.widget.components.MyTextView;
import com.rensatec.mobile.pt.widget.components.OperativePanelLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FundSubscriptionFragment2
    extends PeriodicTransferFragment
{

    /**
     * Used both as the screen tag set in the constructor and as the log tag in every AppLog call
     * of this class.
     */
    public static final String TAG = "y";
    /**
     * Holds the fund list, the linked account and the allowed periodicities read in onViewCreated;
     * the spinners and getScheduleTypes read it, so it must be set before onTransactionInfoLoaded
     * runs.
     */
    private InfoFundosInicialOutput fundInfo;
    /**
     * Message of the first fund in the list that carries one; it stays null when none does, and
     * showFundMessageDialog then shows nothing.
     */
    private MensagemOutput fundMessage;
    /**
     * The four panels are looked up in setupPanels and stay null until then, so the toggle and
     * update helpers must not run before it.
     */
    private OperativePanelLayout accountPanel;
    private OperativePanelLayout fundPanel;
    private OperativePanelLayout datePanel;
    private OperativePanelLayout amountPanel;
    /**
     * Read from the extras in onViewCreated and passed unchanged to the confirmation screen.
     */
    private boolean showResponseMessage;
    /**
     * Parsed reply of the last new subscription or modification, handed on to the confirmation
     * screen by launchConfirmation.
     */
    private SubscreverFundoOutput subscriptionResponse;
    /**
     * Built only after every check in submitPeriod passes, and reset to null by both error
     * callbacks, so a failed request leaves nothing from that attempt for the next one.
     */
    private FundSubscriptionDO subscriptionData = null;
    /**
     * Queue of reply messages sorted by getOrdem; its head is the dialog on screen, and each
     * acceptance drops the head until the confirmation opens.
     */
    private List<MensagemOutput> responseMessages;
    /**
     * When set, confirming modifies an existing recurring subscription instead of creating a new
     * one, and its reference is copied into the request data.
     */
    protected DetalheSubscreverOutput fundDetail;
    /**
     * Starts empty in the constructor and is passed as the last argument of FundSubscriptionDO.
     */
    String subscriptionReference;
    /**
     * Created as a field initializer because the Activity Result API requires registration before
     * the fragment is created; each result is forwarded to onConfirmResult.
     */
    private final ActivityResultLauncher<Intent> confirmLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onConfirmResult(result));

    /**
     * Sets the screen tag and the title resource when the object is built, ahead of any lifecycle
     * callback of the base class.
     */
    public FundSubscriptionFragment2()
    {
        subscriptionReference = "";
        showResponseMessage = false;
        setScreenTag(TAG);
        titleResId = 2131690154;
    }

    /**
     * Stores the same bundle both as the fragment arguments and in the base field extras, so it
     * can be read through either.
     */
    public static FundSubscriptionFragment2 newInstance(Bundle bundle)
    {
        FundSubscriptionFragment2 fundsubscriptionfragment2 = new FundSubscriptionFragment2();
        fundsubscriptionfragment2.setArguments(bundle);
        fundsubscriptionfragment2.extras = bundle;
        return fundsubscriptionfragment2;
    }

    /**
     * Shows the head of responseMessages as a dialog, or launches the confirmation when the queue
     * is null or empty. A message whose getTipoBotao is 0 gets an accept and a cancel button; any
     * other value gets a single accept button with a different label resource.
     */
    private void showNextResponseMessage()
    {
        hideProgressOverlay();
        if (responseMessages != null && !responseMessages.isEmpty())
        {
            MensagemOutput mensagemoutput = responseMessages.get(0);
            DialogFactory.DialogBuilder dialogbuilder = (new DialogFactory.DialogBuilder(DialogFactory.DialogType.GENERAL_BUTTON)).setSize(DialogFactory.DialogSize.FIT_DIALOG).setTitle(mensagemoutput.getMensagem());
            // Field lines are optional and are added to the dialog only when the message has them.
            if (mensagemoutput.getCampos() != null)
            {
                dialogbuilder.setDescriptions(mensagemoutput.getCampos());
            }
            dialogbuilder.addButton(dialog -> onResponseMessageAccepted(dialog), requireActivity().getString(mensagemoutput.getTipoBotao() == 0 ? 2131690568 : 2131689974));
            if (mensagemoutput.getTipoBotao() == 0)
            {
                dialogbuilder.addButton(dialog -> onResponseMessageCancelled(dialog), requireActivity().getString(2131690567));
            }
            DialogFactory.createDialog(getActivity(), dialogbuilder).show();
            return;
        } else
        {
            launchConfirmation();
            return;
        }
    }

    /**
     * Shows the stored fund message with whichever of its fields, title and body are present; with
     * no message it returns without showing anything.
     */
    private void showFundMessageDialog()
    {
        if (fundMessage != null)
        {
            DialogFactory.DialogBuilder dialogbuilder = (new DialogFactory.DialogBuilder(DialogFactory.DialogType.GENERAL_BUTTON_WITH_TITLE)).setSize(DialogFactory.DialogSize.FIT_DIALOG);
            if (fundMessage.getCampos() != null)
            {
                dialogbuilder.setDescriptions(fundMessage.getCampos());
            }
            if (fundMessage.getTitulo() != null)
            {
                dialogbuilder.setTitle(fundMessage.getTitulo());
            }
            if (fundMessage.getMensagem() != null)
            {
                dialogbuilder.setMessage(fundMessage.getMensagem());
            }
            // As with the reply messages, getTipoBotao 0 adds a cancel button, and cancelling here
            // closes the whole activity.
            dialogbuilder.addButton(dialog -> onFundMessageAccepted(dialog), requireActivity().getString(fundMessage.getTipoBotao() == 0 ? 2131690568 : 2131689974));
            if (fundMessage.getTipoBotao() == 0)
            {
                dialogbuilder.addButton(dialog -> onFundMessageCancelled(dialog), requireActivity().getString(2131690567));
            }
            DialogFactory.createDialog(getActivity(), dialogbuilder).show();
            return;
        } else
        {
            return;
        }
    }

    /**
     * Each toggle helper expands one panel: with true it calls expandIfCollapsed, with false it
     * calls expand. This one targets the amount panel.
     */
    private void toggleAmountPanel(boolean onlyIfCollapsed)
    {
        if (onlyIfCollapsed)
        {
            amountPanel.expandIfCollapsed();
            return;
        } else
        {
            amountPanel.expand();
            return;
        }
    }

    /**
     * Targets the date panel; submitPeriod calls it with true when the period checks fail.
     */
    private void toggleAccountPanel(boolean onlyIfCollapsed)
    {
        if (onlyIfCollapsed)
        {
            datePanel.expandIfCollapsed();
            return;
        } else
        {
            datePanel.expand();
            return;
        }
    }

    /**
     * Targets the fund panel; it is opened for fund errors and after the form is filled when an
     * account is selected.
     */
    private void toggleFundPanel(boolean onlyIfCollapsed)
    {
        if (onlyIfCollapsed)
        {
            fundPanel.expandIfCollapsed();
            return;
        } else
        {
            fundPanel.expand();
            return;
        }
    }

    /**
     * Targets the account panel; submitPeriod opens it for account errors, and
     * onTransactionInfoLoaded when no account is selected.
     */
    private void togglePeriodicityPanel(boolean onlyIfCollapsed)
    {
        if (onlyIfCollapsed)
        {
            accountPanel.expandIfCollapsed();
            return;
        } else
        {
            accountPanel.expand();
            return;
        }
    }

    /**
     * Sets the amount panel's title to the amount text exactly as typed, without parsing it.
     */
    private void updateAmountPanel()
    {
        AmountEditText amountedittext = (AmountEditText)requireView().findViewById(R.id.amountEditText);
        amountPanel.setTitle(amountedittext.getText().toString());
    }

    /**
     * Uses the display name of whatever entry the account spinner currently holds.
     */
    private void updateAccountPanel()
    {
        Spinner spinner = (Spinner)requireView().findViewById(R.id.transferSourceSpinner);
        accountPanel.setTitle(((InfoContaReduzidaOutput)spinner.getSelectedItem()).getAccountDisplayName());
    }

    /**
     * Position 0 is the separator entry added by setupFundSpinner, so it gives an empty title
     * instead of a fund description.
     */
    private void updateFundPanel()
    {
        Spinner spinner = (Spinner)requireView().findViewById(R.id.fundDestinationSpinner);
        String description;
        if (spinner.getSelectedItemPosition() != 0)
        {
            description = ((InfoFundoReduzidoOutput)spinner.getSelectedItem()).getDescription();
        } else
        {
            description = "";
        }
        fundPanel.setTitle(description);
    }

    /**
     * The four recurring frequencies and the one-off type are summarised by their label; every
     * other schedule type shows the start date from the date field in slash format.
     */
    private void updateDatePanel()
    {
        String title;
        switch (scheduleType)
        {
        case SCHEDULE_TYPE_MONTHLY:
        case SCHEDULE_TYPE_QUARTERLY:
        case SCHEDULE_TYPE_BIANNUAL:
        case SCHEDULE_TYPE_ANNUAL:
        case SCHEDULE_TYPE_TODAY:
            title = scheduleType.getLabel(requireActivity());
            break;

        default:
            title = DateUtils.formatSlashDate(((MyDateText)requireView().findViewById(R.id.transf_agendamento_date)).getDate());
            break;
        }
        datePanel.setTitle(title);
    }

    private void addAmountFilter()
    {
        AmountEditText amountedittext = (AmountEditText)requireView().findViewById(R.id.amountEditText);
        InputFilter oldFilters[] = amountedittext.getFilters();
        InputFilter extendedFilters[] = new InputFilter[1 + oldFilters.length];
        System.arraycopy(oldFilters, 0, extendedFilters, 0, oldFilters.length);
        extendedFilters[oldFilters.length] = new DecimalInputFilter(2);
        // The field ends up with exactly these two filters: the field's own dot-to-comma filter,
        // then a DecimalInputFilter built with 2.
        InputFilter newFilters[] = new InputFilter[2];
        newFilters[0] = amountedittext.createDotToCommaFilter(true);
        newFilters[1] = new DecimalInputFilter(2);
        amountedittext.setFilters(newFilters);
    }

    private void setupPanels()
    {
        if (getView() != null)
        {
            // Each panel refreshes the summaries of the other panels when it expands and its own when it collapses
            accountPanel = (OperativePanelLayout)getView().findViewById(2131297028);
            accountPanel.setOnExpandListener(new OperativePanelLayout.ExpandListener() {

                @Override
                public void onExpand(View handle, View content)
                {
                    updateFundPanel();
                    updateDatePanel();
                    updateAmountPanel();
                }

                @Override
                public void onCollapse(View handle, View content)
                {
                    updateAccountPanel();
                }
            });

            fundPanel = (OperativePanelLayout)getView().findViewById(2131297024);
            fundPanel.setOnExpandListener(new OperativePanelLayout.ExpandListener() {

                @Override
                public void onExpand(View handle, View content)
                {
                    updateAccountPanel();
                    updateDatePanel();
                    updateAmountPanel();
                }

                @Override
                public void onCollapse(View handle, View content)
                {
                    updateFundPanel();
                }
            });

            datePanel = (OperativePanelLayout)getView().findViewById(2131297027);
            datePanel.setOnExpandListener(new OperativePanelLayout.ExpandListener() {

                @Override
                public void onExpand(View handle, View content)
                {
                    updateAccountPanel();
                    updateFundPanel();
                    updateAmountPanel();
                }

                @Override
                public void onCollapse(View handle, View content)
                {
                    updateDatePanel();
                }
            });

            amountPanel = (OperativePanelLayout)getView().findViewById(2131297018);
            amountPanel.setOnExpandListener(new OperativePanelLayout.ExpandListener() {

                @Override
                public void onExpand(View handle, View content)
                {
                    updateAccountPanel();
                    updateFundPanel();
                    updateDatePanel();
                }

                @Override
                public void onCollapse(View handle, View content)
                {
                    updateAmountPanel();
                }
            });

            // The form is filled and the error dialog shown only when the view exists; that
            // dialog's retry button leads on to the fund message.
            onTransactionInfoLoaded();
            showErrorDialog();
        }
    }

    /**
     * Shows a dialog that cannot be cancelled by back or outside taps: retry dismisses it and
     * shows the fund message, cancel closes the activity.
     */
    private void showErrorDialog()
    {
        DialogFactory.DialogBuilder dialogbuilder = (new DialogFactory.DialogBuilder(DialogFactory.DialogType.GENERAL_BUTTON_WITH_TITLE)).setSize(DialogFactory.DialogSize.FIT_DIALOG).setTitle(getString(2131690137)).setMessage(getString(2131689594)).setCancelable(false);
        dialogbuilder.addButton(dialog1 -> onErrorRetry(dialog1), getString(2131690132));
        dialogbuilder.addButton(dialog1 -> onErrorCancelled(dialog1), requireActivity().getString(2131690567));
        Dialog dialog = DialogFactory.createDialog(getActivity(), dialogbuilder);
        // A RuntimeException thrown by show is logged and swallowed, leaving the form open without
        // the dialog.
        if (dialog != null)
        {
            try
            {
                dialog.show();
                return;
            }
            catch (RuntimeException runtimeexception)
            {
                AppLog.debug(TAG, runtimeexception.getMessage());
            }
        }
    }

    /**
     * Opens the confirmation screen with the built data, the reply, whether this fragment
     * implements ActionListener, and the message flag; its result comes back through
     * confirmLauncher to onConfirmResult.
     */
    private void launchConfirmation()
    {
        hideLoadingOverlay();
        boolean isActionListener;
        if (this instanceof ActionListener)
        {
            isActionListener = true;
        } else
        {
            isActionListener = false;
        }
        confirmLauncher.launch(IntentFactory.createFundSubscriptionConfirmationIntent(getActivity(), subscriptionData, subscriptionResponse, isActionListener, showResponseMessage));
        // overridePendingTransition applies to the activity change just started, so it must follow
        // the launch call.
        requireActivity().overridePendingTransition(2130772002, 2130772005);
    }

    /**
     * Position 0 is the separator entry, so it counts as no account chosen: the spinner is marked
     * in error and one message is returned. An empty list means the check passed.
     */
    private List<String> validateAccount()
    {
        ArrayList<String> arraylist = new ArrayList<>();
        MySpinner myspinner = (MySpinner)requireView().findViewById(R.id.transferSourceSpinner);
        if (myspinner.getSelectedItemPosition() == 0)
        {
            arraylist.add(getString(2131690602));
            myspinner.setError(true);
        }
        return arraylist;
    }

    /**
     * Same rule as the account check, applied to the fund spinner.
     */
    private List<String> validateFund()
    {
        ArrayList<String> arraylist = new ArrayList<>();
        MySpinner myspinner = (MySpinner)requireView().findViewById(R.id.fundDestinationSpinner);
        if (myspinner.getSelectedItemPosition() == 0)
        {
            arraylist.add(getString(2131690604));
            myspinner.setError(true);
        }
        return arraylist;
    }

    /**
     * Checks in turn for empty text, then for text that AppUtils.normalizeDecimal and BigDecimal
     * cannot turn into a number, then for one-off subscriptions only, the fund's limits. The first
     * two failures add the same message.
     */
    private List<String> validateAmount()
    {
        ArrayList<String> arraylist = new ArrayList<>();
        InfoFundoReduzidoOutput infofundoreduzidooutput = (InfoFundoReduzidoOutput)((MySpinner)requireView().findViewById(R.id.fundDestinationSpinner)).getSelectedItem();
        AmountEditText amountedittext = (AmountEditText)requireView().findViewById(R.id.amountEditText);
        java.math.BigDecimal amount = null;
        if (amountedittext.getText() == null || TextUtils.isEmpty(amountedittext.getText().toString()))
        {
            arraylist.add(getString(2131690076));
            amountedittext.setError(true);
        } else
        {
            String amountText = amountedittext.getText().toString();
            try
            {
                amountText = AppUtils.normalizeDecimal(amountText);
                amount = new BigDecimal(amountText);
            }
            catch (NumberFormatException numberformatexception)
            {
                AppLog.info(TAG, (new StringBuilder()).append("Invalid amount: ").append(numberformatexception.getMessage()).toString());
                arraylist.add(getString(2131690076));
                amountedittext.setError(true);
            }
            // The range check runs only when the schedule is TODAY and the selected fund has both
            // limits with amounts; recurring subscriptions are not range-checked here.
            if (amount != null && scheduleType == ScheduleType.SCHEDULE_TYPE_TODAY && infofundoreduzidooutput != null && infofundoreduzidooutput.getMaxValor() != null && infofundoreduzidooutput.getMaxValor().getAmount() != null && infofundoreduzidooutput.getMinValor() != null && infofundoreduzidooutput.getMinValor().getAmount() != null)
            {
                java.math.BigDecimal maxAmount = infofundoreduzidooutput.getMaxValor().getAmount();
                java.math.BigDecimal minAmount = infofundoreduzidooutput.getMinValor().getAmount();
                // Both bounds are inclusive: with a minimum of 50 and a maximum of 1000, the
                // amounts 50 and 1000 pass while 49.99 and 1000.01 fail.
                if (maxAmount.compareTo(amount) < 0 || minAmount.compareTo(amount) > 0)
                {
                    arraylist.add(getString(2131690801));
                    amountedittext.setError(true);
                }
            }
        }
        return arraylist;
    }

    private void setupSubtitle()
    {
        // setupFields from the base class runs first; the title view is then stored in the base
        // field titleView and given its text only when the view is found.
        setupFields();
        MyTextView mytextview = (MyTextView)requireView().findViewById(2131296605);
        titleView = mytextview;
        if (mytextview != null)
        {
            mytextview.setText(getString(2131690141));
        }
    }

    /**
     * Builds the fund spinner from a separator entry followed by every fund, preselects the fund
     * matching the account, and disables the spinner whenever the selection is not the separator.
     */
    private void setupFundSpinner()
    {
        int selection = 0;
        ArrayList arraylist = new ArrayList();
        arraylist.add(InfoFundoReduzidoOutput.separatorEntry(getString(2131690604)));
        arraylist.addAll(fundInfo.getListaInfoFundo());
        InfoFundoReduzidoOutput funds[] = (InfoFundoReduzidoOutput[])arraylist.toArray(new InfoFundoReduzidoOutput[arraylist.size()]);
        Spinner spinner = (Spinner)requireView().findViewById(R.id.fundDestinationSpinner);
        spinner.setAdapter(new FundSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, funds));
        boolean hasFunds;
        String currencyCode;
        if (fundInfo.getListaInfoFundo().isEmpty())
        {
            hasFunds = false;
        } else
        {
            hasFunds = true;
        }
        currencyCode = "";
        if (hasFunds)
        {
            selection = 1;
            // Look for the fund matching the account; 0 when none matches
            int fundIndex = 1;
            while (true)
            {
                if (fundIndex >= funds.length)
                {
                    fundIndex = 0;
                    break;
                }
                InfoFundoReduzidoOutput infofundoreduzidooutput = funds[fundIndex];
                if (infofundoreduzidooutput.getNumeroFundo().equalsIgnoreCase(fundInfo.getConta().getNumeroConta()))
                {
                    currencyCode = infofundoreduzidooutput.getMaxValor().getCurrencyCode();
                    break;
                }
                fundIndex++;
            }
            // Example: funds A and B give entries separator, A, B. If B's number matches the
            // account number, fundIndex is 2, B is selected and B's currency is used. With no
            // match, selection stays 1 and A's currency is used. With an empty list, selection is
            // 0, the spinner stays enabled and the symbol is empty.
            if (fundIndex == 0 && funds.length > 1)
            {
                currencyCode = funds[1].getMaxValor().getCurrencyCode();
            } else
            {
                selection = fundIndex;
            }
            if (selection != 0)
            {
                spinner.setEnabled(false);
            }
        }
        spinner.setSelection(selection);
        // On every selection the amount field's currency symbol and range hint follow the chosen
        // fund; an entry lacking either limit gets a plain hint and an empty symbol.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterview, View view, int position, long id)
            {
                InfoFundoReduzidoOutput infofundoreduzidooutput = (InfoFundoReduzidoOutput)adapterview.getItemAtPosition(position);
                AmountEditText amountedittext = (AmountEditText)requireView().findViewById(R.id.amountEditText);
                if (infofundoreduzidooutput != null && infofundoreduzidooutput.getMinValor() != null && infofundoreduzidooutput.getMaxValor() != null)
                {
                    amountedittext.setSymbol(infofundoreduzidooutput.getMaxValor().getCurrencyCode());
                    // The last argument of buildRangeHint tells it whether the schedule is TODAY,
                    // the only case in which validateAmount checks the range.
                    boolean isToday = scheduleType == ScheduleType.SCHEDULE_TYPE_TODAY;
                    amountedittext.buildRangeHint(null, infofundoreduzidooutput.getMaxValor().getAmount(), infofundoreduzidooutput.getMinValor().getAmount(), true, -1, true, isToday);
                } else
                {
                    amountedittext.setHint(getString(2131690181));
                    amountedittext.setSymbol("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterview)
            {
            }
        });
        ((AmountEditText)requireView().findViewById(R.id.amountEditText)).setSymbol(currencyCode);
    }

    /**
     * The account spinner holds a separator and, when the fund list is not empty, the fund's
     * linked account preselected at position 1; it is always disabled, so the account cannot be
     * changed here.
     */
    private void setupAccountSpinner()
    {
        ArrayList arraylist = new ArrayList();
        arraylist.add(InfoContaReduzidaOutput.separatorEntry("--", getString(2131690606)));
        int selection;
        if (!fundInfo.getListaInfoFundo().isEmpty())
        {
            arraylist.add(fundInfo.getConta());
            selection = 1;
        } else
        {
            selection = 0;
        }
        InfoContaReduzidaOutput accounts[] = (InfoContaReduzidaOutput[])arraylist.toArray(new InfoContaReduzidaOutput[arraylist.size()]);
        Spinner spinner = (Spinner)requireView().findViewById(R.id.transferSourceSpinner);
        spinner.setAdapter(new AccountSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, accounts));
        spinner.setSelection(selection);
        spinner.setEnabled(false);
    }

    protected void setupDatePicker()
    {
        // The default start date is one day after the app's current time. For example,
        // 31 December becomes 1 January of the next year, since add carries into the year.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(MyApp.getInstance().getCurrentTimeMillis());
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        MyDateText mydatetext = (MyDateText)requireView().findViewById(R.id.transf_agendamento_date);
        String dateText;
        // No input type and no focus keep the keyboard away, so the date changes only through the
        // picker opened on click.
        mydatetext.setInputType(InputType.TYPE_NULL);
        mydatetext.setFocusable(false);
        mydatetext.setDate(calendar.getTime());
        // While the periodicity switch is checked the field shows the short TODAY label instead of
        // a date, though its stored date is still the next day.
        if (((Switch)requireView().findViewById(R.id.switchPeriodicity)).isChecked())
        {
            dateText = ScheduleType.SCHEDULE_TYPE_TODAY.getShortLabel(requireActivity());
        } else
        {
            dateText = DateUtils.createDefaultDateFormat().format(calendar.getTime());
        }
        mydatetext.setText(dateText);
        // Clicks open showDatePicker, the only way the date changes.
        mydatetext.setOnClickListener(view -> showDatePicker(view));
    }

    /**
     * Reads the form into a FundSubscriptionDO. The amount is parsed again without a catch, so
     * this must run only after validateAmount has passed.
     */
    private FundSubscriptionDO createSubscriptionData()
    {
        Spinner accountSpinner = (Spinner)requireView().findViewById(R.id.transferSourceSpinner);
        Spinner fundSpinner = (Spinner)requireView().findViewById(R.id.fundDestinationSpinner);
        AmountEditText amountedittext = (AmountEditText)requireView().findViewById(R.id.amountEditText);
        MyDateText mydatetext = (MyDateText)requireView().findViewById(R.id.transf_agendamento_date);
        Date startDay = null;
        Date endDay = null;
        // A one-off subscription sends no start or end date; otherwise the end date comes from the
        // calculated periodEndDates when present, else from the end-date field.
        if (scheduleType != ScheduleType.SCHEDULE_TYPE_TODAY)
        {
            startDay = mydatetext.getDate();
            if (periodEndDates != null)
            {
                endDay = DateUtils.toDate(periodEndDates);
            } else
            {
                endDay = endDate.getDate();
            }
        }
        // The count typed in numberInput is used unless the base class holds a periodCount other
        // than 0 or -1, which takes precedence; a parse failure counts as 0. Example: typed 12
        // with periodCount -1 gives 12, periodCount 6 gives 6, and a final 0 is sent as null.
        int transferCount = 0;
        try
        {
            String countText = numberInput.getText().toString();
            if (!TextUtils.isEmpty(countText))
            {
                transferCount = Integer.parseInt(countText);
            }
        }
        catch (NumberFormatException numberformatexception)
        {
            AppLog.info(TAG, (new StringBuilder()).append("Error getting the num of transfs: ").append(numberformatexception.getMessage()).toString());
        }
        if (periodCount != 0 && periodCount != -1)
        {
            transferCount = periodCount;
        }
        Integer numPeriodicidades = Integer.valueOf(transferCount);
        if (transferCount == 0)
        {
            numPeriodicidades = null;
        }
        InfoFundoReduzidoOutput infofundoreduzidooutput = (InfoFundoReduzidoOutput)fundSpinner.getSelectedItem();
        InfoContaReduzidaOutput infocontareduzidaoutput = (InfoContaReduzidaOutput)accountSpinner.getSelectedItem();
        BigDecimal amount = new BigDecimal(AppUtils.normalizeDecimal(amountedittext.getText().toString()));
        String periodicidade = scheduleType.getSecondaryCode();
        // Only a modification has a reference; a new subscription sends null.
        Long reference = fundDetail != null ? fundDetail.getReference() : null;
        return new FundSubscriptionDO(infofundoreduzidooutput, infocontareduzidaoutput, amount, periodicidade, numPeriodicidades, endDay, startDay, null, reference, subscriptionReference);
    }

    /**
     * Stops at the first group of failing checks, shows its messages, and opens the panel holding
     * the faulty input with expandIfCollapsed while the other three get expand.
     */
    @Override
    protected void submitPeriod()
    {
        List<String> accountErrors = validateAccount();
        if (accountErrors.size() > 0)
        {
            AppUtils.showMessages(getActivity(), accountErrors);
            togglePeriodicityPanel(true);
            toggleFundPanel(false);
            toggleAccountPanel(false);
            toggleAmountPanel(false);
            return;
        } else
        {
            List<String> fundErrors = validateFund();
            if (fundErrors.size() > 0)
            {
                AppUtils.showMessages(getActivity(), fundErrors);
                togglePeriodicityPanel(false);
                toggleFundPanel(true);
                toggleAccountPanel(false);
                toggleAmountPanel(false);
                return;
            }
            // collectErrors comes from the base class and covers the schedule fields, which is why
            // a failure here opens the date panel.
            List<String> periodErrors = collectErrors();
            if (periodErrors.size() > 0)
            {
                AppUtils.showMessages(getActivity(), periodErrors);
                togglePeriodicityPanel(false);
                toggleFundPanel(false);
                toggleAccountPanel(true);
                toggleAmountPanel(false);
                return;
            }
            // As in the transfer and top-up forms: a recurring period not yet calculated is sent
            // first, and its reply (with the end date) runs submitPeriod again.
            if (isRecurring() && !valuesLoaded)
            {
                collectPeriodErrors(true);
                return;
            }
            // The amount is checked only after the period is settled, because its range check
            // depends on scheduleType.
            List<String> amountErrors = validateAmount();
            if (amountErrors.size() > 0)
            {
                AppUtils.showMessages(getActivity(), amountErrors);
                togglePeriodicityPanel(false);
                toggleFundPanel(false);
                toggleAccountPanel(false);
                toggleAmountPanel(true);
                return;
            } else
            {
                hideLoadingOverlay();
                // subscriptionData is built only here, after every check has passed; the request
                // listeners read it later.
                subscriptionData = createSubscriptionData();
                // A modification needs the client id, so the profile is fetched first and its
                // listener sends the modification; a new subscription is submitted at once.
                if (fundDetail != null)
                {
                    ProfileRequests.fetchNotificationList(createProfileListener(), createErrorListener(), true, getScreenTag());
                    return;
                } else
                {
                    ServiceRequests.submitRecurringFundSubscription(createSubscriptionListener(false), createErrorListener(), subscriptionData, getScreenTag());
                    return;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        return layoutinflater.inflate(2131492965, viewgroup, false);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle)
    {
        // These keys must match the ones onViewCreated reads back for the fund and the detail.
        bundle.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_FUND", fundInfo);
        bundle.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_DETAIL", fundDetail);
        bundle.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_ACCOUNT", transactionId);
        super.onSaveInstanceState(bundle);
    }

    /**
     * Left empty, so a failed transaction load in the base class changes nothing in this form.
     */
    @Override
    protected void onTransactionInfoFailed()
    {
    }

    /**
     * Called from setupPanels once the panel references exist; the spinners must be filled before
     * the selection checks below read their positions.
     */
    @Override
    protected void onTransactionInfoLoaded()
    {
        super.onTransactionInfoLoaded();
        setupAccountSpinner();
        setupFundSpinner();
        setupSubtitle();
        addAmountFilter();
        requireView().findViewById(2131296501).setOnClickListener(view -> onConfirmClicked(view));
        // Expansion follows the preselection: account and fund chosen opens the fund and amount
        // panels, account only opens the fund panel, and no account opens the account panel.
        if (((Spinner)requireView().findViewById(R.id.transferSourceSpinner)).getSelectedItemPosition() != 0)
        {
            if (((Spinner)requireView().findViewById(R.id.fundDestinationSpinner)).getSelectedItemPosition() != 0)
            {
                toggleFundPanel(true);
                toggleAmountPanel(true);
            } else
            {
                toggleFundPanel(true);
            }
        } else
        {
            togglePeriodicityPanel(true);
        }
        hideProgressOverlay();
    }

    /**
     * Both callbacks report the failure, hide the progress overlay and clear subscriptionData, so
     * the next confirm rebuilds it from the form.
     */
    protected BBVARequestListenerError createErrorListener()
    {
        return new BBVARequestListenerError() {

            @Override
            public void onBBVAError(List<CodigoDescricao> list)
            {
                AppLog.debug(getScreenTag(), (new StringBuilder()).append("Error retrieving information: ").append(AppUtils.joinCodes(list)).toString());
                hideDialogBanner();
                // The dialog is dismissed unless AppUtils.containsSpecialCode finds one of its
                // codes in the list.
                if (!AppUtils.containsSpecialCode(list))
                {
                    dismissDialog();
                }
                // A null or empty code list falls back to the default message; otherwise each code
                // and description is shown.
                if (list == null || list.isEmpty())
                {
                    AppUtils.showDefaultMessage(getActivity());
                } else
                {
                    AppUtils.showCodeList(getActivity(), list);
                }
                hideProgressOverlay();
                subscriptionData = null;
            }

            @Override
            public void onErrorResponse(VolleyError volleyerror)
            {
                AppUtils.handleRequestError(volleyerror, getActivity(), FundSubscriptionFragment2.TAG);
                dismissDialog();
                AppUtils.showDefaultMessage(getActivity());
                hideProgressOverlay();
                subscriptionData = null;
            }
        };
    }

    /**
     * Offers only the frequencies listed for this fund, in the order given; codes that
     * ScheduleType.fromSecondaryCode maps to null are dropped.
     */
    @Override
    protected ScheduleType[] getScheduleTypes()
    {
        ArrayList arraylist = new ArrayList();
        Iterator iterator = fundInfo.getListaPeriodicidades().iterator();
        ScheduleType scheduletype;
        do
        {
            if (!iterator.hasNext())
            {
                break;
            }
            scheduletype = ScheduleType.fromSecondaryCode(((CodigoDescricao)iterator.next()).getCodigo());
            if (scheduletype != null)
            {
                arraylist.add(scheduletype);
            }
        } while (true);
        return (ScheduleType[])arraylist.toArray(new ScheduleType[arraylist.size()]);
    }

    /**
     * Same one-day-ahead base as setupDatePicker and showDatePicker, taken from MyApp's current
     * time.
     */
    @Override
    protected Calendar getStartCalendar()
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(MyApp.getInstance().getCurrentTimeMillis());
        // Adding to the day of the month rolls over into the next month, giving the same one-day
        // shift as the date field.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar;
    }

    /**
     * isPeriodicity picks the reply type: true for the modification path, false for a new
     * subscription. An unparsable reply shows the default message.
     */
    private BBVARequestListenerJSON createSubscriptionListener(final boolean isPeriodicity)
    {
        return new BBVARequestListenerJSON() {

            @Override
            public void onResponse(JSONArray jsonarray)
            {
                AppLog.warning(FundSubscriptionFragment2.TAG, "Unexpected response type: JSONArray");
            }

            @Override
            public void onResponse(JSONObject jsonobject)
            {
                if (isPeriodicity)
                {
                    subscriptionResponse = AppUtils.parseJsonObject(jsonobject, ModificarSubscricaoPeriodicoOutput.class);
                } else
                {
                    subscriptionResponse = AppUtils.parseJsonObject(jsonobject, SubscreverFundoOutput.class);
                }
                if (subscriptionResponse != null)
                {
                    responseMessages = subscriptionResponse.getMensagens();
                    if (!responseMessages.isEmpty())
                    {
                        // Messages are sorted by getOrdem ascending before the first is shown, so
                        // the dialogs appear in that order.
                        Collections.sort(responseMessages, (first, second) -> first.getOrdem() > second.getOrdem() ? 1 : -1);
                    }
                    showNextResponseMessage();
                } else
                {
                    AppUtils.showDefaultMessage(getActivity());
                }
                hideProgressOverlay();
            }
        };
    }

    /**
     * Only the client id is taken from the profile; it goes into the modification request, whose
     * reply reaches the listener built with true.
     */
    private BBVARequestListenerJSON createProfileListener()
    {
        return new BBVARequestListenerJSON() {

            @Override
            public void onResponse(JSONArray jsonarray)
            {
                AppLog.warning(FundSubscriptionFragment2.TAG, "Unexpected response type: JSONArray");
            }

            @Override
            public void onResponse(JSONObject jsonobject)
            {
                PerfilOutput perfiloutput = AppUtils.parseJsonObject(jsonobject, PerfilOutput.class);
                if (perfiloutput != null)
                {
                    String idClient = perfiloutput.getIdClient();
                    ServiceRequests.modifyRecurringSubscription(createSubscriptionListener(true), createErrorListener(), subscriptionData, idClient, getScreenTag());
                    return;
                } else
                {
                    AppUtils.showDefaultMessage(getActivity());
                    hideProgressOverlay();
                    return;
                }
            }
        };
    }

    /**
     * Each date chosen in the picker is routed to onDateSelected.
     */
    @Override
    protected DateListener createDatePickerListener()
    {
        return calendar -> onDateSelected(calendar);
    }

    @Override
    protected void setPeriodControlsEnabled(boolean single)
    {
        Spinner spinner = (Spinner)requireView().findViewById(R.id.spinnerDaysOfWeek);
        // The date field is reset to the next day on every call, discarding any date picked
        // earlier.
        setupDatePicker();
        if (!single)
        {
            // The recurring type is read from the position of spinnerDaysOfWeek; clearing
            // valuesLoaded makes submitPeriod send the period for calculation again before it
            // submits.
            scheduleType = ScheduleType.values()[spinner.getSelectedItemPosition()];
            valuesLoaded = false;
            fieldsActive = true;
        } else
        {
            View view = summaryView;
            if (view != null)
            {
                view.setVisibility(View.GONE);
            }
            // A single subscription is always TODAY, and the summary of a previous calculation is
            // hidden.
            scheduleType = ScheduleType.SCHEDULE_TYPE_TODAY;
        }
        // A single subscription hides every periodic control.
        requireView().findViewById(R.id.rdgPeriodicity).setVisibility(single ? View.GONE : View.VISIBLE);
        requireView().findViewById(R.id.spinnerDaysOfWeek).setVisibility(single ? View.GONE : View.VISIBLE);
        requireView().findViewById(R.id.editTextMonthDay1).setVisibility(single ? View.GONE : View.VISIBLE);
        requireView().findViewById(R.id.transf_agendamento_prediodicity_type_spinner).setVisibility(single ? View.GONE : View.VISIBLE);
        TextView textview = (TextView)requireView().findViewById(R.id.txtSummary);
        // The summary text is shown only for a recurring schedule and only when it already holds
        // text.
        textview.setVisibility(!single && !TextUtils.isEmpty(textview.getText().toString()) ? View.VISIBLE : View.GONE);
        updatePeriodicityFields(!single, ((MySpinner)requireView().findViewById(R.id.transf_agendamento_prediodicity_type_spinner)).getSelectedItemPosition());
        TextView dateLabel = (TextView)requireView().findViewById(R.id.txtDate);
        dateLabel.setVisibility(single ? View.GONE : View.VISIBLE);
        dateLabel.setText(single ? 2131690760 : 2131690134);
        startDate.setVisibility(!single ? View.VISIBLE : View.GONE);
        InfoFundoReduzidoOutput infofundoreduzidooutput = (InfoFundoReduzidoOutput)((Spinner)requireView().findViewById(R.id.fundDestinationSpinner)).getSelectedItem();
        // The range hint is rebuilt because its TODAY flag depends on the scheduleType set just
        // above.
        if (infofundoreduzidooutput != null && infofundoreduzidooutput.getMinValor() != null && infofundoreduzidooutput.getMaxValor() != null)
        {
            boolean isToday = scheduleType == ScheduleType.SCHEDULE_TYPE_TODAY;
            ((AmountEditText)requireView().findViewById(R.id.amountEditText)).buildRangeHint(null, infofundoreduzidooutput.getMaxValor().getAmount(), infofundoreduzidooutput.getMinValor().getAmount(), true, -1, true, isToday);
        }
    }

    /**
     * List item clicks need no handling in this form.
     */
    @Override
    public void onItemClick(String primaryText, String secondaryText)
    {
    }

    @Override
    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        // With no saved state, the bundle from getArguments() is read instead.
        if (bundle == null)
        {
            bundle = getArguments();
        }
        // Without an activity or a view nothing can be filled, so every field stays unset and
        // setupPanels is not called.
        if (getActivity() == null || getView() == null)
        {
            return;
        }
        hideLoadingOverlay();
        fundInfo = (InfoFundosInicialOutput)bundle.getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_FUND");
        showResponseMessage = bundle.getBoolean("com.rensatec.mobile.pt.intent.extra.QCE_SHOW_MESSAGE");
        // Only the first fund carrying a message is kept; messages of later funds are never shown.
        if (fundInfo != null)
        {
            Iterator<InfoFundoReduzidoOutput> iterator = fundInfo.getListaInfoFundo().iterator();
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }
                InfoFundoReduzidoOutput infofundoreduzidooutput = iterator.next();
                if (infofundoreduzidooutput.getMensagem() != null)
                {
                    fundMessage = infofundoreduzidooutput.getMensagem();
                    break;
                }
            } while (true);
        }
        fundDetail = (DetalheSubscreverOutput)bundle.getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_DETAIL");
        // setupPanels fills the form from fundInfo and fundDetail, so it must run after both are
        // read.
        setupPanels();
    }

    private void onConfirmClicked(View view)
    {
        submitPeriod();
    }

    /**
     * Picker callbacks can arrive after the fragment has gone, so validation runs only while
     * AppUtils.isFragmentAlive reports it alive.
     */
    private void onDateSelected(Calendar calendar)
    {
        if (AppUtils.isFragmentAlive(this))
        {
            requestValidation(false);
        }
    }

    private void onConfirmResult(ActivityResult activityresult)
    {
        // Any result other than RESULT_OK leaves this screen open.
        if (activityresult.getResultCode() == Activity.RESULT_OK)
        {
            AppLog.debug(TAG, (new StringBuilder()).append(" ActivityResultLauncher on ").append(TAG).toString());
            // An OK result closes the whole hosting activity, not only this fragment.
            getActivity().finish();
        }
    }

    /**
     * The picker gets the next day as its base date, the periodicity switch state and the base
     * class's period change listener; the tag string names it in the fragment manager.
     */
    private void showDatePicker(View view)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(MyApp.getInstance().getCurrentTimeMillis());
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        DatePickerFragment.newInstanceFull((MyDateText)view, calendar.getTime(), null, true, ((Switch)requireView().findViewById(R.id.switchPeriodicity)).isChecked(), true, createPeriodChangeListener()).show(requireActivity().getSupportFragmentManager(), "com.rensatec.mobile.pt.intent.extra.EXTRA_DATE_PICKER");
    }

    /**
     * Accepting closes the screen only when the message body contains the fixed text checked
     * below; with any other text the user stays on the form.
     */
    private void onFundMessageAccepted(Dialog dialog)
    {
        dialog.dismiss();
        if (fundMessage.getMensagem() != null && fundMessage.getMensagem().contains("N\343o pode prosseguir"))
        {
            requireActivity().finish();
        }
    }

    /**
     * Cancelling the fund message always closes the activity.
     */
    private void onFundMessageCancelled(Dialog dialog)
    {
        dialog.dismiss();
        requireActivity().finish();
    }

    /**
     * Retry leads on to the fund message, which does nothing when no fund carries one.
     */
    private void onErrorRetry(Dialog dialog)
    {
        dialog.dismiss();
        showFundMessageDialog();
    }

    private void onErrorCancelled(Dialog dialog)
    {
        dialog.dismiss();
        requireActivity().finish();
    }

    /**
     * Walks the queue: with more than one message left, the head is dropped through subList and
     * the next one is shown; accepting the last one launches the confirmation. Example: three
     * messages take three acceptances before the confirmation opens.
     */
    private void onResponseMessageAccepted(Dialog dialog)
    {
        dialog.dismiss();
        if (responseMessages.size() > 1)
        {
            responseMessages = responseMessages.subList(1, responseMessages.size());
            showNextResponseMessage();
            return;
        } else
        {
            launchConfirmation();
            return;
        }
    }

    /**
     * Cancelling drops the remaining messages and stays on the form without opening the
     * confirmation; subscriptionData and the reply are kept.
     */
    private void onResponseMessageCancelled(Dialog dialog)
    {
        dialog.dismiss();
        responseMessages = null;
    }

}
