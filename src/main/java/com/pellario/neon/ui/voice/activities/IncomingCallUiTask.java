/*
 * Fills the incoming-call screen for the caller named by userUri once that contact's keyStatus is
 * YES: avatar, display name, window title and a security badge. Until then it changes nothing.
 */
package com.pellario.neon.ui.voice.activities;

import android.view.View;
import com.pellario.neon.R;
import com.pellario.neon.calls.CallManager;
import com.pellario.neon.model.AdCreativeData;
import com.pellario.neon.model.Contact;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.util.TriState;

final class IncomingCallUiTask extends BackgroundTask2 {
    final IncomingCallActivity activity;

    IncomingCallUiTask(IncomingCallActivity incomingCallActivity) {
        super((byte) 0);
        this.activity = incomingCallActivity;
    }

    @Override
    protected final void execute() {
        Contact contact = this.activity.session.getUser(this.activity.userUri);
        if (contact.keyStatus == TriState.YES) {
            // The avatar is looked up in the session by the contact's uri and avatarId, and its
            // current value is read once with get().
            DataSource<AdCreativeData> avatar = this.activity.session.getAvatar(contact.uri, contact.avatarId);
            this.activity.avatarView.setContent(avatar.get());
            this.activity.avatarView.setLimitedLengthAnimation(true);
            this.activity.displayNameView.setText(ContactNames.getDisplayName(contact));
            // The title is the voice-call type string, one space, then the display name.
            this.activity.setTitle(this.activity.getString(R.string.incoming_call_type_voice) + " " + ContactNames.getDisplayName(contact));
            CallManager instance = CallManager.getInstance(this.activity);
            // Protected video is checked first; it shows the unlocked icon and leaves the
            // call-type text unchanged. Only when it is false does a secure call show the lock
            // icon and the protected-voice label. With neither flag, the badge's visibility is not
            // touched.
            if (instance.isVideoProtected()) {
                this.activity.secureStateView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ic_voice_unlocked));
                this.activity.secureStateView.setVisibility(View.VISIBLE);
            } else if (instance.isSecureCall()) {
                this.activity.secureStateView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ic_locker_header));
                this.activity.secureStateView.setVisibility(View.VISIBLE);
                this.activity.callTypeView.setText(R.string.incoming_call_type_protected_voice);
            }
        }
    }
}
