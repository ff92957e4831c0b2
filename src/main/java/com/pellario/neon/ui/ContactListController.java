package com.pellario.neon.ui;

import com.pellario.neon.model.StickerPack;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of sticker packs and the id of the pack whose removal waits for it to be listed
 * (RemoveItemTask removes it once it is).
 */
final class ContactListController {
    final PackList model = new PackList();
    String pendingRemoval;

    static final class PackList {
        final List<StickerPack> packs = new ArrayList<StickerPack>();
        final PackAdapter adapter = new PackAdapter(packs);
    }

    static final class PackAdapter {
        private final List<StickerPack> packs;

        PackAdapter(List<StickerPack> packs) {
            this.packs = packs;
        }

        /** Drops the pack at the position; animate is for a shown list, and this one shows none. */
        void remove(int position, boolean animate) {
            packs.remove(position);
        }
    }
}
