/*
 * Builds a plain-text transcript of a group conversation and hands it to the subclass through
 * deliverText. attempt reads the chat item held by GroupConversationActivity, fetches each of its
 * messages from the group repository, and turns each one into display text. It then looks up every
 * sender and the group itself. If any message, sender or the group is still pending, it returns
 * false before building anything. deliverText is called at most once per successful attempt, and
 * only after all the data is present.
 */
package com.pellario.neon.ui.activities;

import android.content.Context;
import android.text.TextUtils;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.group.ChatItem;
import com.pellario.neon.group.ContactInfo;
import com.pellario.neon.group.Group;
import com.pellario.neon.group.Message2;
import com.pellario.neon.group.MessageStatus;
import com.pellario.neon.group.SystemMessageType;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.GroupUtils;
import com.pellario.neon.util.TriState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

abstract class ConversationEmailTask extends ConditionalTask {
    final GroupConversationActivity activity;

    private ConversationEmailTask(GroupConversationActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * The byte parameter is never read; it only selects this constructor, which subclasses use.
     */
    ConversationEmailTask(GroupConversationActivity activity, byte marker) {
        this(activity);
    }

    // Returns false while any message, contact or the group is not loaded yet.
    @Override
    protected final boolean attempt() throws TaskException {

        ChatItem chatItem = this.activity.chatItemHolder.get();
        ArrayList messages = new ArrayList();
        Map senderMap = new HashMap();

        // Message ids are taken as consecutive numbers ending at lastMessageId. lastMessageId must
        // parse as a long, or parseLong throws.
        long messageSize = chatItem.messageCount;
        long lastMessage = Long.parseLong(chatItem.lastMessageId);

        long i = 1;
        // For i from 1 to messageCount the id is lastMessage - messageSize + i. With lastMessageId
        // "50" and a count of 3, this fetches 48, 49 and 50 in that order. A count of 0 fetches
        // nothing.
        while (i <= messageSize) {
            Message2 message = BbmApplication.getGroupRepository().getGroupChat(String.valueOf(BbmdsModel.buildKey(
                    this.activity.conversationUri, lastMessage - messageSize + i)));
            if (message == null) {
                return false;
            }

            // A message whose pending flag is MAYBE is not final yet, so this attempt stops
            // without partial output.
            if (message.pending == TriState.MAYBE) {
                return false;
            }

            // Deleted and recalled messages are left out of the transcript entirely.
            if (message.status != MessageStatus.Deleted && message.status !=
                    MessageStatus.Recalled) {
                Context context = this.activity;
                String originalText = message.text;
                String displayText = null;
                if (message != null && context != null) {
                    if (message.status == MessageStatus.Recalled) {
                        displayText = context.getString(R.string.conversation_message_recalled);
                    } else if (message.status == MessageStatus.Deleted) {
                        displayText = BbmApplication.getInstance().getString(R.string.conversation_message_deleted);
                    } else {
                        switch (message.type) {
                            case Update:
                                displayText = GroupUtils.getUpdateSnapshotText(context, message);
                                break;
                            case Text:
                                displayText = message.text;
                                break;
                            case Sticker:
                                displayText = context.getString(R.string.conversation_groups_alt_sticker_sent);
                                break;
                            case Photo:
                                displayText = context.getString(R.string.conversation_groups_alt_picture_sent);
                                break;
                            case System:
                                if (message.systemType == SystemMessageType.Screencap) {
                                    ContactInfo contact = BbmApplication.getGroupRepository().getGroupContact(message.senderUri);
                                    if (contact.status == TriState.YES) {
                                        displayText = context.getString(R.string.screenshot_detected, contact.displayName);
                                    }
                                }
                        }
                    }
                }

                // Falls back to the stored text whenever no display text was chosen. This covers
                // System messages other than screencaps, and screencaps whose contact status is
                // not YES.
                if (TextUtils.isEmpty(displayText)) {
                    displayText = originalText;
                }

                // The display text is written back into the message's text field, because the
                // formatting loop below reads text from the list.
                message.text = displayText;
                messages.add(message);
            }

            ++i;
        }

        // Each kept message's sender is looked up, and senderMap keys them by uri. Repeat senders
        // simply overwrite the same entry, so each appears once.
        for (int index = 0; index < messages.size(); index++) {
            ContactInfo sender = BbmApplication.getGroupRepository().getGroupContact(((Message2) messages.get(index)).senderUri);
            if (sender.status == TriState.MAYBE) {
                return false;
            }
            senderMap.put(sender.uri, sender);
        }

        // The header needs the group name, so a group whose exists flag is not YES stops the
        // attempt.
        Group group = BbmApplication.getGroupRepository().getGroup(chatItem.groupUri);
        if (group.exists != TriState.YES) {
            return false;
        }

        StringBuilder emailMessageTextBuilder = new StringBuilder(String.format(this.activity.getResources()
                .getString(R.string.group_conversation_email_chat_message_header), group.name));
        // The header is followed by one blank line before the first message.
        emailMessageTextBuilder.append("\n\n");
        boolean first = true;

        // Lines are joined with a single newline between entries. The first flag stops a separator
        // before the first line, so there is no trailing newline.
        for (int messageIndex = 0; messageIndex < messages.size(); messageIndex++) {
            if (first) {
                first = false;
            } else {
                emailMessageTextBuilder.append("\n");
            }

            ContactInfo contact = (ContactInfo) senderMap.get(((Message2) messages.get(messageIndex)).senderUri);
            emailMessageTextBuilder.append(String.format(this.activity.getString(R.string.copy_chat_sender_message)
                    ,contact.displayName
                    ,((Message2) messages.get(messageIndex)).text));

        }

        this.deliverText(emailMessageTextBuilder);
        return true;
    }

    /**
     * Receives the finished transcript. Subclasses decide where it goes.
     */
    protected abstract void deliverText(StringBuilder text);
}
