/*
 * Callback that receives a chosen date as a Calendar.
 */
package com.rensatec.mobile.pt.util;

import java.util.Calendar;

public interface DateListener {

    public void onDateChanged(Calendar date);
}
