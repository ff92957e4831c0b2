/*
 * Background task that refreshes the conversation's input controls. It updates the input hint
 * first. It then sets the timebomb control state from settings, conversation flags and the single
 * participant's capabilities. Finally, for read-only conversations, it hides the input and send
 * controls in favor of a read-only notice.
 */
package com.pellario.neon.ui.activities;

import android.text.TextUtils;

import android.view.View;
import com.pellario.neon.Logger;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.ContactCapability;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.ui.TimebombState;
import com.pellario.neon.util.FileUtil;
import com.pellario.neon.util.TriState;

import java.util.List;

final class UpdateUiStateTask extends BackgroundTask2 {
   final ConversationActivity activity;

   UpdateUiStateTask(ConversationActivity activity) {
      super((byte) 0);
      this.activity = activity;
   }

   @Override
   protected final void execute() throws TaskException {
      ConversationActivity.updateInputHint(this.activity);
      // The timebomb control is considered only when the setting is enabled and the conversation
      // exists, is writable and is not public; every other case hides it.
      if(BbmApplication.getSettings().isTimebombEnabled() && this.activity.conversationState.get().exists == TriState.YES && !this.activity.conversationState.get().readOnly && !this.activity.conversationState.get().isPublic) {
         List participants = this.activity.conversationState.get().participants;
         // Only one-to-one chats get a state; with zero or several participants, the current state
         // is left unchanged.
         if(participants != null && participants.size() == 1) {
            // The disableTimebomb metadata flag overrides the participant's capability.
            if(this.activity.dataModel.metadataSetting.get().optBoolean("disableTimebomb")) {
               this.activity.inputPanel.setTimebombState(TimebombState.EnterpriseDisabled, -1);
            } else if(this.activity.dataModel.getUser((String)participants.get(0)).hasCapability(ContactCapability.EphemeralMessaging)) {
               TimebombState timebombState = this.activity.inputPanel.getTimebombState();
               // A shown attachment disables the control unless its path is a non-empty image file
               // and timebombBlocked is false. For example, a pending non-image file gives
               // Disabled.
               if(this.activity.inputPanel != null && this.activity.inputPanel.isAttachmentShown() && (TextUtils.isEmpty(this.activity.pendingAttachmentPath) || !FileUtil.isImageFile(this.activity.pendingAttachmentPath) || this.activity.timebombBlocked)) {
                  this.activity.inputPanel.setTimebombState(TimebombState.Disabled, -1);
               } else if(timebombState != TimebombState.NoValueSet && timebombState != TimebombState.ValueSet) {
                  this.activity.inputPanel.setTimebombState(TimebombState.NoValueSet, -1);
               } else {
                  Logger.debug("Timebombstate has been NoValueSet", ConversationActivity.class, new Object[0]);
               }
            } else {
               this.activity.inputPanel.setTimebombState(TimebombState.OtherPartyUnSupported, -1);
            }
         }
      } else {
         this.activity.inputPanel.setTimebombState(TimebombState.Hide, -1);
      }

      // This check runs after the timebomb logic in every case, including when the control was
      // hidden.
      if(this.activity.conversationState.get().readOnly) {
         this.activity.inputPanel.inputControls.setVisibility(View.GONE);
         this.activity.inputPanel.sendControls.setVisibility(View.GONE);
         this.activity.inputPanel.readOnlyNotice.setVisibility(View.VISIBLE);
      }

   }
}
