/*
 * Progress check that the fragment starts in onResume and stops in onPause. Its execute combines
 * the upload permission with FriendsLoader's result to show or hide the fragment's progress bar.
 */
package com.pellario.neon.ui.discover;

import android.view.View;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.tasks.BackgroundTask2;

final class LoadingMonitor extends BackgroundTask2 {

    final PeopleYouKnowFragment fragment;

    LoadingMonitor(PeopleYouKnowFragment peopleYouKnowFragment) {
        super((byte) 0);
        fragment = peopleYouKnowFragment;
    }

    /**
     * The bar hides only when upload is allowed and the
     * loader reported false; every other combination shows it. The found-friend result is only
     * logged.
     */
    @Override
    protected final void execute() {
        BbmApplication.getInstance();
        boolean iceberguploadallowed = BbmApplication.isIcebergUploadAllowed();
        boolean hasfoundfriend = fragment.hasFoundFriends();
        boolean hasloadedfriend = fragment.friendsLoader.getValue().booleanValue();
        Logger.log("people you know progress monitor finished loading %s has found friend %s", new Object[]{Boolean.valueOf(iceberguploadallowed), Boolean.valueOf(hasfoundfriend)});
        // Example: upload allowed and the loader reports true (unresolved contacts remain) gives a
        // visible bar. Upload not allowed gives a visible bar whatever the loader says.
        if (iceberguploadallowed && !hasloadedfriend) {
            fragment.progressBar.setVisibility(View.GONE);
            return;
        } else {
            fragment.progressBar.setVisibility(View.VISIBLE);
            return;
        }
    }
}
