package com.pellario.neon.ads;

import com.pellario.neon.Logger;

/**
 * Backoff of a client ad network after loads that gave no ad. backoffTable lists the waits in
 * seconds, one per failure in a row (e.g. "30,60,300" or "[30,60,300]"); the last one repeats.
 * backoffTime is when the next load may be sent, in milliseconds since the epoch.
 */
class BackoffState {
    String backoffTable;
    int backoffIndex;
    long backoffTime;

    BackoffState(String backoffTable) {
        this.backoffTable = backoffTable != null ? backoffTable : "";
    }

    final void resetBackoff() {
        backoffIndex = 0;
        backoffTime = 0;
    }

    /**
     * Holds loads back for the wait at backoffIndex and moves to the next wait. An empty table
     * holds nothing back.
     */
    final void backOff(long now) {
        String[] waits = backoffTable.replace("[", "").replace("]", "").split(",");
        long waitSec = 0;
        if (waits.length > 0 && !waits[0].trim().isEmpty()) {
            int index = Math.min(Math.max(backoffIndex, 0), waits.length - 1);
            try {
                waitSec = Long.parseLong(waits[index].trim());
            } catch (NumberFormatException e) {
                Logger.warn("Invalid backoffTable %s", backoffTable);
            }
            backoffIndex = Math.min(index + 1, waits.length - 1);
        }
        backoffTime = now + waitSec * 1000L;
    }
}
