/*
 * Click handler for the attachment view's remove button. It logs a debug line and clears the
 * attachment, like the cancel listeners, but holds the activity directly.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;

final class RemoveAttachmentClickListener2 implements View.OnClickListener {
   final ConversationActivity activity;

   RemoveAttachmentClickListener2(ConversationActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      Logger.debug("mAttachmentView RemoveAttachment Clicked", ConversationActivity.class, new Object[0]);
      ConversationActivity.clearAttachment(activity);
   }
}
