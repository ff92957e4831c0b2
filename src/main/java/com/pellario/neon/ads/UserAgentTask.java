package com.pellario.neon.ads;

import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Reads the advertising id in the background, then sends it to the core as device properties.
 */
final class UserAgentTask extends AsyncTask<Void, Void, AdvertisingIdClient.Info> {
    private final UserAgentFetcher fetcher;

    UserAgentTask(UserAgentFetcher fetcher, byte ignored) {
        this.fetcher = fetcher;
    }

    @Override
    protected AdvertisingIdClient.Info doInBackground(Void... params) {
        return fetcher.model.fetchAdvertisingId();
    }

    @Override
    protected void onPostExecute(AdvertisingIdClient.Info info) {
        if (info != null) {
            fetcher.model.submit(new DevicePropertiesEvent().setAdvertisingId(info.getId()));
        }
        fetcher.task = null;
    }
}
