/*
 * Close-button handler for StickerDetailsActivity. It logs the tap as a user action and finishes
 * the activity.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;

final class StickerDetailsCloseListener implements View.OnClickListener {
  final StickerDetailsActivity activity;

  StickerDetailsCloseListener(final StickerDetailsActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onClick(final View view) {
    Logger.userAction("Close button clicked", StickerDetailsActivity.class);
    this.activity.finish();
  }
}
