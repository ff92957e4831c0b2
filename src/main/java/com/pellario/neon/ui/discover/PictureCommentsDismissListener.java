package com.pellario.neon.ui.discover;

import android.support.v4.app.FragmentActivity;

import com.pellario.neon.ui.host.PhotoHost;

import f.a.a.a.k;

final class PictureCommentsDismissListener implements k {
    final GroupPictureCommentsFragment fragment;

    PictureCommentsDismissListener( final GroupPictureCommentsFragment groupPictureCommentsFragment ) {
        fragment = groupPictureCommentsFragment;
    }

    @Override
    public void a() {
        final FragmentActivity activity = fragment.getActivity();
        // Only a PhotoHost can dismiss the photo; any other activity, or none at all, makes this
        // do nothing.
        if ( activity instanceof PhotoHost ) {
            ( (PhotoHost) activity ).dismissPhoto();
        }
    }

}
