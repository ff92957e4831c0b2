/*
 * Filters contact entries for the group-chat picker by the activity's current category id. A user
 * is kept only when the activity's map gives its contact URI that exact category; any other entry
 * type is rejected.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.chatformat.FilteredList;
import com.pellario.neon.iceberg.ContactEntry;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;

import java.util.Map;

final class StartGroupChatFilter extends FilteredList {
    final StartGroupChatActivity activity;

    StartGroupChatFilter(StartGroupChatActivity startGroupChatActivity, DataSource dataSource) {
        super(dataSource);
        this.activity = startGroupChatActivity;
    }

    // Category -1 accepts every contact; -2 selects local and directory contacts.
    @Override
    protected final boolean accept(Object item) throws TaskException {
        ContactEntry entry = (ContactEntry) item;
        if (this.activity.categoryId == -1) {
            return true;
        }
        switch (entry.type) {
            case LOCAL_CONTACT:
            case CLOUD_DS_USER:
                return this.activity.categoryId == -2;
            case USER:
                // A user absent from the map is rejected; with categoryId 5, a user mapped to 5 is
                // kept and one mapped to 7 is not.
                Long id = (Long) ((Map) this.activity.nameToIdMap.getValue()).get(entry.contact.uri);
                if (id != null) {
                    return id.longValue() == this.activity.categoryId;
                }
                break;
        }
        return false;
    }
}
