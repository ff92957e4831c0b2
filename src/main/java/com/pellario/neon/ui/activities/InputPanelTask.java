/*
 * Background task that sets up the composer for the current conversation. It first sets the text
 * length limit. If the participant list is known, it then adjusts the input panel: channels lose
 * the sticker picker and are hidden or disabled according to channel state, while other chats may
 * enable timed messages and toggle priorityPending. The hint and composer state are refreshed at
 * the end in every case.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.model.Channel;
import com.pellario.neon.model.Conversation;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.EmoticonInputPanel;
import com.pellario.neon.ui.TimebombState;
import com.pellario.neon.util.ChannelUtils;

import java.util.List;

final class InputPanelTask extends BackgroundTask2 {
  public final ConversationActivity activity;

  InputPanelTask(final ConversationActivity conversationActivity) {
    super((byte) 0);
    activity = conversationActivity;
  }

  @Override
  protected final void execute() throws TaskException {
    final Conversation conversation = activity.conversationState.get();
    // The limit is 65999 characters when large messages are enabled and 2000 otherwise; the
    // limiter is written only when the value changes.
    final int textLimitSnapshot = activity.dataModel.isLargeMessageEnabled() ? 65999 :
        2000;
    if (textLimitSnapshot != activity.textLimiter.maxLength) {
      activity.textLimiter.maxLength = textLimitSnapshot;
    }
    final List<String> list = conversation.participants;
    // With a null participant list, only an error is logged and the panel keeps its current setup,
    // but the hint and composer below still update.
    if (list != null) {
      final boolean hasParticipants = list.size() != 0;
      // Stickers are offered in every conversation except channels.
      activity.inputPanel.setHasStickerPicker(!activity.isChannel.get());
      if (activity.isChannel.get()) {
        final Channel channel = activity.dataModel.getChannel(conversation.uri);
        if (channel.blocked) {
          ConversationActivity.disableBlockedChannelInput(activity);
        } else {
          final EmoticonInputPanel panel = activity.inputPanel;
          panel.hasReplyToPrivate = false;
          panel.replyToPrivateView.setVisibility(View.GONE);
          final boolean isScrolledToBottom =
              ChannelUtils.isStale(conversation);
          // The panel is hidden when ChannelUtils reports the channel stale, or when there are no
          // participants and posting is not allowed. For example, stale false, zero participants
          // and canPost true give VISIBLE.
          final boolean isMessageInputHidden =
              isScrolledToBottom || !(hasParticipants || channel.canPost);
          activity.inputPanel.setVisibility(
              isMessageInputHidden ? View.GONE : View.VISIBLE);
        }
      } else {
        // A 1:1 chat offers timed messages.
        if (list.size() == 1 && activity.inputPanel.getTimebombState() == TimebombState.Hide) {
          activity.inputPanel.setTimebombState(TimebombState.NoValueSet, -1);
        }
        // priorityPending is set while canDeleteChat holds, and is cleared on a later run for a
        // group once canDeleteChat is false.
        if (activity.canDeleteChat.get()) {
          activity.priorityPending = true;
        } else {
          if (activity.isGroup.get() && activity.priorityPending) {
            activity.priorityPending = false;
            final EmoticonInputPanel panel = activity.inputPanel;
          }
        }
      }
    } else {
      final String error = "NULL participants";
      Logger.error(error, new Object[0]);
    }
    ConversationActivity.updateInputHint(activity);
    ConversationActivity.updateComposerState(activity);
  }
}
