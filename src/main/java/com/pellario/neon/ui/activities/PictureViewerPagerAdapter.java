/*
 * Fragment pager adapter for the picture viewer: each page is a new viewer fragment whose
 * arguments carry the key at that position and the file path of the matching participant from the
 * activity's key-to-participant map. The position-to-key BiMap sets the page count, and its
 * inverse maps a fragment's key back to a position, so when the keys change, existing pages move
 * to their new positions or are dropped.
 */
package com.pellario.neon.ui.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.google.common.collect.BiMap;
import com.pellario.neon.Logger;
import com.pellario.neon.conversation.MpcParticipant;
import com.pellario.neon.ui.adapter.BaseFragmentPagerAdapter;
import com.pellario.neon.ui.discover.PictureViewerFragment;

import java.util.Map;

public final class PictureViewerPagerAdapter extends BaseFragmentPagerAdapter {

    final ConversationPictureViewerActivity activity;
    /**
     * Replaced with a fresh copy by the refresh task; while null the count is zero.
     */
    BiMap<Integer, String> pictureKeys;

    public PictureViewerPagerAdapter(
            ConversationPictureViewerActivity activity, FragmentManager fm, BiMap<Integer, String> pictureKeys) {
        super(fm);
        this.activity = activity;
        this.pictureKeys = pictureKeys;
    }

    @Override
    public final Fragment getItem(int i) {
        String pictureKey = pictureKeys.get(i);
        // A missing key is only logged; the fragment is still built, with a null key and a null
        // path.
        if (pictureKey == null) {
            Logger.warn("Unable to find a picture key at position %d", i);
        }
        Map<String, MpcParticipant> pictureMap = activity.pictureLoader.get();
        MpcParticipant pictureMpcParticipant = pictureMap.get(pictureKey);

        final PictureViewerFragment fragment = new PictureViewerFragment();
        Bundle args = new Bundle();
        args.putString("pictureKey", pictureKey);
        args.putString("picturePath",
                pictureMpcParticipant == null ? null : pictureMpcParticipant.fileTransfer.path);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final int getCount() {
        return pictureKeys == null ? 0 : pictureKeys.size();
    }

    @Override
    public final int getItemPosition(Object o) {
        final PictureViewerFragment fragment = (PictureViewerFragment) o;
        final String pictureKeyForFragment = fragment.getArguments().getString("pictureKey");
        final Integer indexFetchedFromPictureKeys =
                pictureKeys.inverse().get(pictureKeyForFragment);
        // POSITION_NONE tells the pager the fragment's key is gone, so that page is removed.
        return indexFetchedFromPictureKeys == null || indexFetchedFromPictureKeys < 0
                ? POSITION_NONE : indexFetchedFromPictureKeys;
    }

    @Override
    public final long getItemId(int position) {
        // The key's hash is the item id, so a page keeps its id when its position shifts.
        return pictureKeys.get(position).hashCode();
    }

}
