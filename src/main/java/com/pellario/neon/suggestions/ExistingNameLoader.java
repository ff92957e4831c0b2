/*
 * Collects the lowercased addresses of users who have a blocked incoming message, outgoing message
 * or contact invitation, reading them from the owning SuggestionLoader's contacts model. Like the
 * id list, it is all or nothing: a pending query, or any such user with MAYBE status, yields an
 * empty list.
 */
package com.pellario.neon.suggestions;

import android.text.TextUtils;

import com.pellario.neon.model.BlockedUpdate;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.ItemType;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.chatformat.LazyList;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.util.TriState;

import java.util.ArrayList;
import java.util.List;

final class ExistingNameLoader extends LazyList<String> {

    final SuggestionLoader loader;



    ExistingNameLoader(SuggestionLoader suggestionLoader) {
        this.loader = suggestionLoader;
    }


    @Override
    protected final List<String> compute() throws TaskException {
        boolean undecided = true;
        ArrayList<String> arrayList = new ArrayList<>();

        TaskResult blockedItems = loader.contacts.queryUserBlockedItems();

        if (!blockedItems.isPending()) {
            undecided = false;

            for (BlockedUpdate blockedUpdate : (List<BlockedUpdate>) blockedItems.get()) {
                if (blockedUpdate.type == ItemType.IncomingMessage
                        || blockedUpdate.type == ItemType.OutgoingMessage
                        || blockedUpdate.type == ItemType.ContactInvitation) {
                    Contact contactRef = loader.contacts.getUser(blockedUpdate.userUri);
                    // The address is read before the status check, but it is used only for YES
                    // users and only when it is non-empty.
                    String address = ContactNames.getAddress(contactRef);
                    if (contactRef.exists == TriState.YES) {
                        if (!TextUtils.isEmpty(address)) {
                            // SuggestionLoader lowercases a candidate's address before looking it
                            // up here, so the lowercasing on both sides makes the match ignore
                            // case.
                            arrayList.add(address.toLowerCase());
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
