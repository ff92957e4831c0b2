/*
 * Background task that sets the security icon next to both of InCallActivity's call subtitles from
 * the call's state, but only for a user whose profile is marked protected. A secure call gets the
 * protected icon, an insecure call the unlocked icon, and any other state clears both icons.
 * Right-to-left layouts put the icon at the end of the text and others at the start.
 */
package com.pellario.neon.ui.voice.activities;

import com.pellario.neon.R;
import com.pellario.neon.calls.CallManager;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ProfileUtils;
import com.pellario.neon.util.ToastUtils;
import com.pellario.neon.util.TriState;

final class SecurityIconUpdater extends BackgroundTask2 {
    final InCallActivity activity;

    SecurityIconUpdater(InCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute() throws TaskException {

        // Any value other than YES leaves both subtitles' icons exactly as they were.
        if (activity.userSession.getUser(activity.userUri).isProtected == TriState.YES) {
            CallManager cm = CallManager.getInstance(activity);
            if (cm.isCallSecure()) {
                // The arguments are left, top, right, bottom, so right-to-left fills the third
                // slot. callSubtitle takes resource ids, while voiceModeCallSubtitle takes
                // Drawable objects.
                if (ToastUtils.isRtl()) {
                    activity.callSubtitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.protected_call, 0);
                    activity.voiceModeCallSubtitle.setCompoundDrawablesWithIntrinsicBounds(null, null, ProfileUtils.getProtectedIcon(activity), null);
                } else {
                    activity.callSubtitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.protected_call, 0, 0, 0);
                    activity.voiceModeCallSubtitle.setCompoundDrawablesWithIntrinsicBounds(ProfileUtils.getProtectedIcon(activity), null, null, null);
                }
            } else if (cm.isCallInsecure()) {
                if (ToastUtils.isRtl()) {
                    activity.callSubtitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_voice_unlocked, 0);
                    activity.voiceModeCallSubtitle.setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources().getDrawable(R.drawable.ic_voice_unlocked), null);
                } else {
                    activity.callSubtitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_voice_unlocked, 0, 0, 0);
                    activity.voiceModeCallSubtitle.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.ic_voice_unlocked), null, null, null);
                }
            } else {
                // All-null drawables remove any icon set earlier by the branches above, so a call
                // that is neither secure nor insecure shows none.
                activity.voiceModeCallSubtitle.setCompoundDrawables(null, null, null, null);
                activity.callSubtitle.setCompoundDrawables(null, null, null, null);
            }
        }
    }
}
