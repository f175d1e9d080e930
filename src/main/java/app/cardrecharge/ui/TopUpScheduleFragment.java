/*
 * Shows an existing top-up from the schedule list, filled in from the loaded `rechargeDetails` and
 * mostly locked. When the transaction info arrives, `onTransactionInfoLoaded` copies card,
 * beneficiary and schedule data into the inherited state. It then lets the parent react and calls
 * `populateFields`, which fills and disables the inputs, runs `setupDatePicker` and refreshes the
 * summary panels. The `setupDatePicker` and `setupEndDate` overrides run the parent's setup first,
 * then overwrite the date fields with the stored dates and attach picker dialogs. `fieldsActive`
 * starts false in `newInstance` and becomes true only when `submitPeriod` runs, and
 * `buildRecharge` carries the loaded recharge id into the submitted object.
 */
package app.cardrecharge.ui;

import app.form.input.DatePickerFragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Switch;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.carregamentostelecom.beans.CarregamentosDO;
import com.rensatec.mobile.pt.cartoes.beans.RecarregamentoOutput;
import com.rensatec.mobile.pt.util.DateUtils;
import com.rensatec.mobile.pt.util.ScheduleType;
import com.rensatec.mobile.pt.widget.components.AmountEditText;
import com.rensatec.mobile.pt.widget.components.MyDateText;
import com.rensatec.mobile.pt.widget.components.MyEditText;
import com.rensatec.mobile.pt.widget.components.MySpinner;

import java.util.Date;

/**
 * Top-up transaction screen in schedule operations list.
 */
public class TopUpScheduleFragment extends TopUpFragment {

    /**
     * Fills the text boxes with the information retrieved for the selected recharge transaction.
     */
    private void populateFields() {
        // The same `cartaoForaLista` view is disabled here and, as a switch below, checked from
        // `cardFromList`, so the card source is shown but cannot be changed.
        View rb = getView().findViewById(R.id.cartaoForaLista);
        rb.setEnabled(false);

        Switch cardSwitch = (Switch) getView().findViewById(R.id.cartaoForaLista);
        cardSwitch.setChecked(cardFromList);

        // Beneficiary description
        MyEditText description = (MyEditText) getView().findViewById(R.id.benefText);
        // Text is only written when the value is non-empty, so an empty or null description leaves
        // the field as the layout or parent left it.
        if (!TextUtils.isEmpty(rechargeDetails.getDescricaoBenef())) {
            description.setText(rechargeDetails.getDescricaoBenef());
        }

        // Card holder name
        MyEditText holderName = (MyEditText) getView().findViewById(R.id.cardHolder);
        holderName.setEnabled(false);

        if (!TextUtils.isEmpty(rechargeDetails.getTitularCartao())) {
            holderName.setText(rechargeDetails.getTitularCartao());
        }

        // Card number
        MyEditText cardNumber = (MyEditText) getView().findViewById(R.id.cardNumber);
        cardNumber.setEnabled(false);

        if (!TextUtils.isEmpty(rechargeDetails.getNumeroCartao())) {
            cardNumber.setText(rechargeDetails.getNumeroCartao());
        }

        View directoRegistoText = getView().findViewById(R.id.directoRegistoText);
        directoRegistoText.setEnabled(false);

        // A missing period counts as an immediate recharge; otherwise the period type code decides
        // through `fromCode`.
        boolean isScheduledRecharge = rechargeDetails.getPeriodo() != null
                && ScheduleType.fromCode(rechargeDetails.getPeriodo().getPeriodicidadeTipo()).isScheduled();

        Switch instantSwitch = (Switch) getView().findViewById(R.id.switchPeriodicity);
        // The switch is checked for immediate recharges, the inverse of `isScheduledRecharge`, and
        // is then fully locked and dimmed to 0.7 alpha so it reads as inactive.
        instantSwitch.setChecked(!isScheduledRecharge);
        instantSwitch.setEnabled(false);
        instantSwitch.setClickable(false);
        instantSwitch.setAlpha(0.7f);

        // Recharge date
        setupDatePicker();

        // Recharge amount
        AmountEditText amount = (AmountEditText) getView().findViewById(R.id.amountInput);

        // `toBigInteger` drops the fractional part, so an amount of 12.50 shows as "12"; a null
        // amount sets null text.
        if (amount != null && rechargeDetails.getValor() != null) {
            amount.setText(rechargeDetails.getValor().getAmount() != null ? rechargeDetails
                    .getValor().getAmount().toBigInteger().toString() : null);
        }

        MySpinner categorySpinner = (MySpinner) getView().findViewById(R.id.categoriaCarregamento);

        categorySpinner.setEnabled(false);
        // Runs last so every summary panel reflects the values written above.
        refreshSummary();
    }

    /**
     * The earliest selectable date is `today`, the periodicity switch's current state is passed
     * through, and date changes go to the listener from `createDateChangeListener`.
     */
    private void openStartDatePicker(View v) {
        DatePickerFragment.newInstanceFull((MyDateText) v, today,
                null, true, ((Switch) getView().findViewById(R.id.switchPeriodicity)).isChecked(), true, createDateChangeListener())
                .show(getActivity().getSupportFragmentManager(), "com.rensatec.mobile.pt.intent.extra.EXTRA_DATE_PICKER");
    }

    /**
     * Same picker setup as the start date, but with no change listener attached.
     */
    private void openExecutionDatePicker(View v) {
        DatePickerFragment.newInstanceWithOptions((MyDateText) v, today,
                null, true, ((Switch) getView().findViewById(R.id.switchPeriodicity)).isChecked(), true).show(getActivity().getSupportFragmentManager(),
                "com.rensatec.mobile.pt.intent.extra.EXTRA_DATE_PICKER");
    }

    private void openEndDatePicker(View v) {
        MyDateText start = (MyDateText) getView().findViewById(R.id.transf_agendamento_date);
        // The minimum end date is the later of the chosen start date and today. For example, a
        // start ten days ahead makes that day the minimum, while an unset, past or same-day start
        // gives today.
        Date minDate = start != null && start.getDate() != null
                && start.getDate().after(today) ? start.getDate() : today;

        DatePickerFragment.newInstanceWithListener((MyDateText) v, minDate,
                null, true, createDatePickerListener()).show(
                getActivity().getSupportFragmentManager(), "com.rensatec.mobile.pt.intent.extra.EXTRA_DATE_PICKER");
    }

    /**
     * Creates a new instance of the recharge fragment.
     *
     * @param bundle Arguments to initialize the fragment.
     * @return Instance of the recharge fragment.
     */
    public static TopUpScheduleFragment newInstance(Bundle bundle) {
        // `fieldsActive` is false until `submitPeriod` flips it.
        TopUpScheduleFragment f = new TopUpScheduleFragment();
        f.setArguments(bundle);
        // `extras` keeps the same bundle that is set as the fragment arguments.
        f.extras = bundle;
        f.fieldsActive = false;
        return f;
    }

    /**
     * Each panel is updated before its title is shown, in the order account, card, amount and
     * date.
     */
    private void refreshSummary() {
        updateAccountPanel();
        accountPanel.showTitle();

        updateCardPanel();
        cardPanel.showTitle();

        updateAmountPanel();
        amountPanel.showTitle();

        updateDatePanel();
        datePanel.showTitle();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void submitPeriod() {
        // Set before delegating so the parent's `submitPeriod` already sees the fields as active.
        fieldsActive = true;
        super.submitPeriod();
    }

    @Override
    protected void onTransactionInfoLoaded() {
        // The inherited fields are written before `super.onTransactionInfoLoaded()` so the parent
        // works with the loaded recharge's values.
        RecarregamentoOutput output = rechargeDetails;
        if (output != null) {
            // `transactionId` is assigned the account number inside the emptiness test, and
            // `isScheduled` is true only when that number is non-empty.
            isScheduled = !TextUtils.isEmpty(transactionId = output.getNumeroConta());
            cardNumber = rechargeDetails.getNumeroCartao();
            beneficiaryName = rechargeDetails.getDescricaoBenef();
            // With no period, `fromAnyCode` receives null.
            scheduleType = ScheduleType.fromAnyCode(rechargeDetails.getPeriodo() != null
                    ? rechargeDetails.getPeriodo().getPeriodicidadeTipo() : null);
            cardFromList = rechargeDetails.isCartaoCliente();
        }
        super.onTransactionInfoLoaded();

        // Fields are populated only after the parent has handled the loaded info.
        populateFields();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected CarregamentosDO buildRecharge() {
        // The parent builds the object, and the loaded recharge's id is added so the result
        // carries that id.
        CarregamentosDO cdo = super.buildRecharge();
        cdo.setIdRecarga(rechargeDetails.getIdRecarga());

        return cdo;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void setupDatePicker() {
        super.setupDatePicker();
        // Replaces the type set on load, using fromCode instead of fromAnyCode. A missing period
        // reads as no code, so the recharge is not periodic.
        scheduleType = ScheduleType.fromCode(rechargeDetails.getPeriodo() != null
                ? rechargeDetails.getPeriodo().getPeriodicidadeTipo() : null);

        // Periodic recharges get start date, frequency, end date and repetition count from the
        // stored period.
        if (scheduleType.isScheduled()) {
            startDate = (MyDateText) getView().findViewById(R.id.transf_agendamento_date);

            // The start date is set only when `getDataInicial()` has more than one element and
            // `DateUtils.toDate` returns a non-null date; otherwise the field keeps its current
            // value.
            if (rechargeDetails.getPeriodo().getDataInicial().size() > 1) {
                Date date = DateUtils.toDate(rechargeDetails.getPeriodo().getDataInicial());
                if (date != null) {
                    startDate.setDate(date);
                    startDate.setText(DateUtils.formatSlashDate(date));
                }
            }
            // Tapping the start date reopens a picker bounded from today.
            startDate.setOnClickListener(v -> openStartDatePicker(v));

            scheduleTypeSpinner = (MySpinner) getView().findViewById(R.id.spinnerDaysOfWeek);

            // Selects the spinner position whose alternate code equals the stored period code. If
            // several match, the last one wins; if none match, the selection is left unchanged.
            ScheduleType[] scheduleTypes = getScheduleTypes();
            for (int i = 0; i < scheduleTypes.length; i++) {
                if (rechargeDetails.getPeriodo().getPeriodicidadeTipo()
                        .equals(scheduleTypes[i].getAltCode())) {
                    scheduleTypeSpinner.setSelection(i);
                }
            }
            // `endDate` is the inherited field, and the same conversion rule as the start date
            // applies.
            if (rechargeDetails.getPeriodo().getDataFinal().size() > 1) {
                Date date = DateUtils.toDate(rechargeDetails.getPeriodo().getDataFinal());
                if (date != null) {
                    endDate.setDate(date);
                    endDate.setText(DateUtils.formatSlashDate(date));
                }
            }
            // The stored repetition count is written as its decimal string.
            numberInput.setText(String.valueOf(rechargeDetails.getPeriodo()
                    .getNumeroPeriodicidades()));
        } else if (rechargeDetails.getDataExecucao() != null) {
            scheduleType = ScheduleType.SCHEDULE_TYPE_SCHEDULED;
            MyDateText executionDate = (MyDateText) getView().findViewById(R.id.transf_agendamento_date);

            if (rechargeDetails.getDataExecucao().size() > 1) {
                Date date = DateUtils.toDate(rechargeDetails.getDataExecucao());
                if (date != null) {
                    executionDate.setDate(date);
                    executionDate.setText(DateUtils.formatSlashDate(date));
                }
            }
            // Clicks on the execution date open a picker with no change listener.
            executionDate.setOnClickListener(v -> openExecutionDatePicker(v));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void setupEndDate() {
        super.setupEndDate();
        // The period and its end date are null-checked here before the end date is read.
        if (rechargeDetails != null && rechargeDetails.getPeriodo() != null) {
            if (rechargeDetails.getPeriodo().getDataFinal() != null) {
                if (rechargeDetails.getPeriodo().getDataFinal().size() > 1) {
                    Date date = DateUtils.toDate(rechargeDetails.getPeriodo().getDataFinal());
                    if (date != null) {
                        endDate.setDate(date);
                        endDate.setText(DateUtils.formatSlashDate(date));
                    }
                }
            }
        }

        // The click listener is attached whether or not a stored end date was found.
        endDate.setOnClickListener(v -> openEndDatePicker(v));
    }
}
