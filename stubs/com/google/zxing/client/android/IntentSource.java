// Stand-in for the Barcode Scanner app's IntentSource (com.google.zxing.client.android), which no
// registry serves: how a scan was started.
package com.google.zxing.client.android;

public enum IntentSource {
    NATIVE_APP_INTENT,
    PRODUCT_SEARCH_LINK,
    ZXING_LINK,
    NONE
}
