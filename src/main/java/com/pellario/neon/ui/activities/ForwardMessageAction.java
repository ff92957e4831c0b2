/*
 * Collects up to the last 400 messages of the current conversation, drops deleted and recalled
 * ones, and joins the rest into one text block with one line per message: time, sender name and a
 * preview. attempt() gathers the messages and checks that each kept message and then each of their
 * senders has loaded. Only then does it pass the text to the subclass through deliver(), whose
 * return value becomes the result.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.R;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.Conversation;
import com.pellario.neon.model.Message2;
import com.pellario.neon.model.MessageRecallStatus;
import com.pellario.neon.model.MessageType2;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TimeFormatter;
import com.pellario.neon.util.TriState;

import java.util.ArrayList;

abstract class ForwardMessageAction extends ConditionalTask {
  final ConversationActivity activity;

  ForwardMessageAction(ConversationActivity activity) {
    this.activity = activity;
  }

  /**
   * Receives the finished transcript; it is called at most once per attempt, and only when every
   * message and sender is present.
   */
  protected abstract boolean deliver(StringBuilder text) throws TaskException;

  @Override
  protected final boolean attempt() throws TaskException {
    Conversation conversation = activity.dataModel.getConversation(activity.conversationUri);
    String conversationKey = activity.conversationUri;
    ArrayList<Message2> messages = new ArrayList<>();
    // Walk over at most the last 400 messages of the conversation.
    long count = Math.min(conversation.numMessages, 400L);
    // With numMessages 1000, index runs from 600 to 999; with 50 messages it runs from 0 to 49.
    long index = conversation.numMessages - count;
    long end = conversation.numMessages;
    // Set when a kept message or its sender is still MAYBE; either case makes attempt() return
    // false without calling deliver().
    boolean notReady = false;
    while (index < end) {
      // The last pass (index = numMessages - 1) reads lastMessageId itself; earlier passes
      // step back from it one by one.
      Message2 message = activity.dataModel.getMessage(conversationKey, conversation.lastMessageId + index - conversation.numMessages + 1L);
      // A message is kept only if it is neither deleted nor recalled; a recalled high-quality
      // picture request is also excluded by the recall check on the next line.
      if ((message.type != MessageType2.HighQualityPictureReq || message.recallStatus != MessageRecallStatus.Recalled)
          && !message.deleted && message.recallStatus != MessageRecallStatus.Recalled) {
        messages.add(message);
        if (message.exists == TriState.MAYBE) {
          notReady = true;
        }
      }
      index += 1L;
    }
    boolean result;
    if (notReady) {
      result = false;
    } else {
      // Runs only once no kept message is MAYBE, so each senderUri comes from a loaded message.
      for (Message2 message : messages) {
        if (activity.dataModel.getUser(message.senderUri).exists == TriState.MAYBE) {
          notReady = true;
        }
      }
      if (notReady) {
        result = false;
      } else {
        // With zero messages (an empty conversation or all filtered out) the builder stays empty
        // and deliver() still runs with empty text.
        StringBuilder text = new StringBuilder();
        boolean first = true;
        for (Message2 message : messages) {
          if (first) {
            first = false;
          } else {
            // The newline goes only between entries, so the text has no trailing line break.
            text.append("\n");
          }
          Contact sender = activity.dataModel.getUser(message.senderUri);
          String body = ContactNames.getMessagePreview(activity.getApplicationContext(), activity.dataModel, message).toString();
          // The format string receives the formatted time, the display name and the preview, in
          // that order.
          text.append(String.format(activity.getString(R.string.forward_chat_sender_message),
              TimeFormatter.format(activity, message.timestamp), sender.displayName, body));
        }
        result = deliver(text);
      }
    }
    return result;
  }
}
