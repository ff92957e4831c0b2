/*
 * Task that shares the activity's context channel post into the conversation. It waits until the
 * post and its channel have settled, then builds the shared-post JSON and a readable text from the
 * post, the channel and the typed lead-in. It picks the destination URI and submits a
 * SharedChannelPost message with the given priority. Once the post state has settled, the pending
 * attachment is cleared whether or not anything was sent.
 */
package com.pellario.neon.ui.activities;

import android.text.TextUtils;

import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.Channel;
import com.pellario.neon.model.ContextMessagePriority;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.model.MessageType;
import com.pellario.neon.model.Post;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ChannelUtils;
import com.pellario.neon.util.StringUtils;
import com.pellario.neon.util.TriState;

import org.json.JSONObject;

final class ShareChannelPostTask implements Task {
  public final ConversationActivity activity;
  public final ContextMessagePriority post;

  ShareChannelPostTask(final ConversationActivity conversationActivity,
                              final ContextMessagePriority sender) {
    activity = conversationActivity;
    post = sender;
  }

  @Override
  public final boolean execute() throws TaskException {

    final Post originalPost =
        activity.dataModel.getPost(activity.contextContentId);
    // A MAYBE sync state means the post is not loaded yet, so the task returns false and clears
    // nothing.
    if (originalPost.syncState == TriState.MAYBE) {
      return false;
    }
    if (originalPost.syncState == TriState.YES) {
      final Channel originalPostChannel = activity.dataModel.getChannel(originalPost.channelUri);
      if (originalPostChannel.exists == TriState.MAYBE) {
        return false;
      }
      if (originalPostChannel.exists == TriState.YES) {
        // The trimmed typed input becomes the lead-in line of the text and is also passed into the
        // shared-post JSON.
        final String sharingOverhead = activity.messageInput.getText().toString().trim();
        final JSONObject jsonObject = ChannelUtils.buildSharedPostJson(originalPost,
            originalPostChannel, sharingOverhead);
        if (jsonObject != null) {
          String postStoreUri = null;
          // A chat that is neither a group nor a contact goes to contextUserUri; every other chat
          // goes to conversationUri. An empty destination is logged and nothing is sent.
          if (!activity.isGroup.get() && !activity.isContact.get()) {
            if (!TextUtils.isEmpty(activity.contextUserUri)) {
              postStoreUri = activity.contextUserUri;
            } else {
              final String error = "Unexpected empty mContextUserUri " 
                  + activity.isGroup.get() +
                  activity.isContact.get();
              Logger.error(error, new Object[0]);
            }
          } else {
            if (!TextUtils.isEmpty(activity.conversationUri)) {
              postStoreUri = activity.conversationUri;
            } else {
              final String error = "Unexpected empty mConversationUri " 
                  + activity.isGroup.get() +
                  activity.isContact.get();
              Logger.error(error, new Object[0]);
            }
          }
          if (!TextUtils.isEmpty(postStoreUri)) {
            final StringBuilder messageBuilder = new StringBuilder();
            // The text is laid out like this: lead-in "Look", channel "News" with link L, title
            // "T" and content "C" give "Look\nNews L\n\nT\nC". A blank title drops its line, and
            // blank input uses the default shared-post string as the lead-in.
            final String leadIn =
                StringUtils.isBlank(sharingOverhead) ?
                    activity.getString(R.string.shared_channel_post_default_text) :
                    sharingOverhead;
            messageBuilder.append(leadIn).append('\n');
            messageBuilder.append(originalPostChannel.name).append(" ")
                .append(originalPostChannel.link).append("\n\n");
            if (!StringUtils.isBlank(originalPost.title)) {
              messageBuilder.append(originalPost.title).append('\n');
            }
            messageBuilder.append(originalPost.content);
            final EntityStore dataModel = (EntityStore) activity.dataModel;
            final String rawMessageText = messageBuilder.toString();
            dataModel.submit(
                CallStateHolder.typedPairRequest(rawMessageText,
                    postStoreUri, MessageType.SharedChannelPost).setSharedChannelPost(jsonObject)
                    .setPriority(post));
          }
        }
      }
    }
    // This is reached when the post or its channel resolves to NO, as well as after a send or a
    // skipped send.
    activity.clearAttachment();
    return true;
  }
}
