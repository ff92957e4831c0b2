// Stand-in for the Google Mobile Ads SDK's AdRequest (com.google.android.gms.ads), which no
// registry serves: the targeting of one ad request, which the stand-in keeps empty.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
