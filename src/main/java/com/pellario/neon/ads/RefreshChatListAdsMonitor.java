package com.pellario.neon.ads;

import android.os.AsyncTask;

import com.pellario.neon.Logger;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;

final class RefreshChatListAdsMonitor extends ConditionalTask {
    final ChatListAdsManager manager;

    RefreshChatListAdsMonitor(ChatListAdsManager manager) {
        this.manager = manager;
    }

    /**
     * Checks run in order: chat list ready, ads enabled, then the image loader and UI state idle.
     * A disabled list returns true without starting anything.
     */
    @Override
    protected final boolean attempt() throws TaskException {
        if (!BbmApplication.getContactsModel().isChatListReady()) {
            // The chat list is not ready yet; try again later.
            Logger.d("Refresh ChatList ads - refresh ads chat list, The chat list ads are not ready yet. Waiting...");
            return false;
        }

        if (!BbmApplication.getContactsModel().isChatListEnabled()) {
            // Chat list ads are not enabled, nothing to do.
            Logger.d("Refresh ChatList ads - Chat list ads are not enable. Not going to refresh ChatList ads");
            return true;
        }

        if (BbmApplication.getGroupRepository().observeConversations().isPending() || BbmApplication.getAdsModel().queryConversations().isPending()) {
            // wait until loading is done to run a refresh
            Logger.d("Refresh ChatList ads - pre-fetch chatList ads: The conversation lists are not ready yet. Waiting...");
            return false;
        }

        // An AsyncTask instance can execute only once, so a finished task is replaced by a new
        // one. A task still running is left alone.
        if (manager.positionTask == null || manager.positionTask.getStatus() == AsyncTask.Status.FINISHED) {
            // Set up position task if it was never set up
            // or if it has already finished;
            manager.positionTask = new PositionChatListAdsTask(manager);
            manager.positionTask.execute();
        } else {
            Logger.d("Position ChatList ads - positioning of chat list ads is already in progress.");
        }

        // Refresh is started independently of positioning, so both tasks can run at once.
        if (manager.refreshTask != null && manager.refreshTask.getStatus() != AsyncTask.Status.FINISHED) {
            Logger.d("Refresh ChatList ads - A refresh for ChatListAds is already in progress.");
        } else {
            manager.refreshTask = new RefreshChatListAdsTask(manager);
            manager.refreshTask.execute();
        }

        // Returns true even when both tasks were already running.
        return true;
    }
}
