/*
 * Builds and shows, on each show() call, an alert dialog for a DateTimePickerView. It seeds the
 * pickers from the view's value or the current time and applies the dialog's own minDate and
 * maxDate. On OK it hands the clamped result to the view's onPicked. Dismissal, by either button
 * or otherwise, clears the view's dialogShowing flag.
 */
package com.pellario.neon.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.format.DateFormat;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * The picker of a DateTimePickerView: a date picker, a time picker or both, starting at the
 * view's value (or now) and kept within minDate and maxDate.
 */
final class DateTimePickerDialog {

    final DateTimePickerView owner;
    final Context context;
    final int mode;
    final String title;
    /**
     * Optional limits; null means no bound. They are read when show() runs and read again when OK
     * is pressed.
     */
    Date minDate;
    Date maxDate;

    DateTimePickerDialog(DateTimePickerView owner, Context context, int mode, String title) {
        this.owner = owner;
        this.context = context;
        this.mode = mode;
        this.title = title;
    }

    void show() {
        // Both pickers are seeded from this calendar, so a picker that the mode leaves out still
        // adds its start value. In MODE_DATE the result keeps the hour and minute of the current
        // value (or now), and in MODE_TIME it keeps that day.
        final Calendar start = Calendar.getInstance();
        if (owner.selectedValue != null) {
            start.setTime(owner.selectedValue);
        }
        final LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(context);
        datePicker.init(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH), null);
        if (minDate != null) {
            datePicker.setMinDate(minDate.getTime());
        }
        if (maxDate != null) {
            datePicker.setMaxDate(maxDate.getTime());
        }
        final TimePicker timePicker = new TimePicker(context);
        timePicker.setIs24HourView(DateFormat.is24HourFormat(context));
        timePicker.setHour(start.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(start.get(Calendar.MINUTE));
        if (mode != DateTimePickerView.MODE_TIME) {
            content.addView(datePicker);
        }
        if (mode != DateTimePickerView.MODE_DATE) {
            content.addView(timePicker);
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(content)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final Calendar picked = Calendar.getInstance();
                        // Seconds and milliseconds are zeroed so the result is a whole minute.
                        picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getHour(), timePicker.getMinute(), 0);
                        picked.set(Calendar.MILLISECOND, 0);
                        Date date = picked.getTime();
                        // The date picker's limits stop only the day, so the time can still fall
                        // outside them. For example, with minDate at 10:00 today, picking 09:30
                        // today yields minDate itself, the same Date object rather than a copy.
                        if (minDate != null && date.before(minDate)) {
                            date = minDate;
                        }
                        if (maxDate != null && date.after(maxDate)) {
                            date = maxDate;
                        }
                        owner.onPicked(date);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        owner.dialogShowing = false;
                    }
                })
                .show();
    }
}
