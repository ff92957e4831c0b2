/*
 * Caches the date, message preview and title views of one group-chat row. GroupChatListAdapter
 * fills the fields in createView and reads them back through the row tag.
 */
package com.pellario.neon.ui.activities;

import android.widget.TextView;

import com.pellario.neon.ui.InlineImageTextView;

// Referenced classes of package com.pellario.neon.ui.activities:
//            GroupChatListAdapter

final class GroupChatListViewHolder
{

    TextView date; // group_chat_date
    InlineImageTextView message; // group_chat_message
    InlineImageTextView title; // group_chat_title
    final GroupChatListAdapter adapter;

    GroupChatListViewHolder(GroupChatListAdapter groupchatlistadapter)
    {
        super();
        adapter = groupchatlistadapter;
    }
}
