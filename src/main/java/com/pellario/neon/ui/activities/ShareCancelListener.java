/*
 * Finishes ShareToFeedActivity when its dialog is cancelled, so the screen ends together with the
 * dialog.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

final class ShareCancelListener implements DialogInterface.OnCancelListener {
  final ShareToFeedActivity activity;

  ShareCancelListener(final ShareToFeedActivity activity) {
    this.activity = activity;
  }

  public final void onCancel(DialogInterface dialog) {
    this.activity.finish();
  }
}
