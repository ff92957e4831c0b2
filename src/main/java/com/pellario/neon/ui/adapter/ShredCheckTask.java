package com.pellario.neon.ui.adapter;

import android.os.AsyncTask;

/**
 * Run once a shred reached the conversation: when it is done, the message list is drawn again, so
 * the shredded messages show as such. pause() cancels it.
 */
final class ShredCheckTask extends AsyncTask<Void, Void, Void> {

    final PlaybackTask owner;

    ShredCheckTask(PlaybackTask owner) {
        this.owner = owner;
    }

    @Override
    protected Void doInBackground(Void... unused) {
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        if (owner.owner.playbackTask == this) {
            owner.owner.playbackTask = null;
        }
        owner.owner.notifyDataSetChanged();
    }
}
