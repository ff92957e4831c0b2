package com.pellario.neon.ui.discover;

import android.support.v4.app.FragmentActivity;

import com.pellario.neon.ui.gallery.PhotoHost;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

final class PictureCommentsDismissListener implements PhotoViewAttacher.OnViewTapListener {
    final GroupPictureCommentsFragment fragment;

    PictureCommentsDismissListener( final GroupPictureCommentsFragment groupPictureCommentsFragment ) {
        fragment = groupPictureCommentsFragment;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        final FragmentActivity activity = fragment.getActivity();
        // Only a PhotoHost can toggle its chrome on a tap; any other activity, or none at all, makes this
        // do nothing.
        if ( activity instanceof PhotoHost ) {
            ( (PhotoHost) activity ).onPictureTapped();
        }
    }

}
