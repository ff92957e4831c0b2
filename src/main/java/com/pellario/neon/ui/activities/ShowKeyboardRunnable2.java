/*
 * Runnable that switches the input panel's lower area to the keyboard; it does nothing while the
 * panel is null.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.ui.LowerPanel;

final class ShowKeyboardRunnable2 implements Runnable {
   final ConversationActivity activity;

   ShowKeyboardRunnable2(ConversationActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      if(this.activity.inputPanel != null) {
         this.activity.inputPanel.setLowerPanel(LowerPanel.Keyboard);
      }
   }
}
