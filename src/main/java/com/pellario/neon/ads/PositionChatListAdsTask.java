package com.pellario.neon.ads;

import android.os.AsyncTask;

/** Runs one positioning pass of the chat list ads off the main thread. */
final class PositionChatListAdsTask extends AsyncTask<Void, Void, Boolean> {
    private final ChatListAdsManager manager;

    PositionChatListAdsTask(ChatListAdsManager manager) {
        this.manager = manager;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return manager.positionAds(false);
    }
}
