/*
 * Shows an existing transfer, held in transferDetail, inside the base transfer form, with its
 * values filled in and most fields locked. onTransactionInfoLoaded sets the source account,
 * schedule type and service code before the base form loads, then fillTransferDetails copies the
 * stored values into the views and disables the ones that must not change. setupDateField and
 * setupEndDate choose between a periodic schedule and a single execution date, fill the date
 * fields and attach the date pickers. buildTransfer adds the existing transfer id to the request
 * the base form builds. newInstance2 creates the fragment marked as opened from a detail, with
 * fields inactive until submitPeriod runs.
 */
package app.transfer.confirmation;

import app.ui.list.AccountSpinnerAdapter;

import app.form.input.DatePickerFragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Switch;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.transferencias.beans.DetalheTransferOutput;
import com.rensatec.mobile.pt.transferencias.beans.SwiftOutput;
import com.rensatec.mobile.pt.transferencias.beans.TransferenciasDO;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.DateUtils;
import com.rensatec.mobile.pt.util.ScheduleType;
import com.rensatec.mobile.pt.widget.components.AmountEditText;
import com.rensatec.mobile.pt.widget.components.MyDateText;
import com.rensatec.mobile.pt.widget.components.MyEditText;
import com.rensatec.mobile.pt.widget.components.MySpinner;
import com.rensatec.mobile.pt.widget.components.MySwitch;
import com.rensatec.mobile.pt.widget.components.MyTextView;
import com.rensatec.mobile.pt.widget.components.OperativePanelLayout;

import java.util.Calendar;
import java.util.Date;

public class TransferDetailFragment extends TransferFormFragment {


    // --FORM--------------------------------------------------------------------------------------
    @Override
    protected void requestValidation(boolean isValid) {
        super.requestValidation(isValid);
    }

    @Override
    protected void showContactsInfo(View view) {
        // Nao mostrar
    }

    /**
     * loadSwift runs after the base handling, so swiftCode ends up holding the transfer's own
     * stored SWIFT value.
     */
    @Override
    protected void applySwiftInfo(SwiftOutput swift) {
        super.applySwiftInfo(swift);
        loadSwift();
    }

    @Override
    protected TransferenciasDO buildTransfer() {
        // The base form builds the request and the existing id is added, so the request refers to
        // this transfer rather than a new one.
        TransferenciasDO request = super.buildTransfer();
        request.setTransferId(transferDetail.getTransferId());
        return request;
    }
    // --END FORM----------------------------------------------------------------------------------


    // --METHODS-----------------------------------------------------------------------------------
    private void fillTransferDetails() {
        // Preencher campos necessarios dos detalhes de transferencia
        final OperativePanelLayout beneficiaryPanel = requireView()
                .findViewById(R.id.beneficiary_panel);
        // The beneficiary panel is made visible only when a consumer id exists; otherwise it keeps
        // its layout visibility.
        final MyTextView beneficiaryId = requireView().findViewById(R.id.beneficiary_id);
        final MyTextView beneficiaryNickName = requireView().findViewById(
                R.id.beneficiary_nickname);

        if (transferDetail.getConsumerId() != null) {

            beneficiaryPanel.setVisibility(View.VISIBLE);

            beneficiaryId.setText(transferDetail.getConsumerId());
            beneficiaryNickName.setText(transferDetail.getConsumerName());
        }

        // hasAccountList decides whether the origin spinner is shown. The switch only mirrors it:
        // it is locked and drawn at 70% opacity.
        hasAccountList = transferDetail.isContaCliente();
        final Switch typeSwitch = requireView().findViewById(R.id.type_switch);
        typeSwitch.setChecked(hasAccountList);
        // Switches the form between account-list mode and manual mode to match the transfer's
        // origin.
        setAccountMode(hasAccountList);
        typeSwitch.setEnabled(false); // travar interacao
        typeSwitch.setAlpha((float) 0.7); // alterar transparencia

        final MySpinner originAccount = requireView().findViewById(
                R.id.bank_account_spinner);
        // For a client account, the spinner is moved to the entry that matches the stored account
        // number or IBAN. A missing spinner or adapter skips this step.
        if (hasAccountList) {
            // Garantir seleccao da conta original
            if (originAccount != null && originAccount.getAdapter() != null) {
                final int accountIndex = ((AccountSpinnerAdapter) originAccount
                        .getAdapter())
                        .indexOfAccountOrIban(transferDetail.getNumeroConta(),
                                transferDetail.getIban());
                originAccount.setSelection(accountIndex);
            }
        } else {
            originAccount.setVisibility(View.GONE);
        }

        // The origin account and balance are locked in both modes, because the transfer's source
        // cannot change here.
        originAccount.setEnabled(false);
        requireView().findViewById(R.id.transfer_balance).setEnabled(false);

        final MyEditText destinationNib = requireView().findViewById(
                R.id.transfer_nib_edittext);
        if (destinationNib != null) {
            // An empty stored beneficiary number leaves the field's current text unchanged; the
            // same rule applies to the name, recipient and reference fields.
            if (!TextUtils.isEmpty(transferDetail.getBeneficiaryNumber())) {
                destinationNib.setText(transferDetail.getBeneficiaryNumber());
            }
        }

        destinationNib.setEnabled(false);

        // Carregar dados SWIFT
        loadSwift();

        final MyEditText name = requireView().findViewById(R.id.transfer_account_name);
        if (name != null) {
            if (!TextUtils.isEmpty(transferDetail.getNomeBeneficiario())) {
                name.setText(transferDetail.getNomeBeneficiario());
            }
        }
        name.setEnabled(false);

        final MySwitch urgentSwitch = requireView().findViewById(R.id.urgent_transfer_switch);
        urgentSwitch.setChecked(transferDetail.isUrgente());

        // The result is true when there is no period or its type is not a known code, and false
        // for a known periodic code. A transfer without a period therefore shows the switch
        // checked.
        final boolean schedule = !(transferDetail.getPeriodo() != null && ScheduleType
                .isKnownCode(transferDetail.getPeriodo()
                        .getPeriodicidadeTipo()));

        final Switch scheduleSwitch = requireView().findViewById(R.id.switchPeriodicity);
        scheduleSwitch.setChecked(schedule);
        scheduleSwitch.setEnabled(false);
        scheduleSwitch.setClickable(false);

        // Runs after the schedule switch is set, so setupDateField sees its checked state.
        setupDateField();

        final MyEditText recipient = requireView().findViewById(R.id.transfer_recipient_edittext);
        if (recipient != null) {
            if (!TextUtils.isEmpty(transferDetail.getBeneficiarioDescricao())) {
                recipient.setText(transferDetail.getBeneficiarioDescricao());
            }
        }

        final MyEditText reference = requireView().findViewById(
                R.id.transfer_reference_edittext);
        if (reference != null) {
            if (!TextUtils.isEmpty(transferDetail.getDescricao())) {
                reference.setText(transferDetail.getDescricao());
            }
        }

        final AmountEditText amount = requireView().findViewById(R.id.amountInput);
        if (amount != null && transferDetail.getValor() != null) {
            // The amount is shown formatted as currency; a null amount sets the text to null.
            amount.setText(transferDetail.getValor().getAmount() != null ? AppUtils
                    .formatCurrency(transferDetail.getValor().getAmount()) : null);
        }

        final MySpinner serviceTypeSpinner = requireView().findViewById(
                R.id.transfer_service_spinner);
        // The service type is locked because it came from the stored transfer in
        // onTransactionInfoLoaded.
        serviceTypeSpinner.setEnabled(false);

        // Actualizar os paineis de operacao/resumo
        refreshDetailViews();

        // The proxy account lookup runs last, using the destination number filled in above.
        loadProxyAccount(transferDetail.getBeneficiaryNumber());
    }

    /**
     * Runs each panel's update and then shows a panel title, so the panels show their summary
     * headings after the values are set.
     */
    private void refreshDetailViews() {
        updateSchedulePanel();

        schedulePanel.showTitle();

        updateServicePanel();

        servicePanel.showTitle();

        updateAmountPanel();

        amountPanel.showTitle();

        updateSourcePanel();

        momentPanel.showTitle();

        updateAccountPanel();

        servicePanel.showTitle();

    }

    // --END METHODS-------------------------------------------------------------------------------


    // --LISTENERS---------------------------------------------------------------------------------
    @Override
    protected void submitPeriod() {
        // Set before the superclass submit so the submit sees the fields as active.
        fieldsActive = true;
        super.submitPeriod();
    }


    /**
     * Opens the execution-date picker at the shared calendar's current time. The picker receives
     * the periodicity switch state and transferInfo's isHoje flag.
     */
    private void openExecutionDatePicker(View v) {
        MyDateText textView = (MyDateText) v;

        DatePickerFragment df = DatePickerFragment
                .newInstanceWithOptions(textView, calendar.getTime(), null, true,
                        ((Switch) requireView().findViewById(R.id.switchPeriodicity))
                                .isChecked(), transferInfo.isHoje());
        df.show(requireActivity().getSupportFragmentManager(),
                "com.rensatec.mobile.pt.intent.extra.EXTRA_DATE_PICKER");
    }

    /**
     * When isHoje is false, the shared calendar moves forward one day on every call. If it stands
     * on the 10th, two clicks open the picker on the 11th and then the 12th.
     */
    private void openStartDatePicker(View v) {
        MyDateText txtviewDate = (MyDateText) v;
        if (!transferInfo.isHoje()) {
            calendar.add(Calendar.DATE, 1);
        }
        DatePickerFragment df = DatePickerFragment.newInstanceFull(
                txtviewDate, calendar.getTime(), null, true,
                ((Switch) requireView().findViewById(R.id.switchPeriodicity))
                        .isChecked(), transferInfo.isHoje(), createPeriodChangeListener());
        df.show(requireActivity().getSupportFragmentManager(),
                "com.rensatec.mobile.pt.intent.extra.EXTRA_DATE_PICKER");
    }

    private void openEndDatePicker(View v) {
        MyDateText txtviewDate = (MyDateText) v;

        // The picker starts from the later of today and the chosen start date. With today on
        // the 10th, a start on the 15th gives the 15th and a start on the 5th gives the 10th.
        Date startDate = today;

        // If the start field is missing or has no date, today stays as the lower bound.
        MyDateText startDateTxtView = requireView().findViewById(R.id.transf_agendamento_date);
        if (startDateTxtView != null) {
            if (startDateTxtView.getDate() != null
                    && startDateTxtView.getDate().after(today)) {
                startDate = startDateTxtView.getDate();
            }
        }

        // Unlike the start picker, this one uses createDatePickerListener instead of the period
        // change listener.
        DatePickerFragment df = DatePickerFragment
                .newInstanceWithListener(txtviewDate, startDate, null, true, createDatePickerListener());
        df.show(requireActivity().getSupportFragmentManager(),
                "com.rensatec.mobile.pt.intent.extra.EXTRA_DATE_PICKER");
    }
    // --END LISTENERS-----------------------------------------------------------------------------

    public static TransferDetailFragment newInstance2(Bundle extras) {
        // The arguments and extras are the same bundle. fieldsActive stays false until
        // submitPeriod sets it.
        final TransferDetailFragment fragment = new TransferDetailFragment();
        fragment.setArguments(extras);
        fragment.extras = extras;
        fragment.fieldsActive = false;
        fragment.fromDetail = true;
        return fragment;
    }

    /**
     * Copies the SWIFT code stored on the transfer into the form's swiftCode.
     */
    private void loadSwift() {
        swiftCode = transferDetail.getSwift();
    }

    @Override
    protected void onTransactionInfoLoaded() {
        // Values are seeded before super.onTransactionInfoLoaded so the base form is built with them.
        // accountNumber is assigned inside the test, and isScheduled is true only when the source
        // account is non-empty.
        if (transferDetail != null) {
            isScheduled = !TextUtils
                    .isEmpty(accountNumber = transferDetail.getContaSaida());
            valuesLoaded = true;
            // The scheduled type is only a starting value; setupDateField can replace it with a
            // periodic type.
            scheduleType = ScheduleType.SCHEDULE_TYPE_SCHEDULED;
            serviceCode = transferDetail.getTipoServico();
        }

        super.onTransactionInfoLoaded();

        fillTransferDetails();

        // fillTransferDetails has just set hasAccountList, so the spinner and its label are hidden
        // for transfers not made from a client account.
        if (!hasAccountList) {
            requireView().findViewById(R.id.bank_account_spinner).setVisibility(
                    View.GONE);
            requireView().findViewById(R.id.bank_account).setVisibility(View.GONE);
        }
    }

    @Override
    protected void setupDateField() {
        // A period whose type is a known code is treated as recurring. Otherwise the execution
        // date, if there is one, fills the single date field.
        super.setupDateField();

        if (transferDetail.getPeriodo() != null && ScheduleType
                .isKnownCode(transferDetail.getPeriodo().getPeriodicidadeTipo())) {
            scheduleType = ScheduleType.fromAnyCode(transferDetail.getPeriodo()
                    .getPeriodicidadeTipo());
            startDate = requireView().findViewById(R.id.transf_agendamento_date);
            // Only start-date lists with more than one element are converted. A null conversion
            // leaves the field as the base set it.
            if (transferDetail.getPeriodo().getDataInicial().size() > 1) {
                Date date = DateUtils.toDate(transferDetail.getPeriodo().getDataInicial());
                if (date != null) {
                    startDate.setDate(date);
                    startDate.setText(DateUtils.formatSlashDate(date));
                }
            }

            startDate.setOnClickListener(TransferDetailFragment.this::openStartDatePicker);

            scheduleTypeSpinner = requireView().findViewById(R.id.spinnerDaysOfWeek);
            final ScheduleType[] scheduleTypes = getScheduleTypes();
            // Selects the spinner index whose code equals the stored type. There is no break, so
            // if several codes matched, the last one would win.
            for (int i = 0; i < scheduleTypes.length; i++) {
                if (transferDetail.getPeriodo().getPeriodicidadeTipo()
                        .equals(scheduleTypes[i].getCode())) {
                    scheduleTypeSpinner.setSelection(i);
                }
            }
            if (transferDetail.getPeriodo().getDataFinal() != null
                    && transferDetail.getPeriodo().getDataFinal().size() > 1) {
                Date date = DateUtils.toDate(transferDetail.getPeriodo().getDataFinal());
                if (date != null) {
                    endDate.setDate(date);
                    endDate.setText(DateUtils.formatSlashDate(date));
                }
            }
            // The stored number of repetitions is written as text, so 0 is shown as "0".
            numberInput.setText(String.valueOf(transferDetail.getPeriodo()
                    .getNumeroPeriodicidades()));
        } else {
            // Imediata
            if (transferDetail.getDataExecucao() != null) {
                // With an execution date, the type is set to scheduled, the urgent switch error is
                // cleared and the picker is attached. Without one, nothing is done beyond the base
                // setup.
                scheduleType = ScheduleType.SCHEDULE_TYPE_SCHEDULED;

                ((MySwitch) requireView().findViewById(R.id.urgent_transfer_switch))
                        .setError(false);

                MyDateText dt = requireView().findViewById(R.id.transf_agendamento_date);

                if (transferDetail.getDataExecucao() != null && transferDetail.getDataExecucao()
                        .size() > 1) {
                    Date date = DateUtils.toDate(transferDetail.getDataExecucao());
                    if (date != null) {
                        dt.setDate(date);
                        dt.setText(DateUtils.formatSlashDate(date));
                    }
                }

                dt.setOnClickListener(TransferDetailFragment.this::openExecutionDatePicker);
            }
        }
    }

    @Override
    protected void setupEndDate() {
        // After the base setup, the end date is replaced by the period's end when that list has
        // more than one element and converts to a date. The click handler is attached in every
        // case, even with no transferDetail.
        super.setupEndDate();

        // Enviar um Date correto ao datepicker

        if (transferDetail != null && transferDetail.getPeriodo() != null
                && transferDetail.getPeriodo().getDataFinal() != null
                && transferDetail.getPeriodo().getDataFinal().size() > 1) {
            Date date = DateUtils.toDate(transferDetail.getPeriodo().getDataFinal());
            if (date != null) {
                endDate.setDate(date);
                endDate.setText(DateUtils.formatSlashDate(date));
            }
        }

        endDate.setOnClickListener(TransferDetailFragment.this::openEndDatePicker);
    }
}
