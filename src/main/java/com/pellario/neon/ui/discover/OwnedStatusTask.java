/*
 * Marks each pack in a StickerPackListFragment's list as owned or not owned, by matching its id
 * against the packs from the model's pin state. PackListUpdateRunnable starts it after new packs
 * are inserted into the grid.
 */
package com.pellario.neon.ui.discover;

import com.pellario.neon.model.StickerPack;
import com.pellario.neon.store.model.ContentItem;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class OwnedStatusTask extends BackgroundTask2 {

    final StickerPackListFragment fragment;

    OwnedStatusTask(StickerPackListFragment fragment) {
        super((byte) 0);
        this.fragment = fragment;
    }

    @Override
    protected void execute() throws TaskException {
        List<StickerPack> stickers = fragment.preferences.getPinState().getResult();
        // A hash set makes each lookup constant-time instead of rescanning the owned list for
        // every displayed pack.
        Set<String> ownedPacks = new HashSet<>();
        for (StickerPack p : stickers)
            ownedPacks.add(p.id);

        for (ContentItem pack : fragment.packs) {
            boolean isOwned = ownedPacks.contains(pack.getId());
            pack.ownedState.setValue(isOwned);
        }
    }
}
