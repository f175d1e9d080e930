/*
 * Backs the periodic scheduling screens (transfers, fund subscriptions and card top-ups). It wires
 * the schedule-type and periodicity spinners, the recurrence switch, the start and end date fields
 * and the repeat-count input, checks them locally, and asks the server to compute the resulting
 * periods. setupFields installs the listeners and keeps listenersReady false until its last line,
 * so callbacks fired during setup do nothing. User changes flow through revalidateDates or
 * collectPeriodErrors into submitValidation, which picks a ServiceRequests call by the concrete
 * subclass; the response listener then fills the summary and, when asked, calls submitPeriod.
 * periodCount, periodEndDates and valuesLoaded are shared across these steps and are cleared by
 * resetPeriodState whenever an input changes.
 */
package app.dravizo;

import app.transfer.confirmation.TransferFormFragment;

import app.fund.ui.FundSubscriptionFragment2;

import app.analytics.ServiceRequests;

import app.form.input.DatePickerFragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.transferencias.beans.PeriodicidadeValOutput;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.DateListener;
import com.rensatec.mobile.pt.util.DateScheduleListener;
import com.rensatec.mobile.pt.util.DateUtils;
import com.rensatec.mobile.pt.util.ScheduleType;
import com.rensatec.mobile.pt.util.TransferPeriodicity;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.widget.components.MyDateText;
import com.rensatec.mobile.pt.widget.components.MyEditText;
import com.rensatec.mobile.pt.widget.components.MySpinner;
import com.rensatec.mobile.pt.widget.components.MyTextView;
import com.rensatec.mobile.pt.widget.components.MyTimeText;
import com.rensatec.mobile.pt.widget.components.MyToggle;

import app.ui.list.LabelSpinnerAdapter;
import app.ui.list.PeriodicitySpinnerAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.cardrecharge.ui.TopUpFragment;

/**
 * Fragmento base para telas de transferências/assinaturas/recargas periódicas.
 * Define a lógica comum para seleção de tipos de agendamento (semanal,
 * mensal etc) e a seleção de periodicidades (permanente por data
 * ou por número de vezes).
 * <p>
 * Subclasses devem implementar métodos como {@link #submitPeriod()} para
 * fornecer as operações específicas de cada fluxo.
 * </p>
 */
public abstract class PeriodicTransferFragment extends TransactionFragment {

    protected MyTextView titleView;
    /** Label de resumo */
    protected MyTextView summaryView;
    protected MySpinner scheduleTypeSpinner;
    /** Controle de data inicial */
    protected MyDateText startDate;
    /** Controle de data final */
    protected MyDateText endDate;
    /** Campo para número de repetições */
    protected MyEditText numberInput;

    /**
     * Its selected position is used as an index into TransferPeriodicity.values(), which works
     * because setupFields fills its adapter with that same array in declaration order.
     */
    protected MySpinner periodicitySpinner;


    /** Texto com o resumo da periodicidade calculada */
    protected MyTextView summaryText;
    /**
     * Quantidade de períodos retornada pela API;
     * valor negativo indica que ainda não houve nenhum cálculo.
     */
    protected int periodCount = -1;

    /**
     * Última lista de datas de fim de período retornadas pela API.
     */
    protected List<String> periodEndDates = null;
    /** Calendário com a data atual da aplicação */
    protected Calendar calendar;
    /** Data atual */
    protected Date today;
    /** Guarda a periodicidade atual selecionada pelo usuário */
    protected TransferPeriodicity periodicity;

    /** Indica se todos os listeners já foram configurados (evita validações durante inflate) */
    protected boolean listenersReady = false;

    /** Indica se os campos podem considerados ativos para cálculo e revalidação */
    protected boolean fieldsActive = true;

    /**
     * Called from onScheduleToggled; apart from a debug log it only delegates to showTimeFields.
     */
    private void showScheduleFields() {
        Log.d("ToggleState", "Agendar selected: Show date and time fields");
        showTimeFields(); // Mostra horário quando "Agendar" está ativo

    }

    /**
     * Undoes the scheduling layout when the today toggle is switched on: it restores the default
     * hour label and hides the time container, the single date field and the end-date title.
     */
    private void resetToTodayFields() {
        Log.d("ToggleState", "Agora selected: Default behavior for 'Hoje'");
        MyTextView timeLabel = (MyTextView) getView().findViewById(R.id.transf_agendamento_time_title);
        timeLabel.setText(getString(R.string.transf_agendamento_hour_label)); // Texto padrão para "Hoje"
        getView().findViewById(R.id.transf_time_container).setVisibility(View.GONE); // Ocultar horário
        getView().findViewById(R.id.transf_agendamento_date).setVisibility(View.GONE); // Ocultar data
        getView().findViewById(R.id.transf_agendamento_end_date_title).setVisibility(View.GONE);

    }

    /** Indica se os valores que dependem de nova validação já foram carregados.  */
    protected boolean valuesLoaded = false;


    /**
     * Reseta o estado de validação e período recebidos. Deve ser chamado quando
     * o usuário alterar uma data ou mudar de periodicidade.
     */
    public void resetPeriodState() {
        // The three are cleared together so a later submit cannot reuse a count or an end-date
        // list computed for older inputs; valuesLoaded becomes true again only in the response
        // listener built by createResponseListener.
        periodCount = -1;
        periodEndDates = null;
        valuesLoaded = false;
    }

    /**
     * Indica se o tipo de agendamento selecionado é periódico.
     */
    protected boolean isRecurring() {
        // scheduleType is inherited and is null until something sets it; null counts as not
        // recurring, so callers such as the date listeners skip validation.
        if (scheduleType == null) {
            return false;
        }
        // Only these five periodic types return true; scheduled, today and any other value fall to
        // the default.
        switch (scheduleType) {
            case SCHEDULE_TYPE_WEEKLY:
            case SCHEDULE_TYPE_MONTHLY:
            case SCHEDULE_TYPE_QUARTERLY:
            case SCHEDULE_TYPE_BIANNUAL:
            case SCHEDULE_TYPE_ANNUAL:
                return true;
            default:
                // Inclui ScheduleType.SCHEDULE_TYPE_SCHEDULED
                return false;
        }
    }

    /**
     * Oculta o campo de data e exibe o layout do seletor de data.
     */
    public void showSingleDateMode() {
        ((MyDateText) getView().findViewById(R.id.transf_agendamento_date))
                .setVisibility(View.GONE);
        ((LinearLayout) getView().findViewById(R.id.transf_agendamento_date_switch_layout))
                .setVisibility(View.VISIBLE);
        ((MyTextView) getView().findViewById(R.id.transf_agendamento_end_date_title))
                .setVisibility(View.GONE);

    }

    /**
     * Reexibe o campo de data e oculta o layout do seletor de data.
     */
    public void showRecurringMode() {
        ((MyDateText) getView().findViewById(R.id.transf_agendamento_date))
                .setVisibility(View.VISIBLE);
        ((LinearLayout) getView().findViewById(R.id.transf_agendamento_date_switch_layout))
                .setVisibility(View.GONE);
        ((MyTextView) getView().findViewById(R.id.transf_agendamento_end_date_title))
                .setVisibility(View.GONE);
    }

    /**
     * Exibe os campos de agendamento quando é escolhido “Agendar”.
     */
    public void showTimeFields() {
        // The label gets the scheduling text here, and resetToTodayFields puts back the default
        // hour text.
        MyTextView timeLabel = (MyTextView) getView().findViewById(R.id.transf_agendamento_time_title);
        timeLabel.setText(getString(R.string.transf_agendamento_agendamento_hour_label));

        MyTimeText timeControl = (MyTimeText) getView().findViewById(R.id.transf_agendamento_time);
        timeControl.setVisibility(View.VISIBLE);
        ((MyTextView) getView().findViewById(R.id.transf_time_container)).setVisibility(View.VISIBLE);

        // Each call resets the time to the control's default hour and minute, so any time entered
        // before is replaced.
        timeControl.setTime(timeControl.getDefaultHour(),
                timeControl.getDefaultMinute());
    }

    /**
     * Makes the two toggles mutually exclusive by unchecking the schedule toggle; unchecking this
     * one does nothing, so both toggles can end up off.
     */
    private void onTodayToggled(MyToggle scheduleSwitch, MyTimeText simpleTimeField,
                                CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // This fires the other toggle's listener with isChecked false, which returns at once,
            // so the two listeners do not bounce back and forth.
            scheduleSwitch.setChecked(false);

            simpleTimeField.setVisibility(View.GONE);

            resetToTodayFields();
        }
    }

    /**
     * Mirror of onTodayToggled: turning scheduling on unchecks today and shows the date, time and
     * end-date title before delegating to showScheduleFields.
     */
    private void onScheduleToggled(MyToggle todaySwitch, MyDateText simpleDateField,
                                   MyTimeText simpleTimeField, CompoundButton buttonView,
                                   boolean isChecked) {
        if (isChecked) {
            todaySwitch.setChecked(false);

            simpleDateField.setVisibility(View.VISIBLE);
            simpleTimeField.setVisibility(View.VISIBLE);
            ((MyTextView) getView().findViewById(R.id.transf_agendamento_end_date_title)).setVisibility(View.VISIBLE);

            showScheduleFields();
        }
    }

    /**
     * Handler for the recurrence switch. Enabling or disabling the period controls is left to the
     * subclass's setPeriodControlsEnabled.
     */
    private void onRecurrenceToggled(CompoundButton buttonView, boolean isChecked) {
        setPeriodControlsEnabled(isChecked);

        if (isChecked) {
            // The old summary is hidden only when recurrence is switched on; switching it off
            // leaves the summary as it was.
            summaryText.setVisibility(View.GONE);
        }

        // The hook runs before the reset, so an override still sees the previous periodCount and
        // periodEndDates.
        onPeriodChanged();

        // Reseta o estado da periodicidade para permitir novo cálculo da API.
        resetPeriodState();
    }


    /**
     * valuesLoaded is cleared both when focus arrives and when it leaves, but the server request
     * is sent only when focus leaves.
     */
    private void onNumberFocusChanged(View v, boolean hasFocus) {
        // Ao perder o foco, o campo é revalidado
        valuesLoaded = false;
        if (!hasFocus) {
            // With false, submitValidation skips the local error collection and never calls
            // submitPeriod after the response.
            requestValidation(false);
        }
    }


    /**
     * The picker opens at getStartCalendar's date, which is today or tomorrow depending on
     * transferInfo, and reports through the subclass's createDatePickerListener.
     */
    private void showEndDatePicker(View view) {
        // Abre o DatePicker e mantém os períodos/estado resetados.
        Calendar currentDate = getStartCalendar();
        MyDateText dateField = (MyDateText) view;
        DatePickerFragment.newInstanceWithListener(
                dateField,
                currentDate.getTime(),
                null,
                true,
                createDatePickerListener()
        ).show(requireActivity().getSupportFragmentManager(), "com.rensatec.mobile.pt.intent.extra.EXTRA_DATE_PICKER");
        // The reset runs as soon as the dialog is shown, before any date is chosen, so an earlier
        // count is dropped even if the dialog is dismissed.
        resetPeriodState();
    }
    //Mostra ou oculta os campos de data final e de número de periodicidades.
    protected void updatePeriodicityFields(boolean visible, int selectedItemPosition) {
        // Position 2, for example, maps to the third TransferPeriodicity constant; this relies on
        // the spinner order matching values().
        TransferPeriodicity selectedPeriodicity = TransferPeriodicity.values()[selectedItemPosition];
        // setupEndDate runs on each call that shows the date periodicity, so the end date goes
        // back to the start calendar's day each time.
        if (visible && (selectedPeriodicity.equals(TransferPeriodicity.TRANSFER_PERMANENT_PERIODICITY_DATE))) {
            setupEndDate();
            endDate.setVisibility(View.VISIBLE);
        } else {
            endDate.setVisibility(View.GONE);
        }
        // The count field shows only for the number periodicity; passing visible as false hides
        // both the end date and the count.
        numberInput.setVisibility(visible
                && selectedPeriodicity.equals(TransferPeriodicity.TRANSFER_PERMANENT_PERIODICITY_NUMBER)
                ? View.VISIBLE
                : View.GONE);
    }

    // Método para definir os tipos de agendamento - deve ser implementado pelas subclasses
    protected abstract ScheduleType[] getScheduleTypes();

    /**
     * Envia a solicitação de confirmação. Cada subclasse deve
     * implementar a chamada correta.
     */
    protected abstract void submitPeriod();

    /**
     * The subclass supplies the listener given to the end-date picker opened by showEndDatePicker.
     */
    protected abstract DateListener createDatePickerListener();

    /**
     * Called with true during setupFields and with the switch state whenever recurrence is
     * toggled.
     */
    protected abstract void setPeriodControlsEnabled(boolean enabled);
    /**
     * Coleta todos os erros de validação do período.
     */
    protected List<String> collectErrors() {
        // Passing false means a valid period still leads to a server request but never to
        // submitPeriod.
        return collectPeriodErrors(false);
    }

    /**
     * Valida os campos visíveis e, se válidos, solicita a validação do
     * período à API; se solicitado, envia o período após a resposta.
     */
    protected List<String> collectPeriodErrors(boolean callApi) {

        // Each failing check adds one message; the past-start check returns at once, so at most
        // one message is collected per call.
        List<String> errors = new ArrayList<String>();

        final MyDateText singleDate = (MyDateText) requireView()
                .findViewById(R.id.transf_agendamento_date);
        // A null start date skips the past-date check below and the date-order check further down.
        Date startPeriodDate = singleDate.getDate();

        // This local today shadows the field of the same name, which is set once in onCreate and
        // never refreshed.
        Calendar today = Calendar.getInstance();
        // The app clock is used instead of the device clock, the same source as onCreate and
        // getStartCalendar.
        today.setTimeInMillis(MyApp.getInstance().getCurrentTimeMillis());
        // Compared by day: a start date set earlier today is not before today.
        today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE), 0, 0, 0);
        // With the app clock at 14:30 on a given day, today becomes 00:00:00.000 of that day, so a
        // start date anywhere on that day compares as not before it.
        today.set(Calendar.MILLISECOND, 0);

        // A past start date marks the field and returns straight away, so no periodicity checks or
        // server request follow.
        if (startPeriodDate != null && startPeriodDate.compareTo(today.getTime()) < 0) {
            errors.add(getString(R.string.validation_error_date_not_before_today));
            singleDate.setError(true);
            return errors;
        } else {
            singleDate.setError(false);
        }

        // Any schedule type other than scheduled and today, including null, goes on to the
        // periodicity checks.
        if (scheduleType != ScheduleType.SCHEDULE_TYPE_SCHEDULED && scheduleType != ScheduleType.SCHEDULE_TYPE_TODAY) {

            // -1 stands for a missing view or spinner.
            int itemPosition = (getView() != null
                    && getView().findViewById(R.id.transf_agendamento_prediodicity_type_spinner) != null)
                    ? (((MySpinner) getView()
                    .findViewById(R.id.transf_agendamento_prediodicity_type_spinner))
                    .getSelectedItemPosition())
                    : (-1);

            TransferPeriodicity selectedPeriodicity = itemPosition != -1
                    ? TransferPeriodicity.values()[itemPosition] : null;

            // Only the number and date periodicities are handled; any other value adds no error
            // and sends no request.
            switch (selectedPeriodicity) {
                case TRANSFER_PERMANENT_PERIODICITY_NUMBER: {
                    String times = numberInput.getText().toString();
                    // For example "" or "1" is rejected and "2" passes; the threshold matches the
                    // one in revalidateDates.
                    if (TextUtils.isEmpty(times) || Integer.parseInt(times) < 2) {
                        String message = getString(R.string.transf_agendamento_insert_number);
                        // The message depends on the concrete screen: transfer form, fund
                        // subscription, or the generic text for anything else.
                        if (this instanceof TransferFormFragment) {
                            message = getString(R.string.transf_check_insert_number);
                        } else if (this instanceof FundSubscriptionFragment2) {
                            message = getString(R.string.subs_check_insert_operation_number);
                        }
                        errors.add(message);
                        numberInput.setError(true);
                        // Breaking here leaves the field marked and sends nothing to the server.
                        break;
                    }
                    numberInput.setError(false);
                    // A valid count goes straight to the server with userAction false, so
                    // submitValidation does not call collectErrors again; callApi is passed on so
                    // a valid response can lead to submitPeriod.
                    submitValidation(periodicity.equals(TransferPeriodicity.TRANSFER_PERMANENT_PERIODICITY_DATE), false, callApi);
                    break;
                }
                case TRANSFER_PERMANENT_PERIODICITY_DATE: {
                    Date endPeriodDate = endDate.getDate();
                    // A missing end date or start date is not an error here; the check just ends
                    // without a request.
                    if (endPeriodDate == null) {
                        break;
                    }
                    if (startPeriodDate == null) {
                        break;
                    }
                    // An end date one day before the start is rejected, while an end date equal to
                    // the start (compareTo returns 0) passes.
                    if (endPeriodDate.compareTo(startPeriodDate) < 0) {
                        errors.add(getString(R.string.validation_error_date_not_before_start_date));
                        singleDate.setError(true);
                        endDate.setError(true);
                        break;
                    }
                    singleDate.setError(false);
                    endDate.setError(false);
                    // Same hand-off as in the number case, after both date fields have had their
                    // error marks cleared.
                    submitValidation(periodicity.equals(TransferPeriodicity.TRANSFER_PERMANENT_PERIODICITY_DATE), false, callApi);
                }
            }
        }
        // An empty list means no local errors, though a server request may already have been sent
        // by the branches above.
        return errors;
    }



    /** Valida a periodicidade atual e chama a API. */
    protected void requestValidation(boolean showDialog) {
        // userAction false skips the local error collection and callApi false means a successful
        // response only updates the summary.
        submitValidation(false, showDialog, false);
    }

    /**
     * Valida os campos (opcionalmente) e dispara a validação do período na API.
     */
    protected void submitValidation(boolean isPermanent, boolean userAction, boolean callApi) {
        // periodicity stays null until the periodicity spinner reports its first selection, and
        // until then nothing is checked or sent.
        if (periodicity == null) {
            return;
        }

        MyDateText singleDate = (MyDateText) requireView().findViewById(R.id.transf_agendamento_date);
        // Error marks are cleared first; when userAction is true, collectErrors below may set them
        // again.
        singleDate.setError(false);
        endDate.setError(false);

        // The request type follows the periodicity field, not the spinner position read elsewhere.
        boolean isDateType = periodicity.equals(TransferPeriodicity.TRANSFER_PERMANENT_PERIODICITY_DATE);

        // Single-date schedules have no periods to compute, so the summary is hidden and no
        // request is made.
        if (scheduleType == ScheduleType.SCHEDULE_TYPE_SCHEDULED || scheduleType == ScheduleType.SCHEDULE_TYPE_TODAY) {
            if (summaryView != null) {
                summaryView.setVisibility(View.GONE);
            }
            return;
        }

        if (!fieldsActive) {
            return;
        }

        // On a user action, local errors are shown as messages and stop the request; collectErrors
        // can itself send a request for valid input before this method goes on.
        if (userAction) {
            List<String> errors = collectErrors();
            if (errors.size() > 0) {
                AppUtils.showMessages(getActivity(), errors);
                return;
            }
        }

        // The overlay is hidden again by showPeriodicityResult or by the null-response branch of
        // the listener.
        showProgressOverlay();

        // The start date is sent as an ISO date without time, read from the view rather than the
        // startDate field.
        String startDate = DateUtils.formatIsoDateOnly(((MyDateText) requireView().findViewById(R.id.transf_agendamento_date)).getDate());
        MyDateText endField = endDate;
        Date endDateValue = endField != null ? endField.getDate() : null;
        // An end date is sent only for the date periodicity and only when one is set; otherwise
        // null is sent.
        String endPeriod = (isDateType && endDateValue != null) ? DateUtils.formatIsoDateOnly(endDateValue) : null;
        String timesPeriod = numberInput.getText().toString();
        // An empty count is sent as 0; "12" is sent as 12.
        int times = Integer.parseInt(TextUtils.isEmpty(timesPeriod) ? "0" : timesPeriod);

        // Each screen sends a different code of the same scheduleType (getCode, getSecondaryCode
        // or getAltCode) to its own ServiceRequests call; the action string handed to the error
        // listener depends only on isDateType.
        if (this instanceof TransferFormFragment) {
            String scheduleTypeId = scheduleType.getCode();
            String requestAction = isDateType
                    ? "com.rensatec.mobile.pt.intent.extra.REQUEST_ACTION_VALIDAR_PERIODO_TRANSF_DATE"
                    : "com.rensatec.mobile.pt.intent.extra.REQUEST_ACTION_VALIDAR_PERIODO_TRANSF_NUMBER";
            ServiceRequests.calculateTransferPeriodicity(createResponseListener(callApi), createErrorListener(requestAction), isDateType,
                    scheduleTypeId, startDate, endPeriod, times, getScreenTag());
        } else if (this instanceof FundSubscriptionFragment2) {
            String scheduleTypeId = scheduleType.getSecondaryCode();
            String requestAction = isDateType
                    ? "com.rensatec.mobile.pt.intent.extra.REQUEST_ACTION_VALIDAR_PERIODO_TRANSF_DATE"
                    : "com.rensatec.mobile.pt.intent.extra.REQUEST_ACTION_VALIDAR_PERIODO_TRANSF_NUMBER";
            ServiceRequests.calculateFundPeriodicity(createResponseListener(callApi), createErrorListener(requestAction), isDateType,
                    scheduleTypeId, startDate, endPeriod, times, getScreenTag());
        } else if (this instanceof TopUpFragment) {
            String scheduleTypeId = scheduleType.getAltCode();
            String requestAction = isDateType
                    ? "com.rensatec.mobile.pt.intent.extra.REQUEST_ACTION_VALIDAR_PERIODO_TRANSF_DATE"
                    : "com.rensatec.mobile.pt.intent.extra.REQUEST_ACTION_VALIDAR_PERIODO_TRANSF_NUMBER";
            ServiceRequests.calculateRechargePeriodicity(createResponseListener(callApi), createErrorListener(requestAction), isDateType,
                    scheduleTypeId, startDate, endPeriod, times, getScreenTag());
        }
        fieldsActive = true;
    }






    /** Inicializa o calendário e a data atual. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The app clock, not the device clock, sets calendar and today; today is taken once here
        // and not updated later.
        super.onCreate(savedInstanceState);
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(MyApp.getInstance().getCurrentTimeMillis());
        today = calendar.getTime();
    }

    @SuppressLint("CutPasteId")
    @Override
    protected void onTransactionInfoLoaded() {
        // numberInput is assigned here and setupFields attaches a focus listener to it, so this
        // method has to run before setupFields.
        numberInput = (MyEditText) requireView()
                .findViewById(R.id.transf_agendamento_number);
        // The hint falls back to the generic text for screens that are neither the transfer form
        // nor a fund subscription.
        String hint = getString(R.string.transf_agendamento_number_hint);
        if (this instanceof TransferFormFragment){
            hint = getString(R.string.periodic_transf_agendamento_number_hint);
        } else if (this instanceof FundSubscriptionFragment2){
            hint = getString(R.string.periodic_signature_agendamento_number_hint);
        }
        numberInput.setHint(hint);
        // endDate is assigned here, and updatePeriodicityFields, submitValidation and
        // revalidateDates read it.
        endDate = (MyDateText) requireView().findViewById(R.id.transf_agendamento_end_date);
        summaryText = (MyTextView) requireView().findViewById(R.id.transf_agendamento_resume);
        summaryText = (MyTextView) requireView().findViewById(R.id.transf_agendamento_resume);
        // summaryText and summaryView point to the same view id, so hiding one hides the other.
        summaryView = (MyTextView) requireView().findViewById(R.id.transf_agendamento_resume);
    }

    /**
     * Links the today and schedule toggles so that switching one on switches the other off.
     */
    public void setupToggleListeners() {
        MyToggle atPayment = (MyToggle) getView().findViewById(R.id.transf_agendamento_at_payment);
        MyToggle onDate = (MyToggle) getView().findViewById(R.id.transf_agendamento_on_date);
        final MyDateText simpleDateField = (MyDateText) getView().findViewById(R.id.transf_agendamento_date);

        final MyTimeText simpleTimeField = (MyTimeText) getView().findViewById(R.id.transf_agendamento_time);

        atPayment.setOnCheckedChangeListener((buttonView, isChecked) -> onTodayToggled(onDate, simpleTimeField, buttonView, isChecked));
        onDate.setOnCheckedChangeListener((buttonView, isChecked) -> onScheduleToggled(atPayment, simpleDateField, simpleTimeField, buttonView, isChecked));
    }


    /**
     * Fills the summary from a period response and records periodCount and periodEndDates for
     * later use.
     */
    @SuppressLint("SetTextI18n")
    protected void showPeriodicityResult(PeriodicidadeValOutput response) {
        // If the view is gone when the response arrives, the method returns before the overlay
        // is hidden.
        if (getView() == null) {
            return;
        }
        TransferPeriodicity selectedPeriodicity;
        // With fieldsActive false the summary and period state are left as they were, but the
        // overlay is still hidden.
        if (fieldsActive) {
            // The selected periodicity is read from the spinner position at response time, which
            // may differ from the one that built the request.
            selectedPeriodicity = TransferPeriodicity.values()[((MySpinner) getView().findViewById(R.id.transf_agendamento_prediodicity_type_spinner))
                    .getSelectedItemPosition()];

            summaryText = (MyTextView) getView().findViewById(R.id.transf_agendamento_resume);

            switch (selectedPeriodicity) {
                case TRANSFER_PERMANENT_PERIODICITY_DATE: {
                    StringBuilder message = new StringBuilder();
                    if (this instanceof TransferFormFragment){
                        message.append(getString(R.string.transf_agendamento_date_msg));
                    } else if (this instanceof FundSubscriptionFragment2){
                        message.append(getString(R.string.subs_agendamento_date_msg));
                    } else {
                        message.append(getString(R.string.rech_agendamento_date_msg));
                    }
                    // The count is appended after a colon, for example a label followed by ":6"
                    // for six periods; periodCount falls back to 0 when the count is null.
                    message.append(':').append(String.valueOf(response.getNumPeriodicidades()));
                    summaryText.setText(message.toString());
                    periodCount = response.getNumPeriodicidades() != null
                            ? response.getNumPeriodicidades().intValue() : 0;
                    periodEndDates = response.getDataFimPeriodicidade();
                    break;
                }
                case TRANSFER_PERMANENT_PERIODICITY_NUMBER: {
                    // The number periodicity shows the end-date list formatted by
                    // DateUtils.formatTime, with one label for every screen.
                    summaryText
                            .setText(getString(R.string.transf_agendamento_number_msg)
                                    + ":"
                                    + DateUtils
                                    .formatTime(response.getDataFimPeriodicidade()));
                    periodCount = response.getNumPeriodicidades() != null
                            ? response.getNumPeriodicidades().intValue() : 0;
                    periodEndDates = response.getDataFimPeriodicidade();
                    break;
                }
            }
            // The summary shows for either handled periodicity, even when it was hidden by
            // setupEndDate or revalidateDates.
            summaryText.setVisibility(View.VISIBLE);
        }
        hideProgressOverlay();
    }

    /**
     * Reads the app clock; when transferInfo is present and not for today, one day is added, so
     * 10:00 on a given day becomes 10:00 the next day. A null transferInfo keeps today.
     */
    protected Calendar getStartCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(MyApp.getInstance().getCurrentTimeMillis());
        if (transferInfo != null && !transferInfo.isHoje()) {
            calendar.add(Calendar.DATE, 1);
        }
        return calendar;
    }

    /**
     * Listener for date and schedule changes that also adopts the schedule type while recurrence
     * is on.
     */
    protected DateListener createPeriodChangeListener() {
        return new DateScheduleListener() {

            @Override
            public void onScheduleSelected(Calendar date, ScheduleType type) {
                Switch periodicitySwitch = (Switch) requireView()
                        .findViewById(R.id.switchPeriodicity);
                // With recurrence on, the new type is adopted and the hook runs; with it off, only
                // the local checks run, and only for a recurring type.
                if (periodicitySwitch.isChecked()) {
                    scheduleType = type;
                    onPeriodChanged();
                }else if (isRecurring()) {
                    // The returned list is ignored; the call still marks the fields and, for valid
                    // input, sends a server request.
                    collectErrors();
                }
            }

            @Override
            public void onDateChanged(Calendar date) {
                // The hook runs on every date change; the checks run only for recurring types.
                onPeriodChanged();
                if (isRecurring()) {
                    collectErrors();
                }
            }
        };
    }

    /**
     * Unlike createPeriodChangeListener, this one never changes scheduleType or calls
     * onPeriodChanged; it only reruns the checks for recurring types.
     */
    protected DateListener createDateChangeListener() {
        return new DateScheduleListener() {

            @Override
            public void onScheduleSelected(Calendar date, ScheduleType type) {
                if (isRecurring()) {
                    collectErrors();
                }
            }

            @Override
            public void onDateChanged(Calendar date) {
                if (isRecurring()) {
                    collectErrors();
                }
            }
        };
    }

    /**
     * Quiet revalidation after a spinner change: invalid input returns without messages or error
     * marks, and valid input triggers requestValidation.
     */
    protected void revalidateDates() {
        if (isRecurring()) {
            summaryText = (MyTextView) requireView()
                    .findViewById(R.id.transf_agendamento_resume);
            // INVISIBLE keeps the summary's space in the layout, unlike GONE used elsewhere.
            summaryText.setVisibility(View.INVISIBLE);

            ((MyDateText) getView().findViewById(R.id.transf_agendamento_date))
                    .setVisibility(View.VISIBLE);
            ((LinearLayout) getView().findViewById(R.id.transf_agendamento_date_switch_layout))
                    .setVisibility(View.GONE);

            TransferPeriodicity selectedPeriodicity = TransferPeriodicity.values()[((MySpinner) requireView()
                    .findViewById(R.id.transf_agendamento_prediodicity_type_spinner))
                    .getSelectedItemPosition()];

            // Both date fields must already be bound, which setupFields and
            // onTransactionInfoLoaded do.
            if (startDate != null && endDate != null &&
                    (selectedPeriodicity.equals(TransferPeriodicity.TRANSFER_PERMANENT_PERIODICITY_DATE) ||
                     selectedPeriodicity.equals(TransferPeriodicity.TRANSFER_PERMANENT_PERIODICITY_NUMBER))) {

                switch (selectedPeriodicity) {
                    case TRANSFER_PERMANENT_PERIODICITY_NUMBER: {
                        String times = numberInput.getText().toString();
                        // Same rule as collectPeriodErrors (at least 2), but nothing is flagged.
                        if (TextUtils.isEmpty(times) || Integer.parseInt(times) < 2) {
                            return; // Não executa validação se campo inválido
                        }
                        requestValidation(false);
                        break;
                    }
                    case TRANSFER_PERMANENT_PERIODICITY_DATE: {
                        Date startPeriodDate = startDate.getDate();
                        Date endPeriodDate = endDate.getDate();
                        // Here the end must be strictly after the start: equal dates send no
                        // request, although collectPeriodErrors accepts them.
                        if (endPeriodDate != null && startPeriodDate != null && endPeriodDate.compareTo(startPeriodDate) > 0) {
                            requestValidation(false);
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Binds the start date, both spinners, the recurrence switch and the count field;
     * listenersReady stays false until the end so callbacks fired while adapters are attached are
     * ignored.
     */
    protected void setupFields() {
        listenersReady = false;

        // Configurar controles de data inicial
        startDate = (MyDateText) requireView()
                .findViewById(R.id.transf_agendamento_date);
        // Listener no texto para detectar alterações na data
        startDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // Reseta o período calculado quando a data muda
                if (isRecurring() && listenersReady) {
                    // Typing into the start date clears the computed period only for recurring
                    // types and only after setup has finished.
                    resetPeriodState();
                }
            }
        });

        // Configurar tipos de agendamento usando método abstrato
        final MySpinner spinner = (MySpinner) requireView().findViewById(R.id.spinnerDaysOfWeek);
        // The subclass decides which schedule types are offered; null or empty forces recurrence
        // on below.
        ScheduleType[] scheduleTypes = getScheduleTypes();

        LabelSpinnerAdapter scheduleAdapter = new LabelSpinnerAdapter(getActivity(),
                android.R.layout.simple_spinner_item,
                scheduleTypes);

        spinner.setSelection(0);
        spinner.setAdapter(scheduleAdapter);


        // Schedule changes are ignored while recurrence is on; in that case
        // createPeriodChangeListener is what updates scheduleType.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                if (fieldsActive && listenersReady) {
                    // Só atualiza scheduleType se o switch de recorrência NÃO estiver ativo.
                    Switch periodicitySwitch = (Switch) requireView().findViewById(R.id.switchPeriodicity);
                    if (!periodicitySwitch.isChecked()) {
                        // revalidateDates may send a request, and resetPeriodState then clears the
                        // state at once; the asynchronous response sets valuesLoaded true again
                        // later.
                        scheduleType = scheduleAdapter.getItem(position);
                        revalidateDates();
                        resetPeriodState();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Configurar spinner de periodicidade
        periodicitySpinner = (MySpinner) requireView()
                .findViewById(R.id.transf_agendamento_prediodicity_type_spinner);

        // Any screen that is neither the transfer form nor a fund subscription is treated as a
        // recharge.
        PeriodicitySpinnerAdapter.ScreenOrigin origin = this instanceof TransferFormFragment ? PeriodicitySpinnerAdapter.ScreenOrigin.TRANSFERS :
                this instanceof FundSubscriptionFragment2 ? PeriodicitySpinnerAdapter.ScreenOrigin.SUBSCRIPTIONS :
                        PeriodicitySpinnerAdapter.ScreenOrigin.RECHARGES;


        // The adapter gets TransferPeriodicity.values() in order, so a spinner position equals the
        // constant's ordinal, which other methods rely on.
        PeriodicitySpinnerAdapter timesAdapter = new PeriodicitySpinnerAdapter(getActivity(),
                android.R.layout.simple_spinner_item,
                TransferPeriodicity.values(),
                origin);
        periodicitySpinner.setSelection(0);
        periodicitySpinner.setAdapter(timesAdapter);

        periodicitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int position, long l) {
                // periodicity is updated even before listenersReady, so the first automatic
                // selection is enough to pass submitValidation's null check.
                periodicity = (TransferPeriodicity) periodicitySpinner.getSelectedItem();
                if (fieldsActive && listenersReady) {
                    // Shows the end date or count field for the new choice, then revalidates and
                    // clears the old period.
                    updatePeriodicityFields(true, position);
                    revalidateDates();
                    resetPeriodState();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Configurar estado inicial dos controles
        setPeriodControlsEnabled(true);

        // Configurar switch de periodicidade
        final Switch periodicitySwitch = (Switch) requireView().findViewById(R.id.switchPeriodicity);
        // The listener is installed before the forced check below, so that setChecked call runs
        // onRecurrenceToggled during setup.
        periodicitySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onRecurrenceToggled(buttonView, isChecked));

        // Se não houver tipos de agendamento habilitados, forçar e ativar recorrência
        if (scheduleTypes == null || scheduleTypes.length == 0) {
            // With no schedule types, recurrence is switched on and locked so the user cannot turn
            // it off.
            periodicitySwitch.setChecked(true);
            periodicitySwitch.setEnabled(false);
        }

        // Configurar campo de número de transferências
        numberInput.setOnFocusChangeListener((v, hasFocus) -> onNumberFocusChanged(v, hasFocus));

        // Habilitar execução de listeners só depois de toda a inicialização.
        listenersReady = true;

    }

    /**
     * The end-date field takes no typing and no focus, so it changes only through the picker
     * opened by the click handler; its date is preset to getStartCalendar's day and its text set
     * to the end-date title.
     */
    protected void setupEndDate()
    {
        Calendar startDate = getStartCalendar();
        endDate.setInputType(InputType.TYPE_NULL);
        endDate.setFocusable(false);
        endDate.setDate(startDate.getTime());
        endDate.setText(getString(R.string.date_picker_title_end_date));
        endDate.setOnClickListener(view -> showEndDatePicker(view));
        // A summary computed for an earlier end date is hidden, keeping its space.
        if (summaryText != null) {
            summaryText.setVisibility(View.INVISIBLE);
        }
    }

    /** Chamado quando o agendamento ou a recorrência mudam; por padrão não faz nada. */
    protected void onPeriodChanged() {}

    /**
     * callApi decides whether a successful response goes on to submitPeriod.
     */
    protected BBVARequestListenerJSON createResponseListener(boolean callApi) {
        return new BBVARequestListenerJSON() {

            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    // The JSON object is parsed into PeriodicidadeValOutput before the summary is
                    // updated.
                    PeriodicidadeValOutput validationValues = AppUtils.parseJsonObject(response,
                            PeriodicidadeValOutput.class);
                    showPeriodicityResult(validationValues);
                    // valuesLoaded is set only after the summary and period fields are updated,
                    // and submitPeriod runs after that.
                    valuesLoaded = true;
                    if (callApi) {
                        submitPeriod();
                    }
                } else {
                    // A null response hides the overlay and shows the default message, leaving the
                    // period state unchanged.
                    hideProgressOverlay();
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onResponse(JSONArray response) {
                // Array responses are only logged; the summary and period state are not touched.
                AppLog.warning(screenTag,
                        "Unexpected response type: JSONArray");
            }
        };
    }

}
