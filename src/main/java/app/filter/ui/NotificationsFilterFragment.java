/*
 * Lets the user filter notifications by alert type, chosen in a spinner, and by read state, chosen
 * with three toggles, and returns both with a filter object in a result Intent. onViewCreated
 * restores the transaction type, alert type and read state from saved state or arguments. It then
 * calls setupViews, which hides unused panels, fills the spinner and relabels the toggles, and
 * finally calls updateToggleButtons. The spinner listener writes alertType and the toggle
 * listeners write readState. The accept button runs applyDateFilter.
 */
package app.filter.ui;

import vop.model.VopVerificationData;

import app.ui.list.StringSpinnerAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.notifications.beans.NotificacoesInput.AlertType;
import com.rensatec.mobile.pt.notifications.beans.NotificacoesInput.State;
import com.rensatec.mobile.pt.util.TransactionType;
import com.rensatec.mobile.pt.widget.components.MyEditText;

import java.util.Arrays;
import java.util.List;

public class NotificationsFilterFragment extends BaseFilterFragment {



    /**
     * ALL means no alert-type restriction and maps to spinner position 0.
     */
    private AlertType alertType = AlertType.ALL;

    private State readState = State.ALL;

    /**
     * Filled in setupViews from AlertType.values(); a spinner position p above 0 maps to element p
     * - 1.
     */
    List<AlertType> alertTypes;

    public NotificationsFilterFragment() {
        super();
        setScreenTag(NotificationsFilterFragment.class.getSimpleName());
    }

    private void onSearchClick(View v) {
        applyDateFilter();
    }

    /**
     * A ToggleButton flips its own state before this listener runs; re-checking from readState in
     * updateToggleButtons keeps an already-checked toggle selected when it is clicked again.
     */
    private void onUnreadClicked(View v) {
        readState = State.UNREAD;
        updateToggleButtons();
    }

    private void onReadClicked(View v) {
        readState = State.READ;
        updateToggleButtons();
    }

    private void onAllClicked(View v) {
        readState = State.ALL;
        updateToggleButtons();
    }

    /**
     * Only a toggle that becomes checked changes readState, so the unchecks updateToggleButtons
     * makes on the other two toggles leave it alone.
     */
    private void onUnreadChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            readState = State.UNREAD;
        }
    }

    private void onReadChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            readState = State.READ;
        }
    }

    private void onAllChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            readState = State.ALL;
        }
    }

    public static NotificationsFilterFragment newInstance() {
        NotificationsFilterFragment f = new NotificationsFilterFragment();
        Bundle bundle = new Bundle();
        f.setArguments(bundle);
        return f;
    }

    private void updateToggleButtons() {
        ((ToggleButton) requireView().findViewById(R.id.creditButton)).setChecked(readState == State.UNREAD);
        ((ToggleButton) requireView().findViewById(R.id.debitButton)).setChecked(readState == State.READ);
        ((ToggleButton) requireView().findViewById(R.id.todosButton)).setChecked(readState == State.ALL);
    }

    /**
     * The alert type goes out under the EXTRA_TRANSACTION_TYPE key as an AlertType ordinal, and
     * the read state goes out as a State ordinal. The receiver must decode each one with its own
     * enum.
     */
    @Override
    public Intent buildResultIntent(VopVerificationData filter) {
        Intent in = new Intent();
        in.putExtra("com.rensatec.mobile.pt.intent.extra.EXTRA_FILTER", filter);
        in.putExtra("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE", alertType.ordinal());
        in.putExtra("com.rensatec.mobile.pt.intent.extra.EXTRA_NOTIFICATIONS_AND_ALERTS_STATE", readState.ordinal());
        return in;
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        requireView().findViewById(R.id.accept_button).setOnClickListener(this::onSearchClick);

        // Only the spinner and the read-state toggles stay in use; the query box, value panels and
        // value/type row are hidden.
        requireView().findViewById(R.id.queryEditText).setVisibility(View.GONE);
        requireView().findViewById(R.id.maxTransactionValuePanel).setVisibility(View.GONE);
        requireView().findViewById(R.id.valueInfoPanel).setVisibility(View.GONE);
        requireView().findViewById(R.id.rowValueAndTypeContainer).setVisibility(View.GONE);

        ((MyEditText) requireView().findViewById(R.id.queryEditText)).setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        Spinner periodSpinner = (Spinner) requireView().findViewById(R.id.sinceWhenSpinner);
        alertTypes = Arrays.asList(AlertType.values());
        // There is one slot more than there are alert types, because index 0 holds the all-types
        // label; four alert types give an array of five entries.
        String[] periods = new String[alertTypes.size() + 1];
        String allValue = getString(R.string.all_types);
        periods[0] = allValue;
        // The first entry stands for every alert type
        for (int i = 1; i < periods.length; i++) {
            periods[i] = alertTypes.get(i-1).getName(requireActivity());
        }
        StringSpinnerAdapter periodAdapter = new StringSpinnerAdapter(getActivity(),
                android.R.layout.simple_spinner_item, periods);
        periodSpinner.setSelection(0);
        periodSpinner.setAdapter(periodAdapter);
        // Restores the saved choice: an alertType at index 2 of values() selects position 3, and
        // ALL always selects position 0.
        periodSpinner.setSelection(alertType == AlertType.ALL ? 0 : alertTypes.indexOf(alertType) + 1);
        periodSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 selects every alert type.
                if(position > 0 && alertTypes != null) {
                    // Example: position 3 picks alertTypes.get(2).
                    alertType = alertTypes.get(position - 1);
                } else if (position == 0) {
                    alertType = AlertType.ALL;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        if (getView() != null) {
            ToggleButton unread = (ToggleButton) getView().findViewById(R.id.creditButton);
            ToggleButton read = (ToggleButton) getView().findViewById(R.id.debitButton);
            ToggleButton all = (ToggleButton) getView().findViewById(R.id.todosButton);
            // setTextOn and setTextOff repeat the label because a ToggleButton shows one of them
            // after each checked-state change.
            unread.setText(R.string.filter_not_read);
            unread.setTextOn(getString(R.string.filter_not_read));
            unread.setTextOff(getString(R.string.filter_not_read));
            read.setText(R.string.filter_read);
            read.setTextOn(getString(R.string.filter_read));
            read.setTextOff(getString(R.string.filter_read));
            all.setText(R.string.all);
            all.setTextOn(getString(R.string.all));
            all.setTextOff(getString(R.string.all));
            unread.setOnClickListener(this::onUnreadClicked);
            read.setOnClickListener(this::onReadClicked);
            all.setOnClickListener(this::onAllClicked);
            // These first checks follow transactionType, not readState; updateToggleButtons,
            // called after setupViews in onViewCreated, replaces them with the read-state checks.
            // The checked-change listeners are attached only afterwards, so these calls leave
            // readState unchanged.
            unread.setChecked(transactionType == TransactionType.CREDITO);
            read.setChecked(transactionType == TransactionType.DEBITO);
            all.setChecked(transactionType == TransactionType.TODOS);

            unread.setOnCheckedChangeListener(this::onUnreadChecked);
            read.setOnCheckedChangeListener(this::onReadChecked);
            all.setOnCheckedChangeListener(this::onAllChecked);
        }

    }

    /**
     * These keys are read back in onViewCreated, which prefers this bundle over the arguments.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        //Guardar estado del filtro
        outState.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_ALERT_TYPE", alertType.ordinal());
        outState.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_NOTIFICATIONS_AND_ALERTS_STATE", readState.ordinal());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        Bundle parameters = savedInstanceState;
        if (null == parameters) {
            parameters = getArguments();
        }

        if ((getActivity() != null) && (getView() != null)) {
            showProgressOverlay();

            transactionType = TransactionType.values()[parameters.getInt("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE", TransactionType.TODOS.ordinal())];
            // Defaults to the transactionType read on the line above, so the two lines must stay
            // in this order.
            originalTransactionType = TransactionType.values()[parameters.getInt("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE_ORIGINAL", transactionType.ordinal())];
            alertType = AlertType.values()[parameters.getInt("com.rensatec.mobile.pt.intent.extra.EXTRA_ALERT_TYPE", AlertType.ALL.ordinal())];
            readState = State.values()[parameters.getInt("com.rensatec.mobile.pt.intent.extra.EXTRA_NOTIFICATIONS_AND_ALERTS_STATE", State.ALL.ordinal())];

            // updateToggleButtons must come after setupViews so that it overrides the
            // transactionType-based checks made there.
            setupViews();
            updateToggleButtons();
            hideProgressOverlay();
        }
    }
}
