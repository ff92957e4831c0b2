/*
 * Closes the new-channel screen when its close view is tapped, by finishing NewChannelActivity
 * with no further checks.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

final class NewChannelCloseListener implements View.OnClickListener {
    final NewChannelActivity activity;

    NewChannelCloseListener(NewChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
