/*
 * Lazy list of one group's topics that are loaded and not hidden, sorted by TopicComparator. The
 * group uri must match exactly, with case counting, unlike the case-free match in GroupTopicsList.
 * An empty uri is logged and gives an empty list, and so does a conversation source that is still
 * loading.
 */
package com.pellario.neon.group;

import android.text.TextUtils;

import com.pellario.neon.Logger;
import com.pellario.neon.chatformat.LazyList;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class SortedGroupTopicsList extends LazyList<ChatItem> {

    private final GroupRepository repository;
    private final String groupUri;

    SortedGroupTopicsList(GroupRepository repository, String groupUri) {

        this.repository = repository;
        this.groupUri = groupUri;

    }

    @Override
    protected List<ChatItem> compute() throws TaskException {

        List<ChatItem> list = new ArrayList<>();

        if (!TextUtils.isEmpty(this.groupUri)) {

            // observeConversations is called once for the pending check and again for the values.
            if (!this.repository.observeConversations().isPending()) {

                for (ChatItem topic : this.repository.observeConversations().getValue()) {

                    // Topics that are not yet loaded (MAYBE or NO) are skipped, and so are hidden
                    // topics and topics of other groups.
                    if (topic.state == TriState.YES) {
                        if (topic.groupUri.equals(this.groupUri)) {
                            if (!topic.hidden) {
                                list.add((topic));
                            }

                        }
                    }
                }

                Collections.sort(list, new TopicComparator(this));
            }
        }
        else {
            Logger.log("groupUri is empty in getSortedGroupTopicsList");
        }


        return list;
    }

}
