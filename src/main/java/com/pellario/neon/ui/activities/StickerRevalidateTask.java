/*
 * Reruns sticker purchase validation when the global "revalidateStickers" entry asks for it, then
 * clears the task from the main activity. It keeps returning false until that entry has a definite
 * state.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.store.PaymentController;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ConfigEntry;
import com.pellario.neon.util.TriState;

final class StickerRevalidateTask extends ConditionalTask {

    final MainActivity activity;

    StickerRevalidateTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    protected final boolean attempt() throws TaskException {
        boolean complete = false;
        ConfigEntry revalidate = BbmApplication.getAdsModel().getGlobal("revalidateStickers");
        // MAYBE means the entry has not resolved yet; the attempt returns false and nothing is
        // cleared.
        if (revalidate.exists != TriState.MAYBE) {
            // A missing or non-boolean "value" counts as false; the task is still cleared.
            if (revalidate.json.optBoolean("value", false)) {
                // PaymentController is initialized with the application context before invalidate
                // and revalidate run.
                PaymentController.initialize(activity.getApplicationContext());
                PaymentController.invalidate();
                PaymentController.revalidate();
            }
            // The task is cleared whether or not revalidation ran, so a false value also ends it.
            MainActivity.clearStickerRevalidateTask(activity);
            complete = true;
        }
        return complete;
    }
}
