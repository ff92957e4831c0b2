/*
 * Runnable that resets the input panel's timebomb control to NoValueSet with -1 as its value; it
 * skips a null panel.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.ui.TimebombState;

final class ShowNoValueRunnable implements Runnable {
   final ConversationActivity activity;

   ShowNoValueRunnable(ConversationActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      if(this.activity.inputPanel != null) {
         this.activity.inputPanel.setTimebombState(TimebombState.NoValueSet, -1);
      }

   }
}
