/*
 * Background task that keeps the conversation screen's header and toolbar in line with the
 * activity's state. When canDeleteChat holds, a ConversationHeader title callback is installed.
 * Otherwise groups get an MpcProfileCallback subtitle header, and channels replace the default
 * toolbar with a channel toolbar. optionalSessionHolder holds the current header and is checked
 * before any replacement, so repeated runs keep it. At the end the action bar is set to show
 * custom views and an up arrow.
 */
package com.pellario.neon.ui.activities;

import android.view.View;
import android.widget.LinearLayout;

import com.google.common.base.Optional;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.channels.ChannelsMainToolbar;
import com.pellario.neon.model.Channel;
import com.pellario.neon.model.Conversation;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.ConversationHeader;
import com.pellario.neon.ui.MpcHeaderSubtitle;

final class ConversationStateTask extends BackgroundTask2 {
  public final ConversationActivity activity;

  ConversationStateTask(final ConversationActivity conversationActivity) {
    super((byte) 0);
    activity = conversationActivity;
  }

  @Override
  protected final void execute() throws TaskException {
    final Optional optionalValue = (Optional) activity.optionalSessionHolder.get();
    // canDeleteChatSnapshot holds the value last used for the options menu. The menu is rebuilt
    // only when the live value differs (for example false then true), and the snapshot is then
    // updated to match.
    if (activity.canDeleteChatSnapshot != activity.canDeleteChat.get().booleanValue()) {
      activity.invalidateOptionsMenu();
      activity.canDeleteChatSnapshot = activity.canDeleteChat.get();
    }
    if (activity.canDeleteChat.get()) {
      // A header is installed only when none is held or the held one is not a
      // ConversationHeader, so an existing one survives repeated runs.
      if (!optionalValue.isPresent() || !(optionalValue.get() instanceof ConversationHeader)) {
        // A group header that goes stops counting, as its views go with it.
        if (optionalValue.isPresent() && optionalValue.get() instanceof MpcHeaderSubtitle) {
          ((MpcHeaderSubtitle) optionalValue.get()).counterUpdater.stop();
        }
        activity.optionalSessionHolder.set(Optional.of(
            new ConversationTitleCallback(this, activity, activity.conversationUri)));
      }
    } else {
      if (activity.isGroup.get()) {
        if (!optionalValue.isPresent() ||
            !(optionalValue.get() instanceof MpcHeaderSubtitle)) {
          // Groups get a new MpcProfileCallback header unless the held header is an
          // MpcHeaderSubtitle already, so it and its counter task survive repeated runs.
          activity.optionalSessionHolder.set(Optional.of(
              new MpcProfileCallback(this, activity, activity.conversationUri)));
        }
      } else if (activity.isChannel.get()) {
        // In the channel branch, the data model's channel for this conversation decides whether a
        // toolbar is built at all.
        final Conversation conversation = activity.conversationState.get();
        final Channel channel = activity.dataModel.getChannel(conversation.uri);
        // A blocked channel is only logged here, and the toolbars are left untouched.
        if (channel.blocked) {
          final String error = "Should not get blocked channel here";
          Logger.error(error, new Object[0]);
        } else {
          // Once channelToolbar is set, later runs skip this block, so finding, binding and
          // refreshing the toolbar happens only while it is still null.
          if (activity.channelToolbar == null) {
            final LinearLayout defaultToolbar =
                (LinearLayout) activity.findViewById(R.id.default_conversation_toolbar);
            // The default toolbar may be absent from the layout, hence the null check before
            // hiding it.
            if (defaultToolbar != null) {
              defaultToolbar.setVisibility(View.GONE);
            }
            final LinearLayout channelToolbar =
                (LinearLayout) activity.findViewById(R.id.channel_chat_conversation_toolbar);
            channelToolbar.setVisibility(View.VISIBLE);
            activity.channelToolbar =
                (ChannelsMainToolbar) activity.findViewById(R.id.channels_main_toolbar);
            activity.setupToolbar(activity.channelToolbar, "");
            activity.channelToolbar.bind(activity, conversation.uri);
            // The header click listener is cleared after bind, so a channel marked
            // headerClickDisabled has an unclickable header.
            if (channel.headerClickDisabled) {
              activity.channelToolbar.setHeaderClickListener(null);
            }
            activity.channelToolbar.refresh();
          }
        }
      }
    }
    // getSupportActionBar can return null, so the display flags are set only when an action bar
    // exists.
    if (activity.getDelegate().getSupportActionBar() != null) {
      activity.getDelegate().getSupportActionBar().setDisplayShowCustomEnabled(true);
      activity.getDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      activity.getDelegate().getSupportActionBar();
    }
  }
}
