package com.pellario.neon.ads;

import android.os.AsyncTask;

import com.pellario.neon.BbmApplication;

/** Asks the waterfall for a fresh batch of chat list ads, as many as the list may show. */
final class RefreshChatListAdsTask extends AsyncTask<Void, Void, Integer> {
    private final ChatListAdsManager manager;

    RefreshChatListAdsTask(ChatListAdsManager manager) {
        this.manager = manager;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return BbmApplication.getContactsModel().getMaxChatListAds();
    }

    @Override
    protected void onPostExecute(Integer batchSize) {
        if (batchSize > 0) {
            manager.ensureTimer();
            manager.timer.requestAd(batchSize, true);
        }
    }
}
