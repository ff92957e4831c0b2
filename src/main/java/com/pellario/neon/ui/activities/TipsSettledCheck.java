/*
 * Task that decides what a conversation shows: the privacy tutorial, the outer-circle conversation
 * tip, or the keyboard. Both tips depend on preference flags read with a default of false and on
 * the conversation being neither flagged nor hidden. The keyboard opens only when neither tip
 * applies, an input field exists and the contact is not blocked by isContactBlocked.
 */
package com.pellario.neon.ui.activities;

import android.text.TextUtils;
import android.view.View;

import com.google.common.base.Optional;
import com.pellario.neon.R;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.Conversation;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.widget.ProgressDialogHolder;
import com.pellario.neon.util.TipDismissListener;
import com.pellario.neon.util.ToastUtils;
import com.pellario.neon.util.TriState;

final class TipsSettledCheck implements Task {
  public final ConversationActivity activity;

  TipsSettledCheck(final ConversationActivity conversationActivity) {
    activity = conversationActivity;
  }

  @Override
  public final boolean execute() throws TaskException {
    // With no state holder or no conversation yet, the task counts as done: it returns true and
    // shows nothing.
    if (activity.conversationState == null) {
      return true;
    }
    final Conversation conversation = activity.conversationState.get();
    final Optional contact = (Optional) activity.contactState.get();
    final boolean isContact = activity.isContact.get();
    if (conversation == null) {
      return true;
    }
    // Both flags default to false, so a missing preference lets the matching tip show.
    final boolean hasShownPrivacyAndControlTutorial =
        activity.preferences.getBoolean(
            "has_shown_privacy_and_control_tutorial", false);
    final boolean hasShownConversationTip =
        activity.preferences.getBoolean(
            "has_shown_outer_circle_conversation_tip", false);
    if (conversation.exists == TriState.YES) {
      // Partners inside the contacts (isContact false) get the tutorial unless both context user
      // and content type are set. Flagged or hidden conversations never get it.
      if (!conversation.flagged && !conversation.hidden && !isContact
          && !hasShownPrivacyAndControlTutorial
          && (TextUtils.isEmpty(activity.contextUserUri) || TextUtils.isEmpty(activity.contextContentType))) {

        ConversationActivity.showPrivacyTip(activity);
      } else if (!conversation.flagged && !conversation.hidden && isContact
          && !hasShownConversationTip
          && (TextUtils.isEmpty(activity.contextUserUri) || TextUtils.isEmpty(activity.contextContentType))) {

        // Partners outside the contacts get the outer-circle tip under the same conditions. It is
        // kept in activity.outerTip.
        activity.inputPanel.hideLowerPanel();
        final ConversationActivity activity = this.activity;
        View messageList = this.activity.getWindow().getDecorView();
        final ProgressDialogHolder outerTip =
            new ProgressDialogHolder(this.activity, R.layout.view_tech_tip_outer_circle_conversation);
        outerTip.setOnDismissListener(new TipDismissListener());
        outerTip.show(messageList);
        activity.outerTip = outerTip;
      } else if (activity.messageInput != null &&
          !ConversationActivity.isContactBlocked(activity,
              (Contact) contact.orNull())) {
        // When no contact is held, Optional.orNull passes null to the blocked check. The last
        // argument is true only for a conversation whose timestamp is 0.
        ToastUtils.showKeyboard(activity, activity.messageInput,
            conversation.timestamp == 0L);
      }
    } else if (conversation.exists == TriState.MAYBE) {
      // Not loaded yet; check again later.
      return false;
    }
    // A conversation whose existence is NO also ends here, with nothing shown.
    return true;
  }
}
