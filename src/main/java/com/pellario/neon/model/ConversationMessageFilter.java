/*
 * Narrows a source of FeedNotification items down to those that belong to one conversation.
 */
package com.pellario.neon.model;

import android.text.TextUtils;

import com.pellario.neon.chatformat.FilteredList;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;

final class ConversationMessageFilter extends FilteredList
{
    final String conversationUri;
    final BbmdsModel model;

    ConversationMessageFilter(BbmdsModel model, DataSource source, String conversationUri)
    {
        super(source);
        this.model = model;
        this.conversationUri = conversationUri;
    }

    // Personal message notifications only count when they carry text.
    @Override
    protected final boolean accept(Object item)
            throws TaskException
    {
        FeedNotification notification = (FeedNotification)item;
        // Example: a notification for another conversation is rejected. A PersonalMessage with
        // null or empty text in this conversation is rejected. Any other kind in this conversation
        // passes whatever its text.
        return (conversationUri.equals(notification.conversationUri)) && ((notification.kind != ChangeKind.PersonalMessage) || (!TextUtils.isEmpty(notification.text)));
    }
}
