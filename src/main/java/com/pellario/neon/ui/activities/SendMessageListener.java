/*
 * Text-update callback that submits a LargeMessage request for the activity's conversation,
 * carrying the attachment JSON. It sends only when the attachment has a URI and the message text
 * is non-empty.
 */
package com.pellario.neon.ui.activities;

import android.text.TextUtils;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.attachments.Attachment;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.model.MessageType;
import com.pellario.neon.ui.messages.TextUpdateListener;

final class SendMessageListener implements TextUpdateListener {
  public final ConversationActivity activity;

  SendMessageListener(final ConversationActivity conversationActivity) {
    activity = conversationActivity;
  }

  @Override
  public final void onLargeMessage(final String message, final String attachmentJson) {
    final Attachment attachment = new Attachment(attachmentJson);
    // TextUtils.isEmpty treats null and an empty string alike, so a missing URI or missing text
    // drops the send without any error.
    if (!TextUtils.isEmpty(attachment.uri)) {
      if (!TextUtils.isEmpty(message)) {
        ((EntityStore) BbmApplication.getAdsModel()).submit(CallStateHolder.typedPairRequest(message,
            activity.conversationUri, MessageType.LargeMessage).setLargeMessage(attachment.json));
      }
    }
  }
}
