package com.pellario.neon.ui.activities;

import com.pellario.neon.model.StickerPack;
import com.pellario.neon.util.ToastUtils;

import java.util.Comparator;

/**
 * Apply 3-way sticker pack comparison.
 */
final class StickerPackComparator implements Comparator {

    /**
     * The task containing this comparator.
     */
    private final StickerPackLoadTask loader;

    /**
     * Constructor
     * @param loader The task containing this comparator.
     */
    StickerPackComparator(StickerPackLoadTask loader) {
        this.loader = loader;
    }

    @Override
    public final int compare(Object object1, Object object2) {
        // Sort by position descending, then timestamp descending, then key descending
        StickerPack lhs = (StickerPack) object1;
        StickerPack rhs = (StickerPack) object2;
        // Subtracting lhs from rhs puts larger values first: lhs position 2 and rhs position 5
        // give a positive result, so lhs sorts after rhs.
        int compare = ToastUtils.signum(rhs.position - lhs.position);
        if (compare == 0) {
            compare = ToastUtils.signum(rhs.timestamp - lhs.timestamp);
            if (compare == 0) {
                // Keys settle any remaining tie, so the order does not depend on the order the
                // packs arrived in.
                compare = rhs.getKey().compareTo(lhs.getKey());
            }
        }
        return compare;
    }
}
