/*
 * Handles a tap in the LED colour dialog opened by LedColourClickListener: a valid row closes the
 * dialog, shows the colour name as the summary and saves its index under the priority or regular
 * key.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

import com.pellario.neon.BbmApplication;

final class LedColourChoiceListener implements DialogInterface.OnClickListener {

    final LedColourClickListener owner;

     LedColourChoiceListener(LedColourClickListener owner) {
        this.owner = owner;
    }

     @Override
     public final void onClick(DialogInterface dialog, int which) {
         // Indexes outside options are ignored and leave the dialog open.
         if ((which >= 0) && (which < this.owner.options.length)) {
             dialog.dismiss();
             String colour = this.owner.options[which];
             this.owner.summaryView.setSummary(colour);
             String key;
             if (this.owner.priority) {
                 key = "priority_notification_led_colour";
             } else {
                 key = "notification_led_colour";
             }
            // The row index, not the colour name, is stored, so the order of options decides which
            // colour a saved value means.
            BbmApplication.getDefaultPreferences().edit().putInt(key, which).apply();
        }
    }
}
