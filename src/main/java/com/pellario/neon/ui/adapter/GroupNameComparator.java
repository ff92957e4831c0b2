/*
 * Orders GroupKey entries by name with case ignored; GroupDataSource uses it to sort its merged
 * list, and equal names compare as 0.
 */
package com.pellario.neon.ui.adapter;

import com.pellario.neon.group.GroupKey;

import java.util.Comparator;

final class GroupNameComparator implements Comparator {
    final GroupDataSource owner;

    GroupNameComparator(GroupDataSource groupDataSource) {
        this.owner = groupDataSource;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        GroupKey groupKey = (GroupKey) obj;
        GroupKey groupKey2 = (GroupKey) obj2;
        return groupKey.name.compareToIgnoreCase(groupKey2.name);
    }
}
