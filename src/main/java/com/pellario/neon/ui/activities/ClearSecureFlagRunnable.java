package com.pellario.neon.ui.activities;

final class ClearSecureFlagRunnable implements Runnable {
   final ConversationActivity activity;

   ClearSecureFlagRunnable(ConversationActivity ac) {
      this.activity = ac;
   }

   @Override
   public final void run() {
      // Clears FLAG_SECURE (8192) so the window can be captured again.
      this.activity.getWindow().clearFlags(8192);
   }
}
