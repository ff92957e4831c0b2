package com.pellario.neon.util;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;

import com.pellario.neon.R;
import com.pellario.neon.ui.widget.ProgressDialogHolder;

/**
 * The one-time tip on the contacts lists that phone contacts are listed beside the app's own.
 */
public final class TipUtils {

    /** The preference that the contact screens read before they show the tip. */
    public static final String CONTACTS_TAB_TIP_SHOWN = "has_shown_outer_circle_contacts_tab_tip";

    private TipUtils() {
    }

    /** Shows the tip over the window of the view and notes that it was shown. */
    public static ProgressDialogHolder showOuterCircleTip(Activity activity, View anchor) {
        final ProgressDialogHolder tip = new ProgressDialogHolder(activity, R.layout.view_tech_tip_outer_circle_contacts_tab);
        if (tip.showIfVisible(anchor)) {
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(CONTACTS_TAB_TIP_SHOWN, true).apply();
        }
        return tip;
    }
}
