/*
 * Looks the post up by serverId in the owner's postList. Once its existence is known, submits
 * channelMarkPostAsHyped for the config uri, passing the opposite of the post's current hyped
 * flag.
 */
package com.pellario.neon.ui.adapter;

import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.PostData;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

/**
 * Hypes a stored post of the channel, or takes its hype back.
 */
final class SendMessageTask implements Task {
    final PortalConnectionAdapter parent;
    final String serverId;
    SendMessageTask(PortalConnectionAdapter portalConnectionAdapter, String serverId) { this.parent = portalConnectionAdapter; this.serverId = serverId; }

    @Override
    public final boolean execute() throws TaskException {
        PostData postData = this.parent.owner.postList.getItem(this.serverId);
        // Any state other than MAYBE, including NO, sends the request and returns true, while
        // MAYBE sends nothing and returns false. For example, a post with hyped true is sent
        // false.
        if (postData.exists != TriState.MAYBE) {
            this.parent.owner.dataManager.submit(CallStateHolder.channelMarkPostAsHyped(
                    this.parent.owner.config.uri,
                    !postData.hyped,
                    this.serverId
            ));
            return true;
        }
        return false;
    }
}
