/*
 * Cancel-button handler for the banner built from a feed update: it logs the click and clears the
 * attachment on the activity that owns the creating task.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;

final class CancelAttachmentClickListener implements View.OnClickListener {
   final AttachmentContextTask task;

   CancelAttachmentClickListener(AttachmentContextTask contextTask) {
      this.task = contextTask;
   }

   @Override
   public final void onClick(View view) {
      Logger.debug("mAttachmentView RemoveAttachment Clicked", ConversationActivity.class, new Object[0]);
      ConversationActivity.clearAttachment(task.activity);
   }
}
