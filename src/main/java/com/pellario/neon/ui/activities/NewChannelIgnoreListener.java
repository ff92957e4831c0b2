/*
 * ChannelListener whose onItemSelected does nothing, so any selection reported to it is ignored
 * and the activity is not touched.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.ui.ChannelListener;

final class NewChannelIgnoreListener implements ChannelListener {
    final NewChannelActivity activity;

    NewChannelIgnoreListener(NewChannelActivity newChannelActivity) {
        activity = newChannelActivity;
    }

    @Override
    public final void onItemSelected(int index) {
    }
}
