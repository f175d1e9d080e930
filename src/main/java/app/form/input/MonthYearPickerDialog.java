/*
 * A platform date dialog for picking a month and a year. The constructor hides the day column,
 * which it finds by its system resource id. The title shows the selected date as year/month in the
 * app's chosen language, and it is rebuilt in the constructor, on each spinner change and on
 * updateDate.
 */
package app.form.input;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.DatePicker;

import com.rensatec.mobile.pt.util.AppLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.base.PrefsStore;

public class MonthYearPickerDialog extends DatePickerDialog {

	public MonthYearPickerDialog( Context context, OnDateSetListener callBack, int year, int monthOfYear,
			int dayOfMonth ) {
		super(context, callBack, year, monthOfYear, dayOfMonth);
		 SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM",  PrefsStore.getLanguage().getLocale());
		   Calendar c = Calendar.getInstance();
		   // A fresh calendar with the day, month and year overwritten, so only those three values
		   // shape the title.
		   c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		   c.set(Calendar.MONTH, monthOfYear);
		   c.set(Calendar.YEAR, year);
		   String formattedDate = formatter.format(c.getTime());
		this.setTitle(formattedDate);
		    
            try {

            	// getIdentifier returns 0 when the platform has no such id, and findViewById can
            	// return null; in either case all three columns stay visible and nothing fails.
            	int daySpinnerId = Resources.getSystem().getIdentifier("day", "id", "android");
                if (daySpinnerId != 0) {
                    View daySpinner = this.getDatePicker().findViewById(daySpinnerId);
                    if (daySpinner != null) {
                    	 daySpinner.setVisibility(View.GONE);
                    }
                }
             
        } catch (IllegalArgumentException e) {
			AppLog.debug("MyDatePickerDialog", e.getMessage());
		}
      

	}

	@Override
	public void onDateChanged( DatePicker view, int year, int month, int day ) {

		// The platform handling runs first, then the title is replaced with the year/month form.
		super.onDateChanged(view, year, month, day);
		 SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM",  PrefsStore.getLanguage().getLocale());
		   Calendar c = Calendar.getInstance();
		   c.set(Calendar.DAY_OF_MONTH, day);
		   c.set(Calendar.MONTH, month);
		   c.set(Calendar.YEAR, year);
		   String formattedDate = formatter.format(c.getTime());
		this.setTitle(formattedDate);

	}

	@Override
	public void updateDate( int year, int month, int day ) {

		// Programmatic date changes rebuild the title as well, so it matches the spinners.
		super.updateDate(year, month, day);
		 SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM",  PrefsStore.getLanguage().getLocale());
		   Calendar c = Calendar.getInstance();
		   c.set(Calendar.DAY_OF_MONTH, day);
		   c.set(Calendar.MONTH, month);
		   c.set(Calendar.YEAR, year);
		   String formattedDate = formatter.format(c.getTime());
		this.setTitle(formattedDate);
	}
}
