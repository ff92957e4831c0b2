/*
 * Waits until the chat list is ready, then starts one InsertChatListAdsTask without prefetch if
 * chat list ads are on, the prefetcher is not cooling off, and no earlier insert task is still
 * pending or running.
 */
package com.pellario.neon.ads;

import android.os.AsyncTask;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;

/** Starts the insertion of client ads once the chat list is ready, unless ads are off or cooling off. */
final class InsertChatListAdsMonitor extends ConditionalTask {
    final ChatListAdsManager manager;

    InsertChatListAdsMonitor(ChatListAdsManager manager) {
        this.manager = manager;
    }

    @Override
    protected final boolean attempt() throws TaskException {
        AdsModel model = BbmApplication.getContactsModel();
        if (!model.isChatListReady()) {
            return false;
        }
        if (model.isChatListEnabled() && !model.chatListPrefetcher.coolOff.get()
                && (manager.insertTask == null || manager.insertTask.getStatus() == AsyncTask.Status.FINISHED)) {
            manager.insertTask = new InsertChatListAdsTask(manager, false);
            manager.insertTask.execute();
        }
        // True once the list is ready, even when no task was started.
        return true;
    }
}
