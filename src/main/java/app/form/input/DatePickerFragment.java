/*
 * Shows a date picker for a MyDateText and writes the picked date back into it. The factory
 * methods fill the fields directly, not through arguments. onCreateDialog then opens either the
 * platform dialog or a month-and-year variant at the field's date, applying the optional min and
 * max limits. onDateSet formats the result, sets the field's text and date, and notifies an
 * optional listener.
 */
package app.form.input;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.DateListener;
import com.rensatec.mobile.pt.util.DateScheduleListener;
import com.rensatec.mobile.pt.util.DateUtils;
import com.rensatec.mobile.pt.util.ScheduleType;
import com.rensatec.mobile.pt.widget.components.MyDateText;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;

public class DatePickerFragment extends DialogFragment
		implements DatePickerDialog.OnDateSetListener {
	private MyDateText dateText;
	private Date minDate = null;
	private Date maxDate = null;
	private DatePickerDialog dialog = null;
	/**
	 * true selects the platform DatePickerDialog and false the month/year dialog; the flag also
	 * selects the date format used for the label.
	 */
	private boolean useNativeDialog = true;
	/**
	 * With showTodayLabel, picking exactly minDate shows a schedule label instead of the formatted
	 * date; isToday chooses the today label over the scheduled one.
	 */
	private boolean showTodayLabel = false;
	private boolean isToday = true;
	private DateListener dateListener;

	public DatePickerFragment() {
	}

	public static DatePickerFragment newInstance(MyDateText dateText, Date minDate, Date maxDate,
			boolean useOldPicker) {
		return newInstanceFull(dateText, minDate, maxDate, useOldPicker, false, false, null);
	}

	public static DatePickerFragment newInstanceWithListener(MyDateText dateText, Date minDate, Date maxDate, boolean useOldDatePicker, DateListener listener) {
		return newInstanceFull(dateText, minDate, maxDate, useOldDatePicker, false, false, listener);
	}

	public static DatePickerFragment newInstanceWithOptions(MyDateText dateText, Date minDate, Date maxDate,
			boolean useOldPicker, boolean showTodayLabel, boolean isToday) {
		return newInstanceFull(dateText, minDate, maxDate, useOldPicker, showTodayLabel, isToday, null);
	}

	/**
	 * The other factories delegate here, with no label and with or without a listener.
	 */
	public static DatePickerFragment newInstanceFull(MyDateText dateText, Date minDate, Date maxDate,
			boolean useOldPicker, boolean showTodayLabel, boolean isToday, DateListener listener) {

		DatePickerFragment fragment = new DatePickerFragment();
		fragment.dateText = dateText;
		fragment.maxDate = maxDate;
		fragment.minDate = minDate;
		fragment.useNativeDialog = useOldPicker;
		fragment.showTodayLabel = showTodayLabel;
		fragment.isToday = isToday;
		fragment.dateListener = listener;
		return fragment;
	}

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);
		// A picker the system rebuilds (after a rotation) has lost its date text and listener,
		// which no bundle can hold: it closes, and a tap on the field opens a new one.
		if (dateText == null) {
			setShowsDialog(false);
			dismiss();
		}
	}

	@Override
	public Dialog onCreateDialog( Bundle savedInstanceState ) {
		// Start from the date shown in the date text

		final Calendar c = Calendar.getInstance();
		// setTime overwrites the whole calendar, so the dialog opens on the date the field holds.
		c.setTimeInMillis(MyApp.getInstance().getCurrentTimeMillis());
		c.setTime(dateText.getDate());
		if (!useNativeDialog) {
			dialog = new MonthYearPickerDialog(getActivity(), this,
                    c.get(Calendar.YEAR),
					c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		} else {
			dialog = new DatePickerDialog(getActivity(), this, c.get(Calendar.YEAR),
					c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		}

		// A limit the picker rejects throws IllegalArgumentException; it is only logged, and the
		// dialog opens with whatever limits were already applied.
		try {
			if (minDate != null) {
				dialog.getDatePicker().setMinDate(minDate.getTime());
			}
			if (maxDate != null) {
				dialog.getDatePicker().setMaxDate(maxDate.getTime());
			}
		} catch (IllegalArgumentException e) {
			AppLog.error("DatePickerFragment", "Invalid date: " + e.getMessage());
		}
        // A second way of hiding the day column, through a private field of the picker; where that
        // field is absent the lookup throws, the exception is only logged and
        // MonthYearPickerDialog's own hiding still applies.
        if (!useNativeDialog) {
    		// Get the day spinner by reflection
            try {
                Field f = dialog.getDatePicker().getClass().getDeclaredField("mDaySpinner");
    
                // Hide the day picker
                f.setAccessible(true);
                ((View) f.get(dialog.getDatePicker())).setVisibility(View.GONE);
            } catch ( IllegalArgumentException e ) {
            	AppLog.debug("DatePickerFragment", e.getMessage());
            } catch ( IllegalAccessException e ) {
            	AppLog.debug("DatePickerFragment", e.getMessage());
            } catch ( NoSuchFieldException e ) {
            	AppLog.debug("DatePickerFragment", e.getMessage());
            }
        }

		return dialog;
	}

	@Override
	public void onDateSet( DatePicker view, int year, int month, int day ) {
		// Set the date in the MyDateText
		ScheduleType scheduleType = ScheduleType.SCHEDULE_TYPE_MONTHLY;
		final Calendar c = Calendar.getInstance();
		// Starting from now keeps the current time of day; only the day, month and year come from
		// the picker.
		c.setTimeInMillis(MyApp.getInstance().getCurrentTimeMillis());
		c.set(Calendar.DAY_OF_MONTH, day);
		c.set(Calendar.MONTH, month);
		c.set(Calendar.YEAR, year);

		String dateLabel;

		if (minDate != null) { // a selected min date may be shown with the today/scheduled label
			Calendar minCal = Calendar.getInstance();
			minCal.setTime(minDate);

			// Compared field by field, so the times of day in minDate and c do not matter: minDate
			// today at 09:00 and a pick of today match.
			if ((c.get(Calendar.DAY_OF_MONTH) == minCal.get(Calendar.DAY_OF_MONTH)) && 
					(c.get(Calendar.MONTH) == minCal.get(Calendar.MONTH)) && 
					(c.get(Calendar.YEAR) == minCal.get(Calendar.YEAR)) && showTodayLabel) {
			    if (isToday) {
					dateLabel = ScheduleType.SCHEDULE_TYPE_TODAY.getLabel(getActivity());
					scheduleType = ScheduleType.SCHEDULE_TYPE_TODAY;
			    } else {
                    dateLabel = ScheduleType.SCHEDULE_TYPE_SCHEDULED.getLabel(getActivity());
                    scheduleType = ScheduleType.SCHEDULE_TYPE_SCHEDULED;
			    }
			} else {
				// Any pick other than minDate is SCHEDULED and is shown as the formatted date.
				dateLabel = DateUtils.createDateFormat(useNativeDialog).format(c.getTime());
				scheduleType = ScheduleType.SCHEDULE_TYPE_SCHEDULED;
			}
		} else { // Only set the formatted date, no today/scheduled label
			dateLabel = DateUtils.createDateFormat(useNativeDialog).format(c.getTime());
			scheduleType = ScheduleType.SCHEDULE_TYPE_SCHEDULED;
		}

		dateText.setText(dateLabel);
		dateText.setDate(c.getTime());
		if (dateListener != null) {
			// A DateScheduleListener gets the calendar and the schedule type; a plain DateListener
			// gets only the calendar.
			if (dateListener instanceof DateScheduleListener) {
				((DateScheduleListener) dateListener).onScheduleSelected(c, scheduleType);
			} else {
                dateListener.onDateChanged(c);
			}
		}
	}
}
