/*
 * Refreshes the in-call title, subtitle, avatars and no-incoming-video panel for the remote user
 * named by the activity's userUri. The text and avatar part runs only when the contact's keyStatus
 * is YES. The subtitle is picked from the call manager's direction, state, recovery, security and
 * mute flags. The video panel part runs whenever userUri is non-empty, whatever the keyStatus.
 */
package com.pellario.neon.ui.voice.activities;

import android.view.View;
import com.pellario.neon.R;
import com.pellario.neon.calls.CallManager;
import com.pellario.neon.model.Contact;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ToastUtils;
import com.pellario.neon.util.TriState;

final class CallStatusTask extends BackgroundTask2 {
    final InCallActivity activity;

    CallStatusTask(InCallActivity inCallActivity) {
        super((byte) 0);
        this.activity = inCallActivity;
    }

    @Override
    public final void execute() throws TaskException {
        CallManager instance = CallManager.getInstance(this.activity);
        // An empty userUri skips every update and leaves the views as they were.
        if (!this.activity.userUri.isEmpty()) {
            String str;
            Contact contact = this.activity.userSession.getUser(this.activity.userUri);
            if (contact.keyStatus == TriState.YES) {
                String displayName = ContactNames.getDisplayName(contact);
                this.activity.callTitle.setText(displayName);
                this.activity.voiceModeCallTitle.setText(displayName);
                this.activity.callerNotSharingVideoText.setText(this.activity.getString(R.string.video_not_receiving_video, new Object[] {displayName}));
                this.activity.callerAvatar.setContent(contact);
                this.activity.noVideoAvatar.setContent(contact);
                this.activity.callerAvatar.setLimitedLengthAnimation(true);
                // Stays empty when the contact is neither outgoing nor in a call, which clears
                // both subtitles.
                str = "";
                boolean isMuted = instance.isMuted();
                long callDuration = instance.getCallDuration();
                if (instance.isOutgoing(contact)) {
                    // Outgoing calls show the calling string in state 2 and the connecting string
                    // in every other state.
                    if (instance.getCallState() == 2) {
                        str = this.activity.getString(R.string.voicecall_status_calling);
                    } else {
                        str = this.activity.getString(R.string.voicecall_status_connecting);
                    }
                } else if (instance.isInCall(contact)) {
                    if (instance.isRecovering()) {
                        str = this.activity.getString(R.string.call_recovery);
                    } else {
                        int i = instance.isSecureCall() ? R.string.secure_voicecall_status_duration : R.string.voicecall_status_duration;
                        // Mute overrides the secure or plain choice, so a secure, muted call shows
                        // the while-mute duration string. The duration is formatted by
                        // ToastUtils.formatDuration from getCallDuration.
                        if (isMuted) {
                            i = R.string.voicecall_status_duration_while_mute;
                        }
                        str = this.activity.getString(i, new Object[] {ToastUtils.formatDuration(callDuration)});
                    }
                }
                this.activity.callSubtitle.setText(str);
                this.activity.voiceModeCallSubtitle.setText(str);
            }
            // The panel is hidden when there is no local video or when remote video exists. It is
            // shown only when all of these hold: local video without remote video, full screen,
            // state 4, attachedState set, the panel currently GONE, and a call duration over 3000.
            // A duration of 3500 shows it; 3000 does not.
            if (instance.getLocalViewport() == null || instance.getRemoteViewport() != null) {
                if ((instance.getLocalViewport() == null || instance.getRemoteViewport() != null) && this.activity.noIncomingVideoLayout.getVisibility() == View.VISIBLE) {
                    this.activity.noIncomingVideoLayout.setVisibility(View.GONE);
                }
            } else if (this.activity.fullScreen && instance.getCallState() == 4 && this.activity.attachedState.get() && this.activity.noIncomingVideoLayout.getVisibility() == View.GONE && instance.getCallDuration() > 3000) {
                this.activity.noIncomingVideoLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
