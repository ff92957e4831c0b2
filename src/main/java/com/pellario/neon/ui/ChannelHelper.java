package com.pellario.neon.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.ContactInvite;
import com.pellario.neon.model.Invitation;
import com.pellario.neon.model.Participant;
import com.pellario.neon.model.ParticipantState;
import com.pellario.neon.model.RequestFactory;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.util.TriState;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Helpers of the group chat (multi-person chat) screens: a participant's role, key exchange and
 * status line, and the invite picker's extras.
 */
public final class ChannelHelper {

    /** The picker extra that lists the contacts it must not offer (SelectContactActivity). */
    public static final String EXTRA_EXCLUDED_CONTACTS = "com.pellario.neon.excludedcontacts";

    private ChannelHelper() {
    }

    /** One of the ParticipantRole values; NONE for the user and while the invites load. */
    public static int getRole(Contact contact) {
        final BbmdsModel model = BbmApplication.getAdsModel();
        final String contactUri = contact.uri;
        final TaskResult<ContactInvite> invites = model.getPendingInvites();
        if (TextUtils.isEmpty(contactUri) || contactUri.equals(model.getUserUri()) || invites.isPending()) {
            return ParticipantRole.NONE;
        }
        for (ContactInvite invite : invites.get()) {
            if (!invite.incoming && contactUri.equals(invite.userUri)) {
                return ParticipantRole.INVITE_PENDING;
            }
        }
        return contact.bbmContact == TriState.YES ? ParticipantRole.CONTACT : ParticipantRole.NON_CONTACT;
    }

    /** The newest key exchange with the participant's user, or null (also while loading). */
    public static Invitation getInvitation(Participant participant) {
        final TaskResult<Invitation> exchanges = BbmApplication.getAdsModel().queryUserKeyExchanges();
        if (exchanges.isPending()) {
            return null;
        }
        Invitation newest = null;
        for (Invitation invitation : exchanges.get()) {
            if (participant.userUri.equals(invitation.userUri)
                    && (newest == null || newest.timestamp < invitation.timestamp)) {
                newest = invitation;
            }
        }
        return newest;
    }

    /** A key exchange that was asked for and is still open may be asked for again. */
    public static boolean canRetryKeyExchange(Invitation invitation) {
        return invitation != null && invitation.exists == TriState.YES;
    }

    public static boolean canRetryKeyExchange(Participant participant, boolean restricted) {
        return !restricted && participant.state == ParticipantState.KeyExchange
                && canRetryKeyExchange(getInvitation(participant));
    }

    /** Anyone but a restricted or departed participant; a key exchange only by an admin. */
    public static boolean canAddAsContact(Participant participant, boolean isAdmin) {
        if (participant.state == ParticipantState.Restricted || participant.state == ParticipantState.Left) {
            return false;
        }
        return participant.state != ParticipantState.KeyExchange || isAdmin;
    }

    /** The status line of a participant in key exchange or restricted. */
    public static String getStatusText(Participant participant, Invitation invitation) {
        final Context context = BbmApplication.getInstance();
        if (participant.state == ParticipantState.Restricted) {
            return context.getString(R.string.mpc_participant_restricted);
        }
        if (invitation != null && invitation.timestamp > 0) {
            return context.getString(R.string.mpc_participant_key_exchange_sent,
                    DateUtils.getRelativeTimeSpanString(invitation.timestamp * 1000L));
        }
        return context.getString(R.string.mpc_participant_key_exchange);
    }

    /** Asks the core to exchange keys with the contact, for the chat mpcUri. */
    public static void showKeyExchange(Contact contact, String mpcUri) {
        requestKeyExchange(contact.uri, mpcUri);
    }

    public static void resendInvite(Contact contact, String mpcUri) {
        requestKeyExchange(contact.uri, mpcUri);
    }

    private static void requestKeyExchange(String userUri, String mpcUri) {
        final JSONObject element = new JSONObject();
        try {
            element.put("userUri", userUri);
            element.put("conversationUri", mpcUri);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        BbmApplication.getAdsModel().submit(
                RequestFactory.channelBatchRequest(Collections.singletonList(element), "userKeyExchange"));
    }

    /** Tells the user that only the chat's admins may invite. */
    public static void showRestrictedInvite(Activity activity, String mpcUri) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.mpc_invite_restricted_title)
                .setMessage(R.string.mpc_invite_restricted_message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** Puts the participants' user uris in the picker's excluded contacts. */
    public static void putExcludedParticipants(Intent intent, List<Participant> participants) {
        final ArrayList<String> uris = new ArrayList<String>();
        if (participants != null) {
            for (Participant participant : participants) {
                uris.add(participant.userUri);
            }
        }
        intent.putStringArrayListExtra(EXTRA_EXCLUDED_CONTACTS, uris);
    }

    /** True when the new name is set and differs from the current one. */
    public static boolean isDifferent(String current, String name) {
        return !TextUtils.isEmpty(name) && !name.equals(current);
    }
}
