package com.pellario.neon.ui.activities;

import android.view.View;

/**
 * Listener for click events.
 */
final class AddChannelClickListener implements View.OnClickListener
{
    /**
     * Creates a click event listener for the specified post activity.
     *
     * @param activity The post activity. Must not be <code>null</code>.
     */
    AddChannelClickListener(final AddChannelPostActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        if (!activity.emoticonOpen) {
            AddChannelPostActivity.openEmoticonPicker(activity);
        } else {
            activity.resetEmoticonState();
        }
    }

    /** The post activity. Not <code>null</code>. */
    final AddChannelPostActivity activity;

}
