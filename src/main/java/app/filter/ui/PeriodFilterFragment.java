/*
 * Lets the user choose a date range for a contract's listing and submits it as a filter; the range
 * is either a preset period from a spinner or a custom start and end date. onViewCreated loads the
 * contract, holder name, creation-date string and transaction type from saved state or arguments.
 * setupViews then hides unused panels, fills the spinner and sets both date fields to the current
 * app time. The accept button calls applyDateFilter, which turns the spinner position into dates
 * on a new filter and hands it to submitFilter. setupViews and applyDateFilter share the spinner
 * positions, so the two must stay in step.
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
import com.rensatec.mobile.pt.util.TransactionType;
import com.rensatec.mobile.pt.widget.components.MyDateText;
import com.rensatec.mobile.pt.widget.components.MyEditText;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public class PeriodFilterFragment extends BaseFilterFragment {



    /**
     * Sent back under EXTRA_CONTRACT and loaded with an empty-string default.
     */
    protected String contractNumber;

    protected String holderName;

    public PeriodFilterFragment() {
        super();
        setScreenTag(PeriodFilterFragment.class.getSimpleName());
    }

    private void onSearchClick(View v) {
        applyDateFilter();
    }


    /**
     * The picker allows dates from 90 days before limit up to limit itself. With limit on day 100
     * of a year, the earliest allowed day is day 10. Cloning leaves the captured limit unchanged
     * for later clicks.
     */
    private void onStartDatePick(final Calendar limit, final View v) {
        final Calendar minus90 = (Calendar) limit.clone();
        minus90.add(Calendar.DAY_OF_MONTH, -90);
        DatePickerFragment.newInstance(
                (MyDateText) v,
                minus90.getTime(),
                limit.getTime(),
                true
        ).show(
                requireActivity().getSupportFragmentManager(), "com.rensatec.mobile.pt.intent.extra.EXTRA_DATE_PICKER");
    }

    /**
     * Offers the same 90-day range as the start picker.
     */
    private void onEndDatePick(final Calendar limit, final View v) {
        final Calendar minus90 = (Calendar) limit.clone();
        minus90.add(Calendar.DAY_OF_MONTH, -90);
        DatePickerFragment.newInstance(
                (MyDateText) v,
                minus90.getTime(),
                limit.getTime(),
                true
        ).show(
                requireActivity().getSupportFragmentManager(), "com.rensatec.mobile.pt.intent.extra.EXTRA_DATE_PICKER");
    }

    /**
     * createdOn is a date string. It is later parsed with DateUtils.parseCalendar and used as the
     * lower bound for the month-based periods.
     */
    public static PeriodFilterFragment newInstance(String contract,String name,String createdOn) {
        PeriodFilterFragment f = new PeriodFilterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_CONTRACT", contract);
        bundle.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME",name);
        bundle.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_CALENDAR_CREATED_ON", createdOn);

        f.setArguments(bundle);
        return f;
    }

    /**
     * The transaction type goes out as a TransactionType ordinal, and the chosen dates travel
     * inside the filter.
     */
    @Override
    public Intent buildResultIntent(VopVerificationData filter) {
        Intent in = new Intent();
        in.putExtra("com.rensatec.mobile.pt.intent.extra.EXTRA_CONTRACT", contractNumber);
        in.putExtra("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", holderName);
        in.putExtra("com.rensatec.mobile.pt.intent.extra.EXTRA_FILTER", filter);
        in.putExtra("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE", transactionType.ordinal());
        return in;
    }


    @Override
    protected void setupViews() {
        super.setupViews();

        // The null check makes a call made before the view exists do nothing instead of throwing.
        if (getView() != null) {
            getView().findViewById(R.id.accept_button).setOnClickListener(this::onSearchClick);

            getView().findViewById(R.id.queryEditText).setVisibility(View.GONE);
            getView().findViewById(R.id.maxTransactionValuePanel).setVisibility(View.GONE);
            getView().findViewById(R.id.valueInfoPanel).setVisibility(View.GONE);
            getView().findViewById(R.id.second_layout).setVisibility(View.GONE);
            getView().findViewById(R.id.rowValueAndTypeContainer).setVisibility(View.GONE);

            ((MyEditText) getView().findViewById(R.id.queryEditText)).setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

            Spinner periodSpinner = (Spinner) getView().findViewById(R.id.sinceWhenSpinner);
            // The array order fixes the positions applyDateFilter switches on: 0 is today, 1 to 4
            // are the one-, three-, six- and twelve-month periods, and 5 is the custom period.
            String[] periods = {getString(com.rensatec.mobile.pt.R.string.today), getString(R.string.last_month), getString(R.string.last_3_month), getString(R.string.last_6_month),
                    getString(R.string.last_12_month), getString(R.string.custom_period)};
            StringSpinnerAdapter periodAdapter = new StringSpinnerAdapter(getActivity(),
                    android.R.layout.simple_spinner_item, periods);
            periodSpinner.setSelection(0);
            periodSpinner.setAdapter(periodAdapter);
            periodSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position,
                        long id) {
                    // Position 5 is the only one that shows view_7f0901bb; every other position
                    // hides it.
                    if (position == 5) {
                        requireView().findViewById(R.id.view_7f0901bb).setVisibility(View.VISIBLE);
                    } else {
                        requireView().findViewById(R.id.view_7f0901bb).setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // The time comes from MyApp.getInstance().getCurrentTimeMillis(), and both date fields
            // start on that same date.
            final Calendar limit = Calendar.getInstance();
            limit.setTimeInMillis(MyApp.getInstance().getCurrentTimeMillis());
            final MyDateText startDate = (MyDateText) getView().findViewById(R.id.view_7f0901bd);
            final DateFormat dateFormatter = DateUtils.createDefaultDateFormat();
            startDate.setText(dateFormatter.format(limit.getTime()));
            startDate.setDate(limit.getTime());
            // TYPE_NULL plus no focus keeps the keyboard closed, so the date is set only through
            // the picker opened on click.
            startDate.setInputType(InputType.TYPE_NULL);
            startDate.setFocusable(false);
            startDate.setOnClickListener(v -> onStartDatePick(limit, v));

            final MyDateText endDate = (MyDateText) getView().findViewById(R.id.view_7f0901bc);
            endDate.setText(dateFormatter.format(limit.getTime()));
            endDate.setDate(limit.getTime());
            endDate.setInputType(InputType.TYPE_NULL);
            endDate.setFocusable(false);
            endDate.setOnClickListener(v -> onEndDatePick(limit, v));

        }
    }



    @Override
    protected void applyDateFilter() {
        // A fresh filter is built on each call.
        VopVerificationData filter = new VopVerificationData();

        Date startDate = ((MyDateText) requireView().findViewById(R.id.view_7f0901bd)).getDate();
        Date endDate = ((MyDateText) requireView().findViewById(R.id.view_7f0901bc)).getDate();

        // Preset periods count back from the moment of the tap, not from when the views were set
        // up.
        final Calendar limit = Calendar.getInstance();
        limit.setTimeInMillis(MyApp.getInstance().getCurrentTimeMillis());

        Spinner periodSpinner = (Spinner) requireView().findViewById(R.id.sinceWhenSpinner);

        Calendar tmp = (Calendar) limit.clone();
        // Parsed from the unusedValue string loaded in onViewCreated; every month-based case
        // compares its start against it.
        Calendar skipDate = DateUtils.parseCalendar(unusedValue);

        // Month-based periods never start before the creation date
        switch (periodSpinner.getSelectedItemPosition()) {
            // Today adds no date to the filter.
            case 0:
                break;
            case 1:
                // The month is changed on a clone, so limit keeps the current time for the other
                // cases.
                tmp.add(Calendar.MONTH, -1);
                if (tmp.getTime().compareTo(skipDate.getTime()) < 0) {
                    filter.setCreatedDate(skipDate.getTime());
                } else {
                    filter.setCreatedDate(tmp.getTime());
                }
                break;
            case 2:
                // For a contract created two months ago, going back three months lands before
                // skipDate, so skipDate is used instead.
                tmp.add(Calendar.MONTH, -3);
                if (tmp.getTime().compareTo(skipDate.getTime()) < 0) {
                    filter.setCreatedDate(skipDate.getTime());
                } else {
                    filter.setCreatedDate(tmp.getTime());
                }
                break;
            case 3:
                tmp.add(Calendar.MONTH, -6);
                if (tmp.getTime().compareTo(skipDate.getTime()) < 0) {
                    filter.setCreatedDate(skipDate.getTime());
                } else {
                    filter.setCreatedDate(tmp.getTime());
                }
                break;
            case 4:
                // With a contract created more than twelve months ago, tmp is later than skipDate
                // and becomes the start date.
                tmp.add(Calendar.MONTH, -12);
                if (tmp.getTime().compareTo(skipDate.getTime()) < 0) {
                    filter.setCreatedDate(skipDate.getTime());
                } else {
                    filter.setCreatedDate(tmp.getTime());
                }
                break;
            // The custom period uses both picked dates as they are, without the skipDate bound,
            // and is the only case that sets an updated date.
            case 5:
                filter.setCreatedDate(startDate);
                filter.setUpdatedDate(endDate);
                break;
        }


        // Every spinner position reaches this call, including position 0 with a date-free filter.
        submitFilter(filter);
    }


    /**
     * unusedValue is saved as well, so the skipDate bound survives recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        //Guardar estado del filtro
       outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_CONTRACT", contractNumber);
        outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", holderName);
        outState.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_CALENDAR_CREATED_ON", unusedValue);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // A bundle saved before recreation wins over the arguments; both use the same string keys.
        Bundle parameters = savedInstanceState;
        if (null == parameters) {
            parameters = getArguments();
        }

        if ((getActivity() != null) && (getView() != null)) {
            showProgressOverlay();

            contractNumber = parameters.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_CONTRACT", "");
            holderName = parameters.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", "");
            unusedValue = parameters.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_CALENDAR_CREATED_ON", "");
            transactionType = TransactionType.values()[parameters.getInt("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE", TransactionType.TODOS.ordinal())];

            setupViews();
            hideProgressOverlay();
        }
    }
}
