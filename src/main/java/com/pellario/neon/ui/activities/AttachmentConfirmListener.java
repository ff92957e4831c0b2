/*
 * Click handler that confirms an attachment in the conversation screen. It cancels any pending
 * undo, may restore the saved input text, thumbnail and app message, and stores the new attachment
 * uri. It then refreshes the attachment panel and enables sending.
 */
package com.pellario.neon.ui.activities;

import android.net.Uri;
import android.view.View;

import com.pellario.neon.util.UiUtil;

final class AttachmentConfirmListener implements View.OnClickListener {
   final Uri uri;
   final boolean clearInput;
   final ConversationActivity activity;

   AttachmentConfirmListener(ConversationActivity activity, boolean clearInput, Uri uri) {
      this.activity = activity;
      this.clearInput = clearInput;
      this.uri = uri;
   }

   @Override
   public final void onClick(View view) {
      ConversationActivity.resetPendingUndo(this.activity);
      if (this.clearInput) {
         this.activity.messageInput.setText(this.activity.savedInputText);
         this.activity.attachmentPreview.getThumbnail().setObservableImage(this.activity.thumbnailImage);
         this.activity.appMessageText = this.activity.savedAppMessageText;
         UiUtil.hideKeyboard(this.activity);
      }

      // A null uri keeps whatever attachment uri the activity already holds.
      if (this.uri != null) {
         this.activity.attachmentUri = this.uri;
      }

      ConversationActivity.refreshAttachmentPanel(this.activity);
      this.activity.inputPanel.enableSendButton();
   }
}
