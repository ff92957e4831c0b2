// Stand-in for the Google Mobile Ads SDK's native ad base (com.google.android.gms.ads.formats),
// which no registry serves. No native ad is ever loaded, so no instance reaches the app.
package com.google.android.gms.ads.formats;

import android.net.Uri;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Uri getUri();
    }
}
