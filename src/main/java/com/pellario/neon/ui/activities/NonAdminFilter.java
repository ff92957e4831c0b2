/*
 * The new-admin picker uses this filter to list only candidates who are not yet admins, decided
 * solely by each member's isAdmin flag.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.group.GroupMember;
import com.pellario.neon.chatformat.FilteredList;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;

/**
 * A filtered list of group members that excludes admins.
 */
final class NonAdminFilter extends FilteredList {
    final GroupSelectNewAdminActivity activity;
    NonAdminFilter(GroupSelectNewAdminActivity activity, DataSource<?> underlying) {
        super(underlying);
        this.activity = activity;
    }
    
    @Override
    protected final boolean accept(Object item) throws TaskException {
        // Every item must be a GroupMember, or the cast throws ClassCastException.
        return !((GroupMember) item).isAdmin;
    }
}
