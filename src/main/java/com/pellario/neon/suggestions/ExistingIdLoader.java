/*
 * Collects the local contact ids of users who have a blocked incoming message, outgoing message or
 * contact invitation, reading them from the owning SuggestionLoader's contacts model. The result
 * is all or nothing. While the blocked-item query is pending, or if any such user's status is
 * MAYBE, an empty list is returned instead of a partial one.
 */
package com.pellario.neon.suggestions;

import com.pellario.neon.model.BlockedUpdate;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.ItemType;
import com.pellario.neon.chatformat.LazyList;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.util.TriState;

import java.util.ArrayList;
import java.util.List;

final class ExistingIdLoader extends LazyList<Long> {

    final SuggestionLoader loader;



    ExistingIdLoader(SuggestionLoader suggestionLoader) {
        super();
        this.loader = suggestionLoader;
    }


    @Override
    protected final List<Long> compute() throws TaskException {
        boolean undecided = true;
        ArrayList<Long> arrayList = new ArrayList<>();
        TaskResult blockedItems = loader.contacts.queryUserBlockedItems();

        if (!blockedItems.isPending()) {
            undecided = false;

            for (BlockedUpdate blockedUpdate : (List<BlockedUpdate>) blockedItems.get()) {
                if (blockedUpdate.type == ItemType.IncomingMessage
                        || blockedUpdate.type == ItemType.OutgoingMessage
                        || blockedUpdate.type == ItemType.ContactInvitation) {

                    Contact contactRef = loader.contacts.getUser(blockedUpdate.userUri);
                    // Only YES users with a nonzero local contact id are listed, and NO users are
                    // skipped. For example, blocked users with ids 42 and 0 give [42]; adding one
                    // MAYBE user gives [].
                    if (contactRef.exists == TriState.YES) {
                        if (contactRef.localContactId != 0) {
                            arrayList.add(contactRef.localContactId);
                        }
                    } else if (contactRef.exists == TriState.MAYBE) {
                        undecided = true;
                    }
                }
            }
        }
        if (undecided) {
            arrayList.clear();
        }
        return arrayList;
    }
}
