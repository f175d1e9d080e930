/*
 * Reuses the fund subscription screen to show an existing recurring transfer with its values
 * prefilled from fundDetail. newInstance3 keeps the arguments also as extras and sets fieldsActive
 * to false before returning the fragment. Once the parent has loaded the transaction info, the
 * source, destination and periodic switch are locked, the destination fund and schedule options
 * are selected by matching codes, and the end date or remaining count and the amount are filled
 * in. setupEndDate adds the stored end date to the parent's end date field when the schedule has
 * both a start and an end date.
 */
package app.fund.ui;

import app.ui.list.FundSpinnerAdapter;
import app.ui.list.LabelSpinnerAdapter;
import app.ui.list.PeriodicitySpinnerAdapter;

import android.os.Bundle;
import android.widget.Spinner;
import android.widget.Switch;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.DateUtils;
import com.rensatec.mobile.pt.util.TransferPeriodicity;
import com.rensatec.mobile.pt.widget.components.AmountEditText;
import com.rensatec.mobile.pt.widget.components.MySpinner;

import java.util.Date;

public class RecurringTransferFragment extends FundSubscriptionFragment2 {

    public static RecurringTransferFragment newInstance3(Bundle arguments) {
        RecurringTransferFragment fragment = new RecurringTransferFragment();
        fragment.setArguments(arguments);
        fragment.extras = arguments;
        fragment.fieldsActive = false;
        return fragment;
    }

    @Override
    protected void onTransactionInfoLoaded() {
        // The parent's handling runs first; everything below then adjusts the views it left.
        super.onTransactionInfoLoaded();

        Spinner transferSourceSpinner = (Spinner) requireView().findViewById(R.id.transferSourceSpinner);
        transferSourceSpinner.setEnabled(false);

        Spinner fundDestinationSpinner = (Spinner) requireView().findViewById(R.id.fundDestinationSpinner);
        fundDestinationSpinner.setEnabled(false);
        FundSpinnerAdapter fundDestinationAdapter = (FundSpinnerAdapter) fundDestinationSpinner.getAdapter();

        // Selects the first fund whose number equals the transfer's fund account, ignoring case;
        // with no match the selection is left as it was.
        for (int i = 0; i < fundDestinationAdapter.getCount(); i++) {
            if (fundDetail.getContaFundo().equalsIgnoreCase(
                    fundDestinationAdapter.getItem(i).getNumeroFundo())) {
                fundDestinationSpinner.setSelection(i);
                break;
            }
        }

        Switch switchPeriodic = (Switch) requireView().findViewById(R.id.switchPeriodicity);
        // Checked only when the periodic code is SE, ignoring case.
        switchPeriodic.setChecked(fundDetail.getPeriodico().getCodigo().equalsIgnoreCase("SE"));
        switchPeriodic.setEnabled(false);

        // Schedule fields are filled only when a periodicity with a start date exists.
        if ((fundDetail.getPeriodicidade() != null) && (fundDetail.getPeriodicidade().getDataInicial() != null)) {
            MySpinner scheduleType = (MySpinner) requireView().findViewById(R.id.spinnerDaysOfWeek);
            LabelSpinnerAdapter schedulePeriodicityAdapter = (LabelSpinnerAdapter) scheduleType.getAdapter();

            for (int i = 0; i < schedulePeriodicityAdapter.getCount(); i++) {
                // The day option is matched on its secondary code against the periodicity type,
                // ignoring case.
                if (fundDetail.getPeriodicidade().getPeriodicidadeTipo().equalsIgnoreCase(schedulePeriodicityAdapter.getItem(i).getSecondaryCode())) {
                    scheduleType.setSelection(i);
                    break;
                }
            }

            PeriodicitySpinnerAdapter scheduleTypeAdapter = (PeriodicitySpinnerAdapter) periodicitySpinner.getAdapter();
            // An end date picks the until-date option and shows that date; without one, the count
            // option is picked instead.
            if (fundDetail.getPeriodicidade().getDataFinal() != null) {
                for (int i = 0; i < scheduleTypeAdapter.getCount(); i++) {
                    if (scheduleTypeAdapter.getItem(i) == TransferPeriodicity.TRANSFER_PERMANENT_PERIODICITY_DATE) {
                        periodicitySpinner.setSelection(i);
                        break;
                    }
                }

                Date dateChosen = DateUtils.toDate(fundDetail.getPeriodicidade().getDataFinal());
                endDate.setDate(dateChosen);
            } else {
                for (int i = 0; i < scheduleTypeAdapter.getCount(); i++) {
                    if (scheduleTypeAdapter.getItem(i) == TransferPeriodicity.TRANSFER_PERMANENT_PERIODICITY_NUMBER) {
                        periodicitySpinner.setSelection(i);
                        break;
                    }
                }

                // Prefers the remaining count over the total; for example, remaining null and
                // total 12 shows 12, while remaining 5 shows 5.
                int permanentPeriodicity = (fundDetail.getPeriodicidade().getNumeroPeriodicidadesEmFalta() != null ?
                        fundDetail.getPeriodicidade().getNumeroPeriodicidadesEmFalta() :
                        fundDetail.getPeriodicidade().getNumeroPeriodicidades());
                numberInput.setText(String.valueOf(permanentPeriodicity));
            }
        }

        AmountEditText transferAmount = (AmountEditText) requireView().findViewById(R.id.amountEditText);
        if (fundDetail.getValor() != null) {
            // A null amount leaves the field text null, while the currency symbol is still set.
            transferAmount.setText(fundDetail.getValor().getAmount() != null ? AppUtils.formatCurrency(fundDetail.getValor().getAmount()) : null);
            transferAmount.setSymbol(fundDetail.getValor().getCurrencyCode());
        }
    }

    @Override
    protected void setupEndDate() {
        super.setupEndDate();
        // Needs both start and end dates; the date is also written as text in slash format, which
        // onTransactionInfoLoaded does not do.
        if (fundDetail.getPeriodicidade() != null) {
            if ((fundDetail.getPeriodicidade().getDataInicial() != null) && (fundDetail.getPeriodicidade().getDataFinal() != null)) {
                Date dateChosen = DateUtils.toDate(fundDetail.getPeriodicidade().getDataFinal());
                endDate.setDate(dateChosen);
                endDate.setText(DateUtils.formatSlashDate(endDate.getDate()));
            }
        }
    }
}
