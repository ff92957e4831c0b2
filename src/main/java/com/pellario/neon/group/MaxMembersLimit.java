/*
 * Background task that gives the maximum number of members per group. It reads "memberCount" from
 * the "maxGroupMembersPerGroup" global config, and GroupRepository creates it once and reuses it.
 */
package com.pellario.neon.group;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ConfigEntry;
import com.pellario.neon.util.TriState;

import org.json.JSONObject;

final class MaxMembersLimit extends BackgroundTask<Integer> {

    private final GroupRepository repository;

    MaxMembersLimit(GroupRepository repository) {
        super((byte) 0);
        this.repository = repository;
    }

    @Override
    protected Integer compute() throws TaskException {

        int failsafe = BbmApplication
                .getInstance()
                .getResources()
                .getInteger(R.integer.group_max_membership_failsafe);

        ConfigEntry value = BbmApplication
                .getGroupRepository()
                .getGlobal("maxGroupMembersPerGroup");

        // The integer resource is returned unless the config state is YES and its JSON holds a
        // numeric "memberCount". For example, {"memberCount": 50} gives 50, and a config that has
        // not loaded gives the resource value.
        if (value.state == TriState.YES) {

            JSONObject json = value.getJson();

            return (json != null)
                    ? json.optInt("memberCount", failsafe)
                    : failsafe;

        }
        else {

            return failsafe;

        }

    }

}
