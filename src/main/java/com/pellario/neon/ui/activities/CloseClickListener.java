/*
 * Click handler that closes the add-channel-post screen by finishing its activity.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
   final AddChannelPostActivity activity;

   CloseClickListener(AddChannelPostActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.finish();
   }
}
