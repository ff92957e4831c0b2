// Stand-in for the Barcode Scanner app's HistoryItem (com.google.zxing.client.android.history),
// which no registry serves: one earlier scan.
package com.google.zxing.client.android.history;

import com.google.zxing.Result;

public final class HistoryItem {
    private final Result result;

    HistoryItem(Result result) {
        this.result = result;
    }

    public Result getResult() {
        return result;
    }
}
