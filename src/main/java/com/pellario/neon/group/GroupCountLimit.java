/*
 * Background task that returns how many groups the application's group repository holds, taken as
 * the size of whatever value observeGroups has when compute runs. GroupRepository creates it once
 * and reuses it.
 */
package com.pellario.neon.group;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

import java.util.List;

final class GroupCountLimit extends BackgroundTask<Integer> {

    private final GroupRepository repository;

    GroupCountLimit(GroupRepository repository) {

        super((byte) 0);

        this.repository = repository;
    }

    @Override
    protected Integer compute() throws TaskException {

        return ((List) BbmApplication.getGroupRepository()
                .observeGroups()
                .getValue())
                .size();
    }

}
