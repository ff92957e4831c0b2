/*
 * Supplies the sort order for ChatMemberSelection's item list; ChatMemberSelection builds it with
 * that list as the data source.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.chatformat.ItemComparatorBase;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.SearchItem;

/**
 * Orders selected members with TeamChatSetupActivity.compareContacts. Every item must be a
 * SearchItem or the cast fails.
 */
final class ChatMemberSorter extends ItemComparatorBase {
    final ChatMemberSelection owner;
    final TeamChatSetupActivity activity;

    ChatMemberSorter(ChatMemberSelection owner,
            com.pellario.neon.reactive.DataSource dataSource, TeamChatSetupActivity activity) {
        super(dataSource);
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final int compare(Object object1, Object object2) throws TaskException {
        // The ordering comes entirely from the static compareContacts; the owner and activity
        // fields play no part in it.
        return TeamChatSetupActivity.compareContacts((SearchItem) object1,
                (SearchItem) object2);
    }
}
