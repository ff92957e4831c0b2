package com.pellario.neon.ui.activities;

final class SetSecureFlagRunnable implements Runnable {
   final ConversationActivity activity;

   SetSecureFlagRunnable(ConversationActivity ac) {
      this.activity = ac;
   }

   @Override
   public final void run() {
      // 8192 is FLAG_SECURE: blocks screenshots and display on non-secure screens.
      this.activity.getWindow().setFlags(8192, 8192);
   }
}
