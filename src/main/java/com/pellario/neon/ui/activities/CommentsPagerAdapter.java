/*
 * Fragment pager adapter for the picture comments screen that maps page positions to picture URIs
 * through a BiMap, which GroupPictureCommentsUpdater replaces. Each page is a new
 * GroupPictureCommentsFragment whose arguments carry the group URI and the picture URI.
 * getItemPosition reads that argument back and uses the inverse map to place existing pages after
 * a data change.
 */
package com.pellario.neon.ui.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.pellario.neon.Logger;
import com.pellario.neon.ui.adapter.BaseFragmentPagerAdapter;
import com.pellario.neon.ui.discover.GroupPictureCommentsFragment;

public final class CommentsPagerAdapter extends BaseFragmentPagerAdapter {

    final GroupPictureCommentsActivity activity;
    /**
     * The map is not final because the updater swaps in a fresh copy before calling
     * notifyDataSetChanged. getCount treats null as zero pages.
     */
    com.google.common.collect.BiMap<Integer, String> pictureUris;

    public CommentsPagerAdapter(GroupPictureCommentsActivity groupPictureCommentsActivity, android.support.v4.app.FragmentManager manager, com.google.common.collect.BiMap<Integer, String> uris) {
        super(manager);
        activity = groupPictureCommentsActivity;
        pictureUris = uris;
    }

    @Override
    public final Fragment getItem(int i) {
        final String pictureUri = this.pictureUris.get(i);
        // A position with no URI is only logged, and the fragment is still built with a null
        // pictureUri argument.
        if (pictureUri == null) {
            Logger.warn("Unable to find a picture uri at position %d",  i);
        }
        com.pellario.neon.ui.discover.GroupPictureCommentsFragment fragment = new com.pellario.neon.ui.discover.GroupPictureCommentsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupUri", this.activity.groupUri);
        bundle.putString("pictureUri", pictureUri);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final int getCount() {
        return pictureUris == null ? 0 : pictureUris.size();
    }

    @Override
    public final int getItemPosition(Object obj) {
        final String pictureUri = ((GroupPictureCommentsFragment) obj).getArguments().getString("pictureUri");
        // For example, a fragment whose URI sits at position 3 in the new map returns 3, so the
        // pager keeps that fragment and moves it there.
        final Integer pos = this.pictureUris.inverse().get(pictureUri);
        // POSITION_NONE: the picture is gone, so the page gets removed
        int id = POSITION_NONE;
        if (pos != null && pos  >= 0) {
            id = pos;
        }
        return id;
    }

    @Override
    public final  long getItemId(int i) {
        // The id is the hash of the picture URI, so a page's id follows its picture rather than
        // its position.
        return (long) this.pictureUris.get( Integer.valueOf(i) ).hashCode();
    }
}
