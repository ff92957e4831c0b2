/*
 * Background task that decides whether the Request button is offered for the panel's contact. It
 * looks up the conversation for contactId and hides the button when the conversation is restricted
 * or the contact watcher reports that requests are unavailable. The panel starts it in onShow
 * after the watcher exists and stops it in onHide.
 */
package com.pellario.neon.ui;

import android.view.View;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.model.Conversation;

final class LocationButtonUpdateTask extends BackgroundTask2 {
   final GlympseQuickSharePanel owner;

   LocationButtonUpdateTask(GlympseQuickSharePanel owner) {
      super((byte)0);
      this.owner = owner;
   }

   @Override
   protected final void execute() throws TaskException {
      Conversation conversation = BbmApplication.getAdsModel().findWelcomeUser(this.owner.contactId);
      // Nothing happens when no conversation matches the contact or when the layout has not been
      // inflated yet.
      if(conversation != null && this.owner.requestButton != null) {
         // The request button is only offered when neither the conversation nor the watcher rule it out
         this.owner.requestButton.setVisibility(conversation.restricted ? View.GONE : this.owner.contactWatcher.requestUnavailable.getValue().booleanValue() ? View.GONE : View.VISIBLE);
         // The enabled state mirrors visibility, so a hidden button can never be clicked.
         this.owner.requestButton.setEnabled(this.owner.requestButton.getVisibility() == View.VISIBLE);
      }

   }
}
