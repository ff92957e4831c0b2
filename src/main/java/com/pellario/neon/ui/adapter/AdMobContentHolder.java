package com.pellario.neon.ui.adapter;

import com.google.android.gms.ads.formats.NativeContentAdView;

/**
 * The views of a chat row that shows a native content ad.
 */
final class AdMobContentHolder extends BaseRowHolder {

    NativeContentAdView contentAdView;

    AdMobContentHolder(ChatListAdapter adapter) {
        super(adapter);
    }
}
