package com.pellario.neon.ui;

import java.util.Date;

/**
 * Told the date (and time) picked in a DateTimePickerView.
 */
public interface DateSetListener {

    void onDateSet(Date date);
}
