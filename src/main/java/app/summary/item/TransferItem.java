/*
 * Transfer row that shows the beneficiary as title, the execution time as subtitle and the amount
 * with its currency. Its note names the schedule type or marks the transfer as immediate.
 * Immediate transfers ignore taps; others open the transfer screen through an intent.
 */
package app.summary.item;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.transferencias.beans.DetalheTransferOutput;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.DateUtils;
import com.rensatec.mobile.pt.util.ScheduleType;

import app.navigation.IntentFactory;

/**
 * Extends DetailItem and implement his behaviour on his implemented abstract methods.
 */

public class TransferItem extends DetailItem {

    private String dateText;
    protected String scheduleText;
    private DetalheTransferOutput transfer;
    /**
     * Set from the transfer type; it chooses the note label and blocks the tap action.
     */
    boolean immediate= false;

    public TransferItem(DetalheTransferOutput transfer, Fragment fragment, int margin) {
        super(margin);
        this.transfer = transfer;
        this.title = this.transfer.getNomeBeneficiario();
        // dateText stays null when the execution date is missing or empty, so the subtitle shows
        // blank but stays visible.
        if (this.transfer.getDataExecucao() != null && !this.transfer.getDataExecucao().isEmpty())
            dateText = DateUtils.formatTime(this.transfer.getDataExecucao());
        // Without an amount object, value stays null and the value view shows empty text.
        if (this.transfer.getValor() != null)
            this.value = AppUtils.formatAmountWithUnit(this.transfer.getValor().getAmount(), this.transfer.getValor().getCurrencyCode());

        // Immediate only when the transfer type equals "IP"; a null type counts as not immediate.
        immediate= (transfer.getTipoTransfer()!=null && transfer.getTipoTransfer().equals("IP"))? true: false;

        // Without a period the scheduled label is used; otherwise the label comes from the
        // period's type code.
        if (transfer.getPeriodo() != null)
            this.scheduleText = ScheduleType.fromAnyCode(transfer.getPeriodo().getPeriodicidadeTipo()).getShortLabel(fragment.getContext());
        else
            this.scheduleText = ScheduleType.SCHEDULE_TYPE_SCHEDULED.getShortLabel(fragment.getContext());

        this.textColor = fragment.getResources().getColor(R.color.normalText);

    }

    @Override
    public ItemType getType() {
        return ItemType.AGGREGATED_INFO_CHILD_ENHANCED;
    }

    @Override
    public void bindView(ItemViewHolder holder, View v, ViewGroup parent, BaseAdapter adapter, Fragment fragment) {
        super.bindView(holder, v, parent, adapter, fragment);

        // Shows the subtitle again after DetailItem.bindView hid it.
        holder.subtitle.setVisibility(View.VISIBLE);
        holder.subtitle.setText(dateText);

        // Made visible here even though DetailItem hid it for the empty note; the immediate label
        // takes precedence over the schedule label.
        holder.note.setVisibility(View.VISIBLE);
        if (scheduleText != null) {
            holder.note.setText(immediate? "Imediata":scheduleText);
        }
    }

    @Override
    public void performAction(Activity activity) {
        // Immediate transfers do nothing when tapped.
        if (!immediate)
            activity.startActivity(IntentFactory.createTransferIntent(activity, transfer));
    }
}
