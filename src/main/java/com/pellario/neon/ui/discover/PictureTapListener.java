package com.pellario.neon.ui.discover;

import android.support.v4.app.FragmentActivity;

import com.pellario.neon.ui.gallery.PhotoHost;

import f.a.a.a.k;

final class PictureTapListener implements k {
    final PictureViewerFragment owner;

    PictureTapListener(PictureViewerFragment owner) {
        this.owner = owner;
    }

    /**
     * Does nothing when the fragment is detached or the host activity does not implement
     * PhotoHost.
     */
    @Override
    public final void a() {
        FragmentActivity activity = owner.getActivity();
        if (activity instanceof PhotoHost) {
            ((PhotoHost) activity).onPictureTapped();
        }
    }
}
