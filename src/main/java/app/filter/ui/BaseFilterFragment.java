/*
 * Builds the shared filter form: onCreateView inflates a date panel, and setupViews fills an
 * eight-entry period spinner and two read-only date fields that open a date picker. When the user
 * accepts, applyDateFilter turns the chosen period into created and updated dates on a
 * VopVerificationData. submitFilter then adds the name and two normalized text fields, validates
 * the result, and either passes it to the subclass's buildResultIntent and finishes the hosting
 * FilterActivity or shows the error messages. setupViews needs the inflated view and binding, so
 * subclasses call it from onViewCreated. transactionType and originalTransactionType are shared
 * with subclasses; while they are equal, a filter with no other field set is rejected.
 */
package app.filter.ui;

import app.databinding.DatePanelBinding;

import vop.model.VopVerificationData;

import app.ui.list.StringSpinnerAdapter;

import app.form.input.DatePickerFragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.databinding.DataBindingUtil;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.filters.ui.FilterActivity;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.DateUtils;
import com.rensatec.mobile.pt.util.TransactionType;
import com.rensatec.mobile.pt.widget.components.MyDateText;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.base.BaseFragment;

public abstract class BaseFilterFragment extends BaseFragment {

    protected String unusedValue;
    /**
     * Current transaction type; subclasses set it, and onSaveInstanceState stores its ordinal only
     * when it is non-null.
     */
    protected TransactionType transactionType;
    /**
     * Type the screen opened with; submitFilter treats a filter with no other field as empty only
     * while transactionType still equals this value (two nulls also count as equal).
     */
    protected TransactionType originalTransactionType;
    /**
     * Set in onCreateView; every method here that touches views reads through it, so none of them
     * may run before the view is inflated.
     */
    DatePanelBinding binding;
    /**
     * Computed in setupViews from the runtime class; it picks a 180-day picker window for the
     * transaction filter and 90 days for the others.
     */
    private boolean isTransactionFilter = false;

    private void onSearchClick(final View view) {
        applyDateFilter();
    }

    /**
     * Opens the picker on the tapped date field with dates from selectedDate minus 180 or 90 days
     * up to selectedDate itself. The clone keeps the calendar shared with the listener from
     * shifting on every tap. Example: a selectedDate of 1 June with the 90-day window gives a
     * minimum of 3 March.
     */
    private void onStartDatePick(final Calendar selectedDate, final View view) {
        final Calendar minDate = (Calendar) selectedDate.clone();
        if (isTransactionFilter) {
            minDate.add(Calendar.DAY_OF_MONTH, -180);
        } else {
            minDate.add(Calendar.DAY_OF_MONTH, -90);
        }

        final DatePickerFragment pickerFragment =
                DatePickerFragment.newInstance((MyDateText) view,
                        minDate.getTime(), selectedDate.getTime(), true);

        pickerFragment.show(requireActivity().getSupportFragmentManager(),
                "com.rensatec.mobile.pt.intent.extra.EXTRA_DATE_PICKER");
    }

    /**
     * Same window and tag as the start picker, so both date fields are limited to the same range
     * ending at the day setupViews captured.
     */
    private void onEndDatePick(final Calendar selectedDate, final View view) {
        final Calendar minDate = (Calendar) selectedDate.clone();
        if (isTransactionFilter) {
            minDate.add(Calendar.DAY_OF_MONTH, -180);
        } else {
            minDate.add(Calendar.DAY_OF_MONTH, -90);
        }

        final DatePickerFragment pickerFragment =
                DatePickerFragment.newInstance((MyDateText) view,
                        minDate.getTime(), selectedDate.getTime(), true);

        pickerFragment.show(requireActivity().getSupportFragmentManager(),
                "com.rensatec.mobile.pt.intent.extra.EXTRA_DATE_PICKER");
    }

    /**
     * Adjusts layout for tablet or phone, wires the accept button and spinner, and initialises
     * both date fields to the current day. Subclasses call this first and may then replace the
     * listeners and adapter set here.
     */
    protected void setupViews() {
        final LinearLayout keyboardLayout = binding.firstLayout;
        isTransactionFilter = this instanceof TransactionTypeFilterFragment;
        if (MyApp.getInstance().isTablet()) {
            // The layout params must be cast to the parent's own type; any other parent type
            // leaves the layout untouched.
            if (keyboardLayout.getParent() != null) {
                if (keyboardLayout.getParent() instanceof LinearLayout) {
                    final LinearLayout.LayoutParams lParams =
                            (LinearLayout.LayoutParams) keyboardLayout.getLayoutParams();
                    //noinspection ResourceType
                    lParams.gravity = Gravity.CENTER_VERTICAL;
                    keyboardLayout.setLayoutParams(lParams);
                    // Only the LinearLayout branch also centres the layout's children; the
                    // FrameLayout branch changes just its own placement.
                    keyboardLayout.setGravity(Gravity.CENTER_VERTICAL);
                } else if (keyboardLayout.getParent() instanceof FrameLayout) {
                    final FrameLayout.LayoutParams lParams =
                            (FrameLayout.LayoutParams) keyboardLayout.getLayoutParams();
                    //noinspection ResourceType
                    lParams.gravity = Gravity.CENTER_VERTICAL;
                    keyboardLayout.setLayoutParams(lParams);
                }
            }
        } else {
            // Phones get a white background on the second layout instead of the tablet centring.
            binding.secondLayout.setBackgroundColor(this.getResources().getColor(R.color.white, null));
        }
        // Accept runs applyDateFilter; subclasses that override it get their own version through
        // virtual dispatch.
        requireView().findViewById(R.id.accept_button).setOnClickListener(view -> BaseFilterFragment.this.onSearchClick(view));

        binding.nameField.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        final Spinner spinner = binding.spinner;
        // The order here fixes the positions applyDateFilter expects: 0 all, 1 today, 2 yesterday,
        // 3 last week, 4 last two weeks, 5 last month, 6 last two months, 7 custom period.
        final String[] items =
                new String[]{getString(com.rensatec.mobile.pt.R.string.filter_all),
                        getString(com.rensatec.mobile.pt.R.string.filter_today),
                        getString(com.rensatec.mobile.pt.R.string.filter_yesterday),
                        getString(com.rensatec.mobile.pt.R.string.filter_last_week),
                        getString(com.rensatec.mobile.pt.R.string.filter_last_two_weeks),
                        getString(com.rensatec.mobile.pt.R.string.filter_last_month),
                        getString(com.rensatec.mobile.pt.R.string.filter_last_two_months),
                        getString(com.rensatec.mobile.pt.R.string.filter_date_period)};

        final StringSpinnerAdapter adapter =
                new StringSpinnerAdapter(getActivity(),
                        android.R.layout.simple_spinner_item, items);

        spinner.setSelection(0);
        spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(final AdapterView<?> adapterView,
                                       final View view, final int position, final long id) {
                // Only the custom period (position 7) shows the end layout holding the two date
                // fields.
                if (position == 7) {
                    binding.endLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.endLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(final AdapterView<?> adapterView) {
            }
        });

        final Calendar calendar = Calendar.getInstance();

        // Time comes from MyApp rather than the system clock, and applyDateFilter uses the same
        // source, so both agree on "today".
        calendar.setTimeInMillis(MyApp.getInstance().getCurrentTimeMillis());

        final MyDateText initialDateText = binding.endDateText;
        final DateFormat dateFormat = DateUtils.createDefaultDateFormat();

        // Text and date are set separately because applyDateFilter reads getDate, not the
        // displayed text.
        initialDateText.setText(dateFormat.format(calendar.getTime()));
        initialDateText.setDate(calendar.getTime());
        // No input type and no focus, so no keyboard appears and a tap only opens the picker.
        initialDateText.setInputType(InputType.TYPE_NULL);
        initialDateText.setFocusable(false);
        // Both listeners capture this same calendar, so each picker's latest selectable date stays
        // at the day the view was set up.
        initialDateText.setOnClickListener(view -> onStartDatePick(calendar, view));

        final MyDateText finalDateText = binding.startDateText;

        finalDateText.setText(dateFormat.format(calendar.getTime()));
        finalDateText.setDate(calendar.getTime());
        finalDateText.setInputType(InputType.TYPE_NULL);
        finalDateText.setFocusable(false);
        finalDateText.setOnClickListener(view -> onEndDatePick(calendar, view));
    }


    /**
     * Inflates without attaching to the container and keeps the binding for setupViews,
     * applyDateFilter and submitFilter.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.date_pattern, container, false);
        return binding.getRoot();
    }

    /**
     * Called by submitFilter only after validation passes; the returned intent goes straight to
     * FilterActivity.finishWithResult.
     */
    public abstract Intent buildResultIntent(final VopVerificationData filter);

    /**
     * Maps the spinner position to dates on a new filter, then hands it to submitFilter. Positions
     * 5 and 6 change calendar itself and take whole calendar months. Example for position 5 on 15
     * March: calendar becomes 15 February, then 1 February as the created date; the end is 1 March
     * minus one day, which is the last day of February.
     */
    protected void applyDateFilter() {
        final VopVerificationData filter = new VopVerificationData();
        final Date initialDate = binding.endDateText.getDate();
        final Date finalDate = binding.startDateText.getDate();

        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(MyApp.getInstance().getCurrentTimeMillis());

        final Spinner spinner = binding.spinner;
        final int pos = spinner.getSelectedItemPosition();
        // The clone keeps calendar at "now", so positions 3 and 4 can use it unchanged as the
        // updated date.
        final Calendar tmpCalendar = (Calendar) calendar.clone();

        // Positions 0 and 1 both filter from the start of today
        if ((pos != 1) && (pos != 0)) {
            // Yesterday: start of the previous day, with no upper bound set.
            if (pos == 2) {
                tmpCalendar.add(Calendar.DAY_OF_MONTH, -1);

                tmpCalendar.set(Calendar.HOUR_OF_DAY, 0);
                tmpCalendar.set(Calendar.MINUTE, 0);
                tmpCalendar.set(Calendar.SECOND, 0);

                filter.setCreatedDate(tmpCalendar.getTime());
            } else if (pos == 3) {
                // Last week: seven days back to now, keeping the current time of day on both ends.
                tmpCalendar.add(Calendar.DAY_OF_MONTH, -7);

                filter.setCreatedDate(tmpCalendar.getTime());
                filter.setUpdatedDate(calendar.getTime());
            } else if (pos == 4) {
                // Last two weeks: fifteen days back to now.
                filter.setUpdatedDate(calendar.getTime());

                tmpCalendar.add(Calendar.DAY_OF_MONTH, -15);

                filter.setCreatedDate(tmpCalendar.getTime());
            } else if (pos == 5) {
                calendar.add(Calendar.MONTH, -1);
                calendar.set(Calendar.DAY_OF_MONTH, 1);

                filter.setCreatedDate(calendar.getTime());

                final Calendar endCalendar = (Calendar) calendar.clone();
                endCalendar.add(Calendar.MONTH, 1);
                endCalendar.add(Calendar.DAY_OF_MONTH, -1);

                filter.setUpdatedDate(endCalendar.getTime());
            } else if (pos == 6) {
                // Example for position 6 on 15 March: created date 1 January; the end is 1 March
                // minus one day, the last day of February.
                calendar.add(Calendar.MONTH, -2);
                calendar.set(Calendar.DAY_OF_MONTH, 1);

                filter.setCreatedDate(calendar.getTime());

                final Calendar endCalendar = (Calendar) calendar.clone();
                endCalendar.add(Calendar.MONTH, 2);
                endCalendar.add(Calendar.DAY_OF_MONTH, -1);

                filter.setUpdatedDate(endCalendar.getTime());
            } else if (pos == 7) {
                // Custom period: dates come straight from the two fields. They may still hold the
                // current day set in setupViews.
                filter.setCreatedDate(initialDate);
                filter.setUpdatedDate(finalDate);
            }
        } else {
            // Midnight today with no updated date, so the range is open-ended.
            tmpCalendar.set(Calendar.HOUR_OF_DAY, 0);
            tmpCalendar.set(Calendar.MINUTE, 0);
            tmpCalendar.set(Calendar.SECOND, 0);

            filter.setCreatedDate(tmpCalendar.getTime());
        }
        submitFilter(filter);
    }


    /**
     * Shared final step for every subclass's applyDateFilter: adds the text fields, validates,
     * then either returns a result or shows all errors at once.
     */
    protected void submitFilter(final VopVerificationData filter) {
        final String name =
                binding.nameField.getText().toString();

        // The document field is normalized by AppUtils.normalizeDecimal and stored as the IBAN;
        // the surname field below is stored as the BIC.
        final String iban =
                AppUtils.normalizeDecimal(binding.documentField.getText().toString());

        final String bic =
                AppUtils.normalizeDecimal(binding.surnameField.getText().toString());

        // Whitespace-only input leaves the property null, so null means "not entered"; non-blank
        // input is stored untrimmed.
        if (name.trim().length() > 0) {
            filter.setAccountName(name);
        }

        if (iban.trim().length() > 0) {
            filter.setIban(iban);
        }

        if (bic.trim().length() > 0) {
            filter.setBic(bic);
        }

        final List<String> messages = new ArrayList<>();

        // Changing only the transaction type counts as a filter, because the type comparison is
        // part of the emptiness test.
        if ((filter.getBic() == null) && (filter.getIban() == null) &&
                (filter.getCreatedDate() == null)
                && (filter.getUpdatedDate() == null) && (filter.getAccountName() == null) &&
                (this.transactionType == this.originalTransactionType)) {
            messages.add(getString(R.string.error_no_fill_filter_required));
        } else if ((filter.getBic() != null) && (filter.getIban() != null)) {
            if (Double.parseDouble(filter.getBic()) < Double.parseDouble(filter.getIban())) {
                messages.add(getString(R.string.error_num1_greater_num2));
            }
        }
        // Checked on its own, after the checks above. Equal dates pass because before is strict.
        if ((filter.getCreatedDate() != null) &&
                (filter.getUpdatedDate() != null)) {

            if (filter.getUpdatedDate().before(filter.getCreatedDate())) {
                messages.add(getString(R.string.error_end_startdate));
            }
        }

        if (messages.isEmpty()) {
            // The host activity must be a FilterActivity for the cast on the next line.
            final Intent responseIntent = buildResultIntent(filter);

            ((FilterActivity) requireActivity()).finishWithResult(responseIntent);
        } else {
            AppUtils.showMessages(getActivity(), messages);
        }
    }


    /**
     * Saves the type ordinals only when they are set. Subclasses read them back as indexes into
     * TransactionType.values().
     */
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        if (this.transactionType != null) {
            outState.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE", this.transactionType.ordinal());
        }

        if (this.originalTransactionType != null) {
            outState.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE_ORIGINAL",
                    this.originalTransactionType.ordinal());
        }

        super.onSaveInstanceState(outState);
    }

    /**
     * Does nothing beyond the base call; each subclass restores its own state and calls setupViews
     * here.
     */
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
