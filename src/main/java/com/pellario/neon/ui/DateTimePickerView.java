/*
 * A vertical pair of text views, label above value, whose tap opens a picker through the click
 * listener that the constructor installs; the caller's own listener is only stored. The picked
 * date comes back through onPicked, which stores and redisplays it and passes it on to the
 * DateSetListener.
 */
package com.pellario.neon.ui;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Date;

/**
 * A labelled field that shows a date, a time or both, and opens a picker when tapped. The value
 * picked is shown and handed to the DateSetListener; minimum and maximum limit the picker.
 */
public class DateTimePickerView extends LinearLayout {

    public static final int MODE_DATE = 0;
    public static final int MODE_TIME = 1;
    public static final int MODE_DATE_TIME = 2;

    final TextView labelView;
    final TextView valueView;
    /**
     * Null until a value is set; the picker then starts from the current time.
     */
    Date selectedValue;
    Date minDate;
    Date maxDate;
    /**
     * Set false by onPicked and by the dialog's dismiss listener.
     */
    boolean dialogShowing;
    View.OnClickListener onClickListener;
    private int mode = MODE_DATE_TIME;
    private String label = "";
    private DateSetListener dateSetListener;

    public DateTimePickerView(Context context) {
        this(context, null);
    }

    public DateTimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        labelView = new TextView(context);
        valueView = new TextView(context);
        addView(labelView);
        addView(valueView);
        // Calls super directly because the overridden setOnClickListener below only stores the
        // listener, which keeps this one installed.
        super.setOnClickListener(new DateTimePickerClickListener(this));
    }

    /** Called besides opening the picker. */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        onClickListener = listener;
    }

    public void setOnDateSetListener(DateSetListener listener) {
        dateSetListener = listener;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        labelView.setText(this.label);
    }

    public Date getValue() {
        return selectedValue;
    }

    public void setValue(Date value) {
        selectedValue = value;
        // The text is refreshed by a runnable posted to the view's message queue, not right away;
        // getValue returns the new value at once.
        post(new DateTimeDisplayRunnable(this));
    }

    public void setMinDateTime(Date date) {
        minDate = date;
    }

    public void setMaxDateTime(Date date) {
        maxDate = date;
    }

    /** From the picker: shows the value and tells the listener. */
    void onPicked(Date date) {
        dialogShowing = false;
        setValue(date);
        if (dateSetListener != null) {
            dateSetListener.onDateSet(date);
        }
    }

    static String formatDisplay(DateTimePickerView view, Date value) {
        final Context context = view.getContext();
        // Uses the user's locale date and time formats. Any mode other than MODE_DATE or
        // MODE_TIME, including MODE_DATE_TIME, shows the date, a space, then the time.
        switch (view.mode) {
            case MODE_DATE:
                return DateFormat.getDateFormat(context).format(value);
            case MODE_TIME:
                return DateFormat.getTimeFormat(context).format(value);
            default:
                return DateFormat.getDateFormat(context).format(value) + " "
                        + DateFormat.getTimeFormat(context).format(value);
        }
    }
}
