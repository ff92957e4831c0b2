/*
 * Background task that refreshes a one-to-one conversation header from the current contact and
 * call state. It reads the contact uri from the header's contactTask, then picks one status line
 * by precedence, then sets the busy and secure icons. The left margins of the subtitle and status
 * views are derived from whichever of those icons is visible. Nothing is touched while the contact
 * uri is empty.
 */
package com.pellario.neon.ui;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.calls.CallManager;
import com.pellario.neon.iceberg.LocalContact;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ProfileUtils;
import com.pellario.neon.util.ToastUtils;
import com.pellario.neon.util.TriState;

final class ConversationHeaderStatusUpdater extends BackgroundTask2 {
    final ConversationHeader ov;

    ConversationHeaderStatusUpdater(ConversationHeader owner) {
        super((byte) 0);
        ov = owner;
    }

    @Override
    public final void execute() throws TaskException {
        // The header's contact task supplies the uri. An empty uri skips the whole update and
        // leaves the views as they were.
        String s = ov.contactTask.get().uri;
        BbmdsModel model = BbmApplication.getAdsModel();
        if (!s.isEmpty()) {
            CallManager callManager = CallManager.from(ov.activity);
            Contact user = model.getUser(s);
            String displayName = ContactNames.getDisplayName(user);
            boolean isCalling = callManager.isConnecting(user);
            boolean inCall = callManager.isInCall(user);
            boolean muted = callManager.isMuted();
            long duration = callManager.getDuration();
            View progressView = ov.findView(R.id.voice_call_progress);
            String statusText;
            // Status precedence: connecting call, then active call, then typing, then the
            // contact's own status. Each branch sets the progress view.
            if (isCalling) {
                if (progressView != null) {
                    progressView.setVisibility(View.VISIBLE);
                }
                // A call state of 2 selects the "calling" text, and any other state selects
                // "connecting".
                statusText = callManager.getCallState() == 2 ? ov.activity.getString(R.string.voicecall_status_calling)
                        : ov.activity.getString(R.string.voicecall_status_connecting);
            } else if (inCall) {
                if (progressView != null) {
                    progressView.setVisibility(View.GONE);
                }
                // The formatted duration is substituted into the chosen resource. Mute wins over
                // the secure-call text, so a muted secure call shows the mute string.
                String durationText = ToastUtils.formatDuration(duration);
                Activity activity;
                int resId;
                if (muted) {
                    activity = ov.activity;
                    resId = R.string.voicecall_status_duration_while_mute;
                } else {
                    activity = ov.activity;
                    resId = callManager.isSecureCall() ? R.string.secure_voicecall_status_duration
                            : R.string.voicecall_status_duration;
                }
                statusText = activity.getString(resId, durationText);
            } else {
                if (progressView != null) {
                    progressView.setVisibility(View.GONE);
                }
                // Typing state is keyed by contact uri and conversation uri joined with '|'
                if (model.getTypingUser(s + "|" + ov.conversationUri).exists == TriState.YES) {
                    statusText = ov.activity.getResources().getString(R.string.conversation_is_writing_a_message);
                } else if (ContactNames.isLocalContact(ov.contactTask.get().uri)) {
                    if (ContactNames.isPending(ov.contactTask.get())) {
                        statusText = ConversationHeader.getPendingStatusText(ov, ov.contactTask.get());
                    } else {
                        LocalContact localContact = ContactNames
                                .toLocalContact(ov.contactTask.get());
                        statusText = localContact != null ? localContact.label : "";
                    }
                } else if (ContactNames.isPending(user)) {
                    statusText = ConversationHeader.getPendingStatusText(ov, user);
                } else {
                    // In secure mode a non-empty enterprise message replaces the personal message.
                    // If the formatted result is empty, the raw status message is shown instead.
                    Activity activity = ov.activity;
                    String personalMessage = user.personalMessage;
                    statusText = ContactNames.formatStatus(activity,
                            model.isSecure() && !user.enterpriseMessage.isEmpty() ? user.enterpriseMessage
                                    : personalMessage,
                            user.statusMessage);
                    if (statusText.isEmpty()) {
                        statusText = user.statusMessage;
                    }
                }
            }
            // The icon visibilities must be set before the margin code below, because that code
            // reads them back with getVisibility.
            if (ov.busyIcon.isPresent()) {
                ov.busyIcon.get().setVisibility(user.busy ? View.VISIBLE : View.GONE);
            }
            if (ov.secureIcon.isPresent()) {
                // The secure icon needs both secure mode and a non-empty enterprise message.
                // hasIcon below ignores secure mode, so margins can apply even while the secure
                // icon is hidden.
                boolean showSecure = BbmApplication.getAdsModel().isSecure() && !user.enterpriseMessage.isEmpty();
                ov.secureIcon.get().setVisibility(showSecure ? View.VISIBLE : View.GONE);
            }
            boolean hasIcon = user.busy || !user.enterpriseMessage.isEmpty();
            int padding = ov.activity.getResources().getDimensionPixelSize(R.dimen.status_action_bar_padding);
            int busyIconWidth = ov.activity.getResources()
                    .getDimensionPixelSize(R.dimen.status_action_bar_avatar_busy_icon_width);
            ov.setTitle(displayName);
            if (ov.subtitleView.isPresent()) {
                ov.subtitleView.get().setText(displayName);
                if (ProfileUtils.hasCloudLocker(ov.contactTask.get())) {
                    boolean rtl = ToastUtils.isRtl();
                    ov.subtitleView.get().setCompoundDrawablesWithIntrinsicBounds(
                            rtl ? 0 : R.drawable.ic_locker_cloud_header, 0,
                            rtl ? R.drawable.ic_locker_cloud_header : 0, 0);
                } else {
                    ov.subtitleView.get().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                // The subtitle prefers the busy icon. For example, with padding 8 and
                // busyIconWidth 16: busy visible gives 8, secure visible only gives 24, and
                // neither gives 0.
                int margin = 0;
                if (ov.busyIcon.isPresent() && ov.busyIcon.get().getVisibility() == View.VISIBLE) {
                    margin = padding;
                } else if (ov.secureIcon.isPresent() && ov.secureIcon.get().getVisibility() == View.VISIBLE) {
                    margin = busyIconWidth + padding;
                }
                ((LinearLayout.LayoutParams) ov.subtitleView.get().getLayoutParams()).leftMargin = hasIcon
                        ? margin : 0;
            }
            if (ov.statusView.isPresent()) {
                ov.statusView.get().setText(statusText);
                ov.statusView.get().setVisibility(statusText.isEmpty() ? View.GONE : View.VISIBLE);
                // The status line prefers the secure icon. With the same numbers: secure visible
                // keeps 8, busy visible only gives 8+16=24, and neither gives 0. The margin is
                // only applied when hasIcon is true.
                if (!(ov.secureIcon.isPresent() && ov.secureIcon.get().getVisibility() == View.VISIBLE)) {
                    if (ov.busyIcon.isPresent() && ov.busyIcon.get().getVisibility() == View.VISIBLE) {
                        padding += busyIconWidth;
                    } else {
                        padding = 0;
                    }
                }
                ((LinearLayout.LayoutParams) ov.statusView.get().getLayoutParams()).leftMargin = hasIcon
                        ? padding : 0;
            }
            // A pending contact's status is drawn smaller and at half opacity. Nothing here
            // restores the size or alpha when the contact stops being pending.
            if (ContactNames.isPending(user) && ov.statusView.isPresent()) {
                TextView statusTextView = ov.statusView.get();
                ov.activity.getResources().getColor(R.color.white);
                ov.statusView.get().setTextSize(12F);
                ov.statusView.get().setAlpha(0.5F);
            }
        }
    }
}
