/*
 * Cancel-button handler for the banner built from a shared post: it logs the click and clears the
 * attachment on the activity held by the creating task.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;

final class CancelShareAttachmentClickListener implements View.OnClickListener {
   final AttachmentContextTask task;

   CancelShareAttachmentClickListener(AttachmentContextTask contextTask) {
      this.task = contextTask;
   }

   @Override
   public final void onClick(View view) {
      Logger.debug("mAttachmentView RemoveAttachment Clicked", ConversationActivity.class, new Object[0]);
      ConversationActivity.clearAttachment(task.activity);
   }
}
