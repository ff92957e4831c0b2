package com.pellario.neon.ui.adapter;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;

/**
 * The views of a chat row that shows a native app install ad.
 */
final class AdMobInstallHolder extends BaseRowHolder {

    NativeAppInstallAdView installAdView;

    AdMobInstallHolder(ChatListAdapter adapter) {
        super(adapter);
    }
}
