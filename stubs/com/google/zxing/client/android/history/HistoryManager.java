// Stand-in for the Barcode Scanner app's HistoryManager (com.google.zxing.client.android.history),
// which no registry serves. It keeps no scans: the app adds none to the history, so the list it
// reads back and trims stays empty.
package com.google.zxing.client.android.history;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class HistoryManager {
    private static final int MAX_ITEMS = 2000;

    private final List<HistoryItem> items = new ArrayList<>();

    public HistoryManager(Activity activity) {
    }

    public HistoryItem buildHistoryItem(int number) {
        return items.get(number);
    }

    public void trimHistory() {
        while (items.size() > MAX_ITEMS) {
            items.remove(items.size() - 1);
        }
    }
}
