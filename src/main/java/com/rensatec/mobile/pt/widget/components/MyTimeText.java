/*
 * An EditText that is not typed into: a click opens a dialog of two NumberPickers, hours 7 to 21
 * and minutes 00 or 30. The confirmed choice is stored in hour and minute and shown as HH:mm. When
 * MyApp reports that today is selected (set by MyDateText), both ranges start at the next half
 * hour at least ten minutes ahead. Otherwise the pickers open at a rounded default near the
 * current time.
 */
package com.rensatec.mobile.pt.widget.components;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import android.widget.EditText;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;

import java.util.Calendar;

public class MyTimeText extends EditText {
    /**
     * Both stay -1 until setTime is first called.
     */
    private int hour = -1;
    private int minute = -1;
    public MyTimeText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }
    private void showPicker(Context context, View v) {

        if(MyApp.isTodaySelected()) {
            showFutureTimePicker(context);
        } else
            showTimePicker(context);


    }

    private void onSimpleTimeConfirmed(NumberPicker hourPicker, NumberPicker minutePicker, DialogInterface dialog, int which) {
        int hour = hourPicker.getValue();
        int minuteIndex = minutePicker.getValue();
        // The minute picker holds an index, 0 or 1, so multiplying by 30 gives 0 or 30.
        int minute = minuteIndex * 30;

        this.setTime(hour, minute);

    }

    private void onTimeConfirmed(NumberPicker hourPicker, NumberPicker minutePicker, DialogInterface dialog, int which) {
        int hour = hourPicker.getValue();
        int minuteIndex = minutePicker.getValue();
        int minute = minuteIndex * 30;

        this.setTime(hour, minute);

    }

    public int getDefaultHour() {
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        // Rounds to the nearest hour, then clamps to 7..21: 14:20 gives 14, 14:40 gives 15, 06:10
        // gives 7 and 22:50 gives 21.
        if (minute >= 30) hour += 1;
        return Math.max(7, Math.min(21, hour)); // Garante que está entre 07 e 21
    }

    public int getDefaultMinute() {
        Calendar cal = Calendar.getInstance();
        int minute = cal.get(Calendar.MINUTE);
        // Rounds up to the next half hour, turning 60 into 0 without moving the hour: 14:10 gives
        // 30, 14:40 gives 0 and 14:30 stays 30.
        if (minute % 30 != 0) {
            minute = ((minute / 30) + 1) * 30;
            if (minute == 60) minute = 0;
        }
        return minute;
    }

    public String getFormattedText() {
        return getText() != null ? getText().toString() : "";
    }

    public int getHour(){
        return hour;
    }

    public int getMinute(){
        return minute;
    }

    public void init(Context context, AttributeSet attrs) {
        // With no focus and no cursor the keyboard never opens, so a tap only fires the click
        // listener that shows a picker.
        this.setFocusable(false);
        this.setCursorVisible(false);
        this.setOnClickListener(v -> showPicker(context, v));
    }

    public void setTime(int hour, int minute) {

        this.hour = hour;
        this.minute = minute;
        // Goes through EditText.setText, so text-change listeners fire as well; 9 and 30 display
        // as "09:30".
        this.setText(String.format("%02d:%02d", hour, minute));
    }

    public void showTimePicker(Context context) {
        View dialogView = LayoutInflater.from(context).inflate(2131492911, null);

        NumberPicker hourPicker = dialogView.findViewById(R.id.hour_picker);
        NumberPicker minutePicker = dialogView.findViewById(R.id.minute_picker);

        hourPicker.setMinValue(7);
        hourPicker.setMaxValue(21);
        hourPicker.setValue(getDefaultHour());

        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(1);
        minutePicker.setDisplayedValues(new String[]{"00", "30"});
        // A default minute of 0 or 30 maps to index 0 or 1.
        minutePicker.setValue((getDefaultMinute() / 30));

        new AlertDialog.Builder(context)

                .setTitle("Select Time")

                .setView(dialogView)

                .setPositiveButton("OK", (dialog, which) -> {
                    onSimpleTimeConfirmed(hourPicker, minutePicker, dialog, which);
                })

                .setNegativeButton("Cancel", null)

                .show();
    }

    public void showFutureTimePicker(Context context) {
        View dialogView = LayoutInflater.from(context).inflate(2131492911, null);

        NumberPicker hourPicker = dialogView.findViewById(R.id.hour_picker);
        NumberPicker minutePicker = dialogView.findViewById(R.id.minute_picker);

// Rounds up to the next full or half hour
        Calendar calendar = Calendar.getInstance();

        // Ten minutes of lead time, then rounding up. 14:25 becomes 14:35 and then 15:00, 14:15
        // becomes 14:25 and then 14:30, and 14:50 becomes 15:00 and stays there.
        calendar.add(Calendar.MINUTE, 10);
        int minHour = calendar.get(Calendar.HOUR_OF_DAY);
        int minMinute = calendar.get(Calendar.MINUTE);

        if (minMinute > 30) {
            minHour += 1;
            minMinute = 0;
        } else if (minMinute > 0) {
            minMinute = 30;
        }

        // When clamping changes the hour, startHour differs from minHour and the full 00/30 choice
        // is offered. For example, 05:30 gives 06:00 and a start of 7, and 22:00 gives 22:30 and a
        // start of 21.
        int startHour = Math.max(7, Math.min(21, minHour)); // clamp to allowed range

// Hour picker setup
        hourPicker.setMinValue(startHour);
        hourPicker.setMaxValue(21);
        hourPicker.setValue(startHour);

// Minute picker setup (0 -> 00, 1 -> 30)
        if (startHour == minHour) {
            if (minMinute == 30) {
                // Only show :30 if minute is exactly 30
                minutePicker.setMinValue(1);
                minutePicker.setMaxValue(1);
                minutePicker.setDisplayedValues(new String[]{"30"});
            } else {
                minutePicker.setMinValue(0);
                minutePicker.setMaxValue(1);
                minutePicker.setDisplayedValues(new String[]{"00", "30"});
            }
        } else {
            minutePicker.setMinValue(0);
            minutePicker.setMaxValue(1);
            minutePicker.setDisplayedValues(new String[]{"00", "30"});
        }

        // Captured for the listener, so scrolling back to the first hour brings back the :30-only
        // limit and any later hour offers both.
        final boolean halfOnlyAtStart = startHour == minHour && minMinute == 30;
        hourPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            boolean onlyHalf = halfOnlyAtStart && newVal == startHour;
            // Displayed values are cleared before the range changes and set again after, so a
            // one-entry array is never paired with the two-value range.
            minutePicker.setDisplayedValues(null);
            minutePicker.setMinValue(onlyHalf ? 1 : 0);
            minutePicker.setMaxValue(1);
            minutePicker.setDisplayedValues(onlyHalf ? new String[]{"30"} : new String[]{"00", "30"});
        });

        new AlertDialog.Builder(context)

                .setTitle("Select Time")

                .setView(dialogView)

                .setPositiveButton("OK", (dialog, which) -> {
                    onTimeConfirmed(hourPicker, minutePicker, dialog, which);
                })

                .setNegativeButton("Cancel", null)

                .show();

    }
}
