/*
 * Conditional task that sends a Read receipt for a conversation's last message. conversationUri is
 * not final and is never set here, so a caller assigns it before the task runs. attempt returns
 * true once the last message is loaded and false while the conversation or message is not there
 * yet. The tracker's lastReadUri keeps the same message from being handled twice. Read delays are
 * also added to the app's analytics tracker.
 */
package com.pellario.neon.model;

import android.text.TextUtils;

import com.mod.libs.App;
import com.mod.libs.Const;
import com.pellario.neon.analytics.AnalyticsTracker;
import com.pellario.neon.analytics.ChatType;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

import java.util.Date;

final class ReadReceiptTask extends ConditionalTask
{
    String conversationUri;
    final ReadReceiptTracker tracker;

    ReadReceiptTask(ReadReceiptTracker tracker)
    {
        this.tracker = tracker;
    }

    @Override
    protected final boolean attempt()
            throws TaskException
    {
        Conversation conversation = tracker.store.getConversation(conversationUri);
        boolean handled = false;
        if (conversation.exists == TriState.YES)
        {
            String conversationId = ContactNames.toConversationId(conversationUri);
            Message2 lastMessage = tracker.store.getMessage(conversationId, conversation.lastMessageId);
            // The key joins the conversation id and message id, e.g. "abc#42", and is compared
            // with the tracker's lastReadUri.
            String lastMessageKey = conversationId + "#" + conversation.lastMessageId;
            if (lastMessage.exists == TriState.YES)
            {
                // Set as soon as the last message exists, even when nothing is sent below, because
                // it is outgoing, already read or already handled.
                handled = true;
                if ((lastMessage.incoming) || (lastMessage.type == MessageType2.CallEvent))
                {
                    if (lastMessage.status != DeliveryState.Read)
                    {
                        // Skips a message this tracker has already handled.
                        if (!TextUtils.equals(lastMessageKey, tracker.lastReadUri))
                        {
                            // Record the read delay of up to 20 recent unread incoming messages.
                            for (long messageId = conversation.lastMessageId; (messageId >= 1L) && (messageId > conversation.lastMessageId - 20L); messageId -= 1L)
                            {
                                // Example: with lastMessageId 25 the loop visits 25 down to 6;
                                // with lastMessageId 5 it visits 5 down to 1.
                                Message2 message = tracker.store.getMessage(conversationId, messageId);
                                // Missing and outgoing messages are passed over without ending the
                                // scan.
                                if ((message == null) || (message.exists != TriState.YES) || (!message.incoming))
                                    continue;
                                // The first incoming message already marked Read ends the scan,
                                // since older ones are taken as read.
                                if (message.status == DeliveryState.Read)
                                    break;
                                ChatType chatType = ChatType.SingleChat;
                                AnalyticsTracker analyticsTracker;
                                if (conversation.multiChat)
                                    chatType = ChatType.MultiChat;
                                analyticsTracker = BbmApplication.getEventTracker();
                                if ((message != null) && (message.exists == TriState.YES))
                                {
                                    // The message timestamp is in seconds and is multiplied by
                                    // 1000 to compare with wall-clock milliseconds.
                                    Date sentDate = new Date(1000L * message.timestamp);
                                    Date now = new Date(System.currentTimeMillis());
                                    // Delays are clamped to at least one second. Example: a
                                    // message sent 90 seconds ago adds 90 to the total.
                                    long delaySeconds = Math.max((now.getTime() - sentDate.getTime()) / 1000L, 1L);
                                    // A timestamp in the future does not count toward the average.
                                    if (now.after(sentDate))
                                    {
                                        analyticsTracker.readCount = (1 + analyticsTracker.readCount);
                                        analyticsTracker.totalReadDelay = (delaySeconds + analyticsTracker.totalReadDelay);
                                        // Example: delays of 90 and 40 seconds give a count of 2,
                                        // a total of 130 and an average of 65.
                                        analyticsTracker.averageReadDelay = (analyticsTracker.totalReadDelay / analyticsTracker.readCount);
                                    }
                                }
                            }

                            // Read receipts are not sent while blocking is switched on in the shared settings.
                            if(!BlockRead()) {
                                ((EntityStore)tracker.store).submit(new MessageStatus(conversationUri, conversation.lastMessageId, ReceiptStatus.Read));
                            }
                            // Stored even when the receipt was blocked, so switching blocking off
                            // later does not send a receipt for this same last message.
                            tracker.lastReadUri = lastMessageKey;
                        }
                    }
                }
            }
        }
        return handled;
    }
    /**
     * Reads the block flag from the default shared preferences, false when it has never been set.
     */
    public Boolean BlockRead() { return BbmApplication.getDefaultPreferences().getBoolean(Const.BlockReadSts , false); }
}
