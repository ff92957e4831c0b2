/*
 * Click handler that clears the activity's current attachment directly, without logging.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

final class ClearAttachmentClickListener2 implements View.OnClickListener {
   final ConversationActivity activity;

   ClearAttachmentClickListener2(ConversationActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      ConversationActivity.clearAttachment(activity);
   }
}
