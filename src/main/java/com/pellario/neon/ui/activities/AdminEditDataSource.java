package com.pellario.neon.ui.activities;

import com.pellario.neon.chatformat.FilteredList;
import com.pellario.neon.group.GroupMember;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;

/**
 * Narrows the wrapped member source down to admins. Every item must be a GroupMember; any other
 * type fails the cast in accept.
 */
final class AdminEditDataSource extends FilteredList
{

    final GroupAdminEditActivity activity;

    AdminEditDataSource(GroupAdminEditActivity groupadmineditactivity, DataSource datasource)
    {
        super(datasource);
        activity = groupadmineditactivity;
    }

    // keeps only the members that are admins
    protected final boolean accept(Object obj)
        throws TaskException
    {
        return ((GroupMember)obj).isAdmin;
    }
}
