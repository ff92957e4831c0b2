/*
 * Sends a view intent for the services package's store page through the panel's context; if no app
 * takes it, the tap only logs a warning.
 */
package com.pellario.neon.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pellario.neon.Logger;

/**
 * Opens the app store page of the location services that live location sharing needs.
 */
final class PlayServicesUpgradeClickListener implements View.OnClickListener {

    static final String SERVICES_PACKAGE = "com.google.android.gms";

    final GlympseQuickSharePanel panel;

    PlayServicesUpgradeClickListener(GlympseQuickSharePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        try {
            // The new-task flag lets the start work from a context that is not an activity.
            panel.getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + SERVICES_PACKAGE)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            Logger.warn("No app store to update the location services");
        }
    }
}
