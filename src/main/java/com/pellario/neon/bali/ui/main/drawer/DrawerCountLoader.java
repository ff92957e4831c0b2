/*
 * Builds the task that the drawer adapter starts and stops; the task reads the pending-invite list
 * and hands its size to the adapter.
 */
package com.pellario.neon.bali.ui.main.drawer;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.task.ConditionalTask;

/**
 * Hands the number of pending invites to the drawer once the list has loaded.
 */
public final class DrawerCountLoader {
    public final ConditionalTask subscription;

    DrawerCountLoader(final DrawerAdapter adapter) {
        subscription = new ConditionalTask() {
            @Override
            protected boolean attempt() throws TaskException {
                TaskResult<?> invites = BbmApplication.getAdsModel().getPendingInvites();
                // While the list is still loading, the task returns false and leaves the count
                // alone, so only a loaded list sets it.
                if (invites.isPending()) {
                    return false;
                }
                adapter.setInviteCount(invites.size());
                return true;
            }
        };
    }
}
