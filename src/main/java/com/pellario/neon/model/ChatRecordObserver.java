/*
 * Forwards changes in the private chat manager's conversation list to that manager, one
 * conversation at a time. The manager builds this observer in its constructor and adds it to that
 * list's listeners. Inserted and changed positions, and every entry on a whole-list change, are
 * looked up in the list and passed to onConversationChanged. Removals produce no call.
 */
package com.pellario.neon.model;

import com.pellario.neon.model.store.list.ChatRecordListener;

final class ChatRecordObserver implements ChatRecordListener
{
    /**
     * Back-reference to the manager; its conversations list is both the source of these events and
     * where positions are resolved.
     */
    final PrivateChatManager owner ;

    ChatRecordObserver(PrivateChatManager owner)
    {
        this . owner = owner;
    }

    @Override
    public final void onItemRangeInserted (
            final int positionStart,
            final int itemCount        )
    {
        // Visits positionStart up to positionStart + itemCount - 1; start 3 with count 2 forwards
        // the conversations at 3 and 4, and a count of zero forwards nothing.
        for (int modificationPointer = positionStart        ;
                 modificationPointer < positionStart + itemCount  ;
                 modificationPointer ++ )
        {
             // Get the record...
             final Conversation conversation =
                                      owner . conversations .
                                          get (modificationPointer);
             owner . onConversationChanged  (conversation         );
        }
    }

    @Override
    public final void     onItemRangeRemoved (
                             final int positionStart   ,
                             final int itemCount       )
    {
    }

    @Override
    public final void     onItemRangeChanged (
                             final int positionStart     ,
                             final int itemCount     )
    {
        for (int modificationPointer = positionStart    ;
                 modificationPointer < positionStart + itemCount;
                 modificationPointer ++                 )
        {
            final Conversation conversation =
                                      owner                       .
                                      conversations               .
                                          get (
                modificationPointer         );
            owner . onConversationChanged  (conversation         );
        }
    }

    @Override
    public final void onChanged()
    {
        final PrivateChatManager manager = owner;
        // A whole-list change carries no range, so every conversation now in the list is handed to
        // the manager.
        for (final Conversation conversation : manager.conversations.get())
        {
            manager.onConversationChanged( conversation);
        }
    }
}
