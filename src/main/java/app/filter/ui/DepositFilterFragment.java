/*
 * Filters a deposit's records by period using a four-entry spinner: all, last six months, last
 * year and a custom period. After the shared setup it hides the counterpart field, separators,
 * type label and second layout, and replaces the base spinner, accept and date-field listeners
 * with its own. applyDateFilter is overridden to map those four positions to dates before the
 * shared submitFilter validation. The deposit, name and deposit type travel from newInstance
 * arguments or saved state into fields, and from there into the result intent. Nothing here sets
 * the transaction types, so submitFilter's emptiness test sees two equal nulls.
 */
package app.filter.ui;

import vop.model.VopVerificationData;

import app.ui.list.StringSpinnerAdapter;

import app.form.input.DatePickerFragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.DateUtils;
import com.rensatec.mobile.pt.widget.components.MyDateText;
import com.rensatec.mobile.pt.widget.components.MyEditText;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public class DepositFilterFragment extends BaseFilterFragment {

    /**
     * Restored in onViewCreated and echoed back unchanged in the result intent, together with name
     * and depositType.
     */
    protected String deposit;
    protected String name;
    protected String depositType;

    /**
     * Assigns the inherited screenTag field directly, where the sibling fragments call
     * setScreenTag.
     */
    public DepositFilterFragment() {
        this.screenTag = DepositFilterFragment.class.getSimpleName();
    }

    /**
     * Private copy, because the base class's private handlers are not visible here.
     * applyDateFilter still dispatches to this class's override.
     */
    private void onSearchClick(final View view) {
        applyDateFilter();
    }

    /**
     * Always a 90-day window before selectedDate, ignoring the base transaction-filter switch.
     */
    private void onStartDatePick(final Calendar selectedDate, final View view) {
        final Calendar minDate = (Calendar) selectedDate.clone();
        minDate.add(Calendar.DAY_OF_MONTH, -90);

        final DatePickerFragment pickerFragment =
                DatePickerFragment.newInstance((MyDateText) view,
                        minDate.getTime(), selectedDate.getTime(), true);

        pickerFragment.show(requireActivity().getSupportFragmentManager(),
                "com.rensatec.mobile.pt.intent.extra.EXTRA_DATE_PICKER");
    }

    /**
     * Identical window to the start picker; both fields share the calendar captured in setupViews.
     */
    private void onEndDatePick(final Calendar selectedDate, final View view) {
        final Calendar minDate = (Calendar) selectedDate.clone();
        minDate.add(Calendar.DAY_OF_MONTH, -90);

        final DatePickerFragment pickerFragment =
                DatePickerFragment.newInstance((MyDateText) view,
                        minDate.getTime(), selectedDate.getTime(), true);

        pickerFragment.show(requireActivity().getSupportFragmentManager(),
                "com.rensatec.mobile.pt.intent.extra.EXTRA_DATE_PICKER");
    }

    /**
     * Arguments are read back in onViewCreated only when there is no saved state.
     */
    public static DepositFilterFragment newInstance(final String deposit,
                                                    final String name,
                                                    final String depositType) {

        final DepositFilterFragment fragment = new DepositFilterFragment();
        final Bundle args = new Bundle();
        args.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_DEPOSIT", deposit);
        args.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", name);
        args.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_DEPOSIT_TYPE", depositType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns the filter together with the deposit identifiers, so the caller can tell which
     * deposit the filter applies to.
     */
    @Override
    public Intent buildResultIntent(final VopVerificationData filter) {
        final Intent result = new Intent();

        result.putExtra("com.rensatec.mobile.pt.intent.extra.EXTRA_DEPOSIT", this.deposit);
        result.putExtra("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", this.name);
        result.putExtra("com.rensatec.mobile.pt.intent.extra.EXTRA_DEPOSIT_TYPE", this.depositType);
        result.putExtra("com.rensatec.mobile.pt.intent.extra.EXTRA_FILTER", filter);

        return result;
    }

    @Override
    protected void setupViews() {
        // The base call must come first: the accept listener, adapter, spinner listener and date
        // listeners set below overwrite the ones it installed.
        super.setupViews();

        requireView().findViewById(R.id.accept_button).setOnClickListener(view -> DepositFilterFragment.this.onSearchClick(view));

        // Hides the widgets this screen does not use; the surrounding layout comes from the shared
        // date panel.
        requireView().findViewById(R.id.counterpart_icon_field).setVisibility(View.GONE);
        requireView().findViewById(R.id.first_separator).setVisibility(View.GONE);
        requireView().findViewById(R.id.last_separator).setVisibility(View.GONE);
        requireView().findViewById(R.id.type_spinner_label).setVisibility(View.GONE);
        requireView().findViewById(R.id.second_layout).setVisibility(View.GONE);

        ((MyEditText) requireView().findViewById(R.id.counterpart_icon_field)).setInputType(
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        // Same spinner as the base, now with four entries and a new listener, so position 3 rather
        // than 7 reveals the date fields.
        final Spinner spinner = (Spinner) requireView().findViewById(R.id.spinner);

        // Positions 0 to 3 here must match the branches in applyDateFilter.
        final String[] items =
                new String[]{getString(com.rensatec.mobile.pt.R.string.filter_all),
                        getString(com.rensatec.mobile.pt.R.string.filter_last_six_months),
                        getString(com.rensatec.mobile.pt.R.string.filter_last_year),
                        getString(com.rensatec.mobile.pt.R.string.filter_date_period)};

        final StringSpinnerAdapter adapter =
                new StringSpinnerAdapter(getActivity(),
                        android.R.layout.simple_spinner_item, items);

        spinner.setSelection(0);
        spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(final AdapterView<?> arg0,
                                       final View arg1, final int position, final long arg3) {
                if (position == 3) {
                    requireView().findViewById(R.id.EndLayout).setVisibility(View.VISIBLE);
                } else {
                    requireView().findViewById(R.id.EndLayout).setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(final AdapterView<?> arg0) {
            }
        });

        // One calendar is captured by both date listeners, so each picker's maximum stays at the
        // day of setup.
        final Calendar calendar = Calendar.getInstance();

        calendar.setTimeInMillis(MyApp.getInstance().getCurrentTimeMillis());

        // Looked up by id rather than through the binding. The listener installed here sends
        // start-field taps to this class's 90-day picker.
        final MyDateText initialDateText =
                (MyDateText) requireView().findViewById(R.id.startDateText);
        final DateFormat dateFormat = DateUtils.createDefaultDateFormat();

        initialDateText.setText(dateFormat.format(calendar.getTime()));
        initialDateText.setDate(calendar.getTime());
        initialDateText.setInputType(InputType.TYPE_NULL);
        initialDateText.setFocusable(false);
        initialDateText.setOnClickListener(view -> onStartDatePick(calendar, view));

        final MyDateText finalDateText =
                (MyDateText) requireView().findViewById(R.id.endDateText);

        finalDateText.setText(dateFormat.format(calendar.getTime()));
        finalDateText.setDate(calendar.getTime());
        finalDateText.setInputType(InputType.TYPE_NULL);
        finalDateText.setFocusable(false);
        finalDateText.setOnClickListener(view -> onEndDatePick(calendar, view));
    }

    /**
     * Sets dates for the four positions and leaves none for position 0, which submitFilter then
     * rejects unless a text field is filled. Example for position 1 on 31 August: six months back
     * is clamped by Calendar to the last day of February. Only the custom period sets an updated
     * date.
     */
    @Override
    protected void applyDateFilter() {
        final VopVerificationData filter = new VopVerificationData();
        final MyDateText initialDateText =
                (MyDateText) requireView().findViewById(R.id.startDateText);
        final MyDateText finalDateText =
                (MyDateText) requireView().findViewById(R.id.endDateText);
        final Date initialDate = initialDateText.getDate();
        final Date finalDate = finalDateText.getDate();

        final Calendar calendar = Calendar.getInstance();

        calendar.setTimeInMillis(MyApp.getInstance().getCurrentTimeMillis());

        final Spinner spinner = (Spinner) requireView().findViewById(R.id.spinner);
        final int pos = spinner.getSelectedItemPosition();
        final Calendar tmpCalendar = (Calendar) calendar.clone();

        if (pos == 1) {
            calendar.add(Calendar.MONTH, -6);
            filter.setCreatedDate(calendar.getTime());
        } else if (pos == 2) {
            // Last year: same day and time one year back, set through the YEAR field of the clone.
            tmpCalendar.set(Calendar.YEAR, tmpCalendar.get(Calendar.YEAR) - 1);
            filter.setCreatedDate(tmpCalendar.getTime());
        } else if (pos == 3) {
            // Custom period taken from the two date fields as the user left them.
            filter.setCreatedDate(initialDate);
            filter.setUpdatedDate(finalDate);
        }

        submitFilter(filter);
    }

    /**
     * Saves the three strings; the base call adds the type ordinals only if they were set.
     */
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_DEPOSIT", this.deposit);
        outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", this.name);
        outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_DEPOSIT_TYPE", this.depositType);

        super.onSaveInstanceState(outState);
    }

    /**
     * Prefers saved state over the creation arguments, restores the three strings, and then builds
     * the views.
     */
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle inState = savedInstanceState;

        if (inState == null) {
            inState = getArguments();
        }

        if (getActivity() != null && getView() != null) {
            // The overlay covers restoring the fields and running setupViews, and is hidden once
            // both finish.
            showProgressOverlay();

            this.deposit = inState.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_DEPOSIT", "");
            this.name = inState.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", "");
            // No default is given here, unlike deposit and name, so a missing entry leaves
            // depositType null.
            this.depositType = inState.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_DEPOSIT_TYPE");

            setupViews();
            hideProgressOverlay();
        }
    }
}
