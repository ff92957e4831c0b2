/*
 * Load listener that copies the text read from a large message's file to the clipboard of the
 * parent copy task's activity; the path argument is ignored.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.ui.messages.LargeMessageLoadListener;

final class LargeMessageTextCallback implements LargeMessageLoadListener {
   final CopyMessageTask parentTask;

   LargeMessageTextCallback(CopyMessageTask parentTask) {
      this.parentTask = parentTask;
   }

   @Override
   public final void onLoaded(String text, String path) {
      ConversationActivity.copyToClipboard(this.parentTask.activity, text);
   }
}
