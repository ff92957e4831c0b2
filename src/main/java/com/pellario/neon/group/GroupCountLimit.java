package com.pellario.neon.group;

import com.pellario.neon.Bali;
import com.pellario.neon.task.BackgroundTask;
import com.pellario.neon.task.TaskException;

import java.util.List;

/**
 * Number of entries in the observed group list at the time of computing.
 */
final class GroupCountLimit extends BackgroundTask<Integer> {

    private final GroupRepository repository;

    GroupCountLimit(GroupRepository repository) {

        super((byte) 0);

        this.repository = repository;
    }

    @Override
    protected Integer computeValue() throws TaskException {

        return ((List) Bali.getImageModel()
                .observeGroups()
                .getValue())
                .size();
    }

}
