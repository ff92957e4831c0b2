package com.pellario.neon.ui.discover;

import com.pellario.neon.ui.PermissionCallback;
import com.pellario.neon.util.NavigationHelper;

/**
 * The picture button of the updates screen's status bar: the user's picture is set on the own
 * profile, which it opens.
 */
final class ActionListener implements PermissionCallback {
    final UpdatesFragment fragment;

    ActionListener(UpdatesFragment updatesFragment) {
        this.fragment = updatesFragment;
    }

    @Override
    public final void onAccessGranted() {
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            NavigationHelper.openProfile(fragment.getActivity());
        }
    }

    /** Opening the own profile needs no access, so it goes on at once. */
    @Override
    public final void requestAccess() {
        onAccessGranted();
    }
}
