/*
 * Tag object that links a view to one day's row by dayIndex and to the start or end picker by
 * pickerType.
 */
package com.pellario.neon.ui.activities;

final class OfficeHoursSlot {
    final ChannelOfficeHoursSettingsActivity activity;
    int dayIndex;
    int pickerType;
    OfficeHoursSlot(ChannelOfficeHoursSettingsActivity activity, int dayIndex, int pickerType) {
        this.activity = activity;
        this.dayIndex = dayIndex;
        this.pickerType = pickerType;
    }
};
