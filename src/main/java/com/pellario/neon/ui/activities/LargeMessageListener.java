/*
 * Text-update callback that sends a large message. It wraps the attachment JSON in an Attachment
 * and submits a LargeMessage request for the activity's conversation, carrying that attachment's
 * JSON, through the application-wide model store.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.attachments.Attachment;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.model.MessageType;
import com.pellario.neon.ui.messages.TextUpdateListener;

final class LargeMessageListener implements TextUpdateListener {
  public final ConversationActivity activity;

  LargeMessageListener(final ConversationActivity conversationActivity) {
    activity = conversationActivity;
  }

  @Override
  public final void onLargeMessage(final String text, final String attachmentJson) {
    final Attachment attachment = new Attachment(attachmentJson);
    final EntityStore entityStore = (EntityStore) BbmApplication.getAdsModel();
    entityStore.submit(CallStateHolder.typedPairRequest(text, activity.conversationUri,
        MessageType.LargeMessage).setLargeMessage(attachment.json));
  }
}
