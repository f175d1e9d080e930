/*
 * Extends the plain date callback with one that reports a selected date together with its
 * ScheduleType.
 */
package com.rensatec.mobile.pt.util;

import java.util.Calendar;

public interface DateScheduleListener extends DateListener{
    public void onScheduleSelected(Calendar date, ScheduleType type);
}
