package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.chatformat.LazyList;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.ContactRow;
import com.pellario.neon.ui.FriendGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class ParticipantSectionsLoader extends LazyList<FriendGroup<ContactRow, List<ContactRow>>> {
    final GroupParticipantDetailsActivity activity;

    ParticipantSectionsLoader(GroupParticipantDetailsActivity groupParticipantDetailsActivity) {
        this.activity = groupParticipantDetailsActivity;
    }

    /**
     * Builds a single section, when there are members, from the display items for groupUri. That section's items are sorted
     * with MemberDisplayNameComparator before the list is returned.
     */
    @Override // com.pellario.neon.chatformat.LazyList
    protected final List<FriendGroup<ContactRow, List<ContactRow>>> compute() throws TaskException {
        List<FriendGroup<ContactRow, List<ContactRow>>> arrayList = new ArrayList<>();
        List list = BbmApplication.getGroupRepository().getDisplayItems(this.activity.groupUri).get();
        FriendGroup friendGroup = new FriendGroup<>(list, list);
        // A section's header is named from its first row, so no section is made before the members load.
        if (!list.isEmpty()) {
            arrayList.add(friendGroup);
        }
        Collections.sort(friendGroup.items, new MemberDisplayNameComparator(this));
        return arrayList;
    }
}
