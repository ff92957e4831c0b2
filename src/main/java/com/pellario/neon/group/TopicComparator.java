/*
 * Comparator that SortedGroupTopicsList uses to order a group's topics.
 */
package com.pellario.neon.group;

import java.util.Comparator;

final class TopicComparator implements Comparator<ChatItem> {

    private final SortedGroupTopicsList owner;

    TopicComparator(SortedGroupTopicsList owner) {
        this.owner = owner;
    }

    // Higher priority first, then by name ignoring case.
    @Override
    public final int compare(ChatItem lhs, ChatItem rhs) {
        // For example, priorities 3 and 1 give -1, so the topic with 3 comes first. Equal
        // priorities compare names, which must not be null.
        return (lhs.priority < rhs.priority)
                ? 1
                : (lhs.priority > rhs.priority)
                ? -1
                : lhs.name.compareToIgnoreCase(rhs.name);
    }

}
