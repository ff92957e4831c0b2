/*
 * Toggles the gallery toolbar on each click. A toolbar that is INVISIBLE is shown and its
 * auto-hide is scheduled, while a VISIBLE one is hidden at once. GONE is left unchanged.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

final class GalleryControlsToggleListener implements View.OnClickListener
{
    final ChannelPostPhotoGalleryActivity activity;

    GalleryControlsToggleListener(ChannelPostPhotoGalleryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        if (activity.toolbar.getVisibility() == View.INVISIBLE)
        {
            activity.toolbar.setVisibility(View.VISIBLE);
            activity.scheduleHideControls();
        } else
        if (activity.toolbar.getVisibility() == View.VISIBLE)
        {
            activity.toolbar.setVisibility(View.INVISIBLE);
            return;
        }
    }
}
