/*
 * Counts the free chat list ad slots in the background and, back on the main thread, has the
 * manager's timer request that many ads.
 */
package com.pellario.neon.ads;

import android.os.AsyncTask;

import com.pellario.neon.BbmApplication;

/** Requests client ads for the chat list slots that no ad holds yet. */
final class InsertChatListAdsTask extends AsyncTask<Void, Void, Integer> {
    private final ChatListAdsManager manager;
    private final boolean prefetch;

    InsertChatListAdsTask(ChatListAdsManager manager, boolean prefetch) {
        this.manager = manager;
        this.prefetch = prefetch;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        AdsModel model = BbmApplication.getContactsModel();
        // The maximum less the sizes of getChatListAds() and chatListAds, e.g. 5 - 2 - 1 leaves 2;
        // a result of zero or less requests nothing.
        return model.getMaxChatListAds() - model.getChatListAds().get().size() - model.chatListAds.getAll().size();
    }

    @Override
    protected void onPostExecute(Integer missing) {
        if (missing > 0) {
            manager.ensureTimer();
            manager.timer.requestAd(missing, prefetch);
        }
    }
}
