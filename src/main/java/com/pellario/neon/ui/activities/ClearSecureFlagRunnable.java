package com.pellario.neon.ui.activities;

import android.view.WindowManager;

final class ClearSecureFlagRunnable implements Runnable {
   final ConversationActivity activity;

   ClearSecureFlagRunnable(ConversationActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      // Clears FLAG_SECURE so the window can be captured again.
      this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
   }
}
