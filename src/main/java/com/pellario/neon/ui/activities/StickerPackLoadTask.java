package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.StickerPackQuery;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Background task that loads the sticker pack list, sorts it and hands it to the activity's list.
 */
final class StickerPackLoadTask extends BackgroundTask2 {

    /**
     * The activity this task loads the sticker packs for.
     */
    private final StickerSettingsActivity activity;

    /**
     * Task loading the sticker pack list.
     * @param activity The activity this task loads the sticker packs for.
     */
    StickerPackLoadTask(StickerSettingsActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }

    @Override
    protected final void execute() throws TaskException {

        TaskResult result =
                BbmApplication.getAdsModel()
                        .queryStickerPacks(new StickerPackQuery());

        // While the result is pending the activity's list is left as it is; only a finished result
        // is copied, sorted and published.
        if (!result.isPending()) {
            // Sorting works on this copy, so the collection held by the result is never reordered.
            ArrayList stickerPacks = new ArrayList<>((Collection) result.get());

            // Sort by position descending, then timestamp descending, then key descending
            Collections.sort(stickerPacks, new StickerPackComparator(this));

            // The list is assigned before stickerList.notifyDataSetChanged() is called, because the adapter reads
            // activity.stickerPacks on every access.
            this.activity.stickerPacks = stickerPacks;
            this.activity.stickerList.notifyDataSetChanged();
        }
    }
}
