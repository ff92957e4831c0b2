/*
 * Picks the conversation to open for a group and completes the given future with its id. It
 * fetches the group's topics and skips those whose pending is MAYBE; the last outgoing one among
 * the rest wins. If none wins and some topic was MAYBE, it returns false without setting the
 * future. Otherwise it falls back to the first topic. For example, [A pending NO not outgoing, B
 * pending NO outgoing, C pending MAYBE] gives B, and [A MAYBE, B NO not outgoing] gives false.
 */
package com.pellario.neon.util;

import android.text.TextUtils;

import com.google.common.util.concurrent.SettableFuture;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.group.ChatItem;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;

import java.util.List;

final class GroupUriResolver implements Task {

    private final String groupUri;
    private final SettableFuture future;

    GroupUriResolver(String groupUri, SettableFuture future) {
        this.groupUri = groupUri;
        this.future = future;
    }

    @Override
    public boolean execute() throws TaskException {
        TaskResult result = BbmApplication.getGroupRepository().getGroupTopics(groupUri);
        // On an error or an empty topic list the future is left unset and the task returns false.
        if (result.hasError() || result.getResult().isEmpty()) {
            return false;
        }
        String id = "";
        boolean hadPending = false;

        for (ChatItem item : (List<ChatItem>) result.getResult()) {
            if (item.pending == TriState.MAYBE) {
                hadPending = true;
            } else {
                // Later outgoing topics overwrite earlier ones, so the last one in list order is
                // kept.
                if (item.outgoing) {
                    id = item.id;
                }
            }
        }
        if (TextUtils.isEmpty(id)) {
            if (hadPending) {
                return false;
            }
            if (!result.getResult().isEmpty()) {
                // The fallback takes the first topic in the list, whatever its pending or outgoing
                // values.
                id = ((ChatItem) result.getResult().get(0)).id;
            }
        }
        // The only place the future is completed.
        future.set(id);
        return true;
    }
}
