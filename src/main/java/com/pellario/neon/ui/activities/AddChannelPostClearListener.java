/*
 * Click handler that puts the add-post screen back in its no-picture state. It hides the image
 * preview, crop, cancel and progress views, lets a picture be added again, and clears the chosen
 * image path and its MD5.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

final class AddChannelPostClearListener implements View.OnClickListener {
  public final AddChannelPostActivity activity;

  AddChannelPostClearListener(final AddChannelPostActivity addChannelPostActivity) {
    activity = addChannelPostActivity;
  }

  @Override
  public final void onClick(final View view) {
    activity.channelImageView.setVisibility(View.GONE);
    activity.cropButton.setVisibility(View.GONE);
    activity.cancelButton.setVisibility(View.GONE);
    activity.progressBar.setVisibility(View.GONE);
    activity.addPictureButton.setEnabled(true);
    activity.channelImagePath = null;
    activity.channelImageMd5 = null;
  }
}
