/*
 * Refreshes the protected-chat state of the conversation in the background. It finds the newest
 * key exchange with the current contact. When that session matches the one already held, it only
 * refreshes the menu. Otherwise it branches on first resume versus later runs: it sets the
 * protected flag, asks for or applies a passphrase, starts a key exchange, offers protected chat,
 * or closes the hint. At the end it keeps a new Invitation built from the found session and
 * rebuilds the panel and menu.
 */
package com.pellario.neon.ui.activities;

import android.text.TextUtils;

import com.pellario.neon.model.Contact;
import com.pellario.neon.model.Invitation;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.ui.dialogs.KeyExchangeHintPanel;
import com.pellario.neon.util.ProfileUtils;

import java.util.List;

final class ConversationUpdateTask extends BackgroundTask2 {
    final ConversationActivity activity;

    ConversationUpdateTask(final ConversationActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }

    @Override
    protected final void execute() throws TaskException {
        // When canDeleteChat reads false nothing below runs, not even a menu refresh.
        if (!activity.canDeleteChat.get()) {
            return;
        }

        com.google.common.base.Optional<Contact> contact = activity.contactState.get();
        if (!contact.isPresent()) {
            return;
        }

        Invitation protectedSession = null;

        // The hint is requested only while protectedHintShown is false.
        if (!activity.protectedHintShown) {
            activity.showProtectedHint(contact.get());
        }

        TaskResult<Invitation> invitations = activity.dataModel.queryUserKeyExchanges();
        // A failed query ends the run without touching the held session or the menu.
        if (invitations.isFailed()) {
            return;
        }

        // find latest date
        long maxDate = 0;
        final List<Invitation> invitationList = invitations.getValue();
        // Only exchanges with this contact count. With timestamps 5, 9 and 7 the one at 9 wins,
        // and a tie keeps the earlier entry because the test is strictly greater. A timestamp of 0
        // or below never matches, leaving protectedSession null.
        for (Invitation invitation : invitationList) {
            if (invitation.userUri.equals(contact.get().uri) && invitation.timestamp > maxDate) {
                maxDate = invitation.timestamp;
                protectedSession = invitation;
            }
        }

        // nothing changed since the last update
        if (!activity.deletedProtectedSession && !activity.firstResume && (activity.protectedSession == null || activity.protectedSession.equals(protectedSession))
                && (protectedSession == null || protectedSession.equals(activity.protectedSession))) {
            // Reached when neither the deletion flag nor first resume is set and the held and
            // found sessions are both null or equal each way. Only the menu is refreshed, and the
            // held session stays as it was.
            activity.invalidateOptionsMenu();
            return;
        }

        // A session counts only if one was found and ProfileUtils reports it active.
        final boolean hasProtectedFeature = protectedSession != null && ProfileUtils.isActive(protectedSession);
        if (activity.firstResume) {
            if (hasProtectedFeature) {
                activity.setProtectedChat(activity.isProtectedChat(), protectedSession, contact.get());
                // check pin protection
                if (com.pellario.neon.util.ProfileUtils.isPinProtected(protectedSession)) {
                    // A passphrase carried in the launch intent unlocks the session directly;
                    // without one the user is asked for it.
                    final String passphrase = activity.getIntent().getStringExtra("contextContentProtectedPassphrase");
                    if (TextUtils.isEmpty(passphrase)) {
                        activity.requestPassphrase(protectedSession);
                    } else {
                        com.pellario.neon.util.ProfileUtils.unlock(activity.dataModel, protectedSession.id, passphrase);
                    }
                }
            } else if (activity.isProtectedChat()) {
                activity.setProtectedChat(true, protectedSession, contact.get());
                // Without an established session the prompt opens with no session. An established
                // one starts a key exchange only when sharing is off and a passphrase is still
                // required.
                if (protectedSession == null || !com.pellario.neon.util.ProfileUtils.isEstablished(protectedSession)) {
                    activity.requestPassphrase(null);
                } else if (com.pellario.neon.util.ProfileUtils.isEstablished(protectedSession)) {
                    if (!activity.canShare && activity.isPassphraseRequired()) {
                        activity.startKeyExchange();
                    }
                }
            } else {
                if (ProfileUtils.supportsProtectedChat(contact.get())) {
                    activity.offerProtectedChat(contact.get());
                }
            }
        } else {
            // Later runs always reapply the protected state first, then adjust prompts and the
            // hint panel.
            activity.setProtectedChat(activity.isProtectedChat(), protectedSession, contact.get());
            if (hasProtectedFeature) {
                if (com.pellario.neon.util.ProfileUtils.isPinProtected(protectedSession)) {
                    activity.updateProtectedSession(false, protectedSession);
                }
            } else if (activity.isProtectedChat()) {
                if (protectedSession == null || !com.pellario.neon.util.ProfileUtils.isEstablished(protectedSession)) {
                    activity.updateProtectedSession(false, null);
                } else if (com.pellario.neon.util.ProfileUtils.isEstablished(protectedSession)) {
                    final KeyExchangeHintPanel hintPanel = activity.keyExchangeHint;
                    if (hintPanel.isShowing()) {
                        // Only a showing hint in mode 3 is dismissed; a hint in any other mode
                        // stays up.
                        if (hintPanel.mode == 3) {
                            hintPanel.dismiss();
                        }
                    }

                    if (!activity.canShare && activity.isPassphraseRequired()) {
                        activity.startKeyExchange();
                    }
                }
            } else {
                // With neither an active session nor a protected chat, the key-exchange hint is
                // closed.
                activity.keyExchangeHint.dismiss();
            }
        }

        // The next run compares its found session against this held value.
        activity.protectedSession = (protectedSession != null) ? new Invitation(protectedSession) : null;
        activity.setConversationPanel();
        // Invalidate the options menu.
        activity.invalidateOptionsMenu();
    }
}
