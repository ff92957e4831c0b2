/*
 * Click handler that logs the tap and then clears the pending attachment on the conversation
 * activity it was built with, through a static helper on that activity.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;

final class AttachmentRemoveClickListener implements View.OnClickListener {
  final ConversationActivity activity;

  AttachmentRemoveClickListener(ConversationActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    Logger.log("mAttachmentView RemoveAttachment Clicked", ConversationActivity.class);
    ConversationActivity.clearAttachment(activity);
  }
}
