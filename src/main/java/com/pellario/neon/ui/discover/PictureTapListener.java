/*
 * Forwards single taps on the photo view to the hosting activity, and only when that activity
 * implements PhotoHost; otherwise the tap is ignored.
 */
package com.pellario.neon.ui.discover;

import android.support.v4.app.FragmentActivity;

import com.pellario.neon.ui.gallery.PhotoHost;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

final class PictureTapListener implements PhotoViewAttacher.OnViewTapListener {
    final PictureViewerFragment owner;

    PictureTapListener(PictureViewerFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onViewTap(View view, float x, float y) {
        FragmentActivity activity = owner.getActivity();
        if (activity instanceof PhotoHost) {
            ((PhotoHost) activity).onPictureTapped();
        }
    }
}
