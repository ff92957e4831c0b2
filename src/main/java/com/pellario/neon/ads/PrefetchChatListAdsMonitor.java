package com.pellario.neon.ads;

import android.os.AsyncTask;

import com.pellario.neon.Logger;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;

final class PrefetchChatListAdsMonitor extends ConditionalTask {
    final ChatListAdsManager manager;

    PrefetchChatListAdsMonitor(ChatListAdsManager manager) {
        this.manager = manager;
    }

    @Override
    protected final boolean attempt() throws TaskException {
        if (!BbmApplication.getContactsModel().isChatListReady()) {
            // The chat list is not ready yet; try again later.
            Logger.d("Refresh ChatList ads - pre-fetch chatList ads: The chat list ads are not ready yet. Waiting...");
            return false;
        }

        if (!BbmApplication.getContactsModel().isChatListEnabled()) {
            // Chat list ads are not enabled, nothing to do.
            Logger.d("Refresh ChatList ads - pre-fetch chatList ads: Chat list ads are not enabled. Not going to refresh ChatList ads");
            return true;
        }

        if (BbmApplication.getGroupRepository().observeConversations().isPending() || BbmApplication.getAdsModel().queryConversations().isPending()) {
            // wait until loading is done to run a refresh
            Logger.d("Refresh ChatList ads - pre-fetch chatList ads: The conversation lists are not ready yet. Waiting...");
            return false;
        }

        if (manager.positionTask == null || manager.positionTask.getStatus() == AsyncTask.Status.FINISHED) {
            // Set up position task if it was never set up
            // or if it has already finished;
            manager.positionTask = new PositionChatListAdsTask(manager);
            // A new AsyncTask is created on each run because an instance executes only once.
            manager.positionTask.execute();
        } else {
            Logger.d("Position ChatList ads - positioning of chat list ads is already in progress.");
        }
        // The request timer is created if needed and paused before client ads are inserted.
        manager.ensureTimer();

        // start inserting client ads unless disabled, cooling off or already running
        if (BbmApplication.getContactsModel().isChatListEnabled() &&
                !BbmApplication.getContactsModel().chatListPrefetcher.coolOff.get()) {
            // Insert is skipped while chatListPrefetcher is cooling off, though positioning above
            // has already started.
            if (manager.insertTask == null || manager.insertTask.getStatus() == AsyncTask.Status.FINISHED) {
                manager.insertTask = new InsertChatListAdsTask(manager, true);
                manager.insertTask.execute();
            }
        }

        // Returns true whether or not the insert task was started.
        return true;
    }
}
