/*
 * Runnable that sets FLAG_SECURE on the conversation activity's window; because the flag is passed
 * as both value and mask, only that bit changes.
 */
package com.pellario.neon.ui.activities;

import android.view.WindowManager;

final class SetSecureFlagRunnable implements Runnable {
   final ConversationActivity activity;

   SetSecureFlagRunnable(ConversationActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      // FLAG_SECURE blocks screenshots and display on non-secure screens.
      this.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
   }
}
