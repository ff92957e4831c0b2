/*
 * Click listener for the learn-more link on the group settings screen, which logs the click and
 * shows the admin information dialog through the activity's static helper.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;

final class LearnMoreClickListener implements View.OnClickListener {
    final GroupSettingsActivity activity;
    
    LearnMoreClickListener(GroupSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Logger.info("learnMoreLink Clicked", GroupSettingsActivity.class);
        GroupSettingsActivity.showAdminInfoDialog(activity);
    }
}
