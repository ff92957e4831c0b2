/*
 * Builds the notification for a received contact invitation. attempt loads the inviting user and
 * activates the invite's id in the InvitesNotificationModel only when that user exists as YES and
 * is not blocked; otherwise it returns false. The getters then show the user's display name, text
 * that depends on whether the invite was accepted, and the user's avatar. The tap intents open the
 * invite screen above the main screen.
 */
package com.pellario.neon.ui.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.TaskStackBuilder;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.invite.InvitesActivity;
import com.pellario.neon.model.AdCreativeData;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.ContactInvite;
import com.pellario.neon.model.InviteStatus;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.ui.activities.MainActivity;
import com.pellario.neon.ui.activities.ReceivedPendingInviteActivity;
import com.pellario.neon.util.TriState;
import com.pellario.neon.util.image.ImageUtils;

/**
 * Notification for a received contact invitation. contact is assigned in attempt, and
 * getTitle and getLargeIcon read it, so they must run after it.
 */
final class InviteNotification extends ConditionalTask implements Notification {
    /**
     * Source of the inviting user, the blocked state and the avatar data.
     */
    private final BbmdsModel database;
    private final InvitesNotificationModel group;
    private final ContactInvite invite;
    /**
     * Set in attempt and null before it, so the getters that read it depend on attempt having run.
     */
    private Contact contact;
    private final Context context;

    public InviteNotification(InvitesNotificationModel pendingNotifications, ContactInvite pendingContact) {
        this.database = BbmApplication.getAdsModel();
        this.context = BbmApplication.getInstance();
        this.group = pendingNotifications;
        this.invite = pendingContact;
    }

    @Override
    public final String getTitle() {
        return ContactNames.getDisplayName(this.contact);
    }

    @Override
    public final String getText() {
        // An Accepted invite reads as a contact addition; any other status reads as a pending
        // invite.
        return this.context.getString(this.invite.status == InviteStatus.Accepted ? R.string.contact_add_notification : R.string.invite_notification);
    }

    @Override
    public final int getPriority() {
        return -1;
    }

    @Override
    public final Bitmap getLargeIcon() {
        // The avatar lookup result is unwrapped with get. A null result or an avatar that does not
        // decode leaves bitmap null, which leads to the default avatar.
        AdCreativeData avatar = this.database.getAvatar(this.contact.uri, this.contact.avatarId).get();
        Bitmap bitmap = null;
        if (avatar != null) {
            com.google.common.base.Optional<Bitmap> decoded = ImageUtils.decodeAvatar(avatar);
            if (decoded.isPresent()) {
                // Decoded avatars are scaled, without filtering, to the platform's large-icon
                // dimensions.
                bitmap = Bitmap.createScaledBitmap(decoded.get(), (int) this.context.getResources().getDimension(android.R.dimen.notification_large_icon_width), (int) this.context.getResources().getDimension(android.R.dimen.notification_large_icon_height), false);
            }
        }
        if (bitmap == null) {
            return BitmapFactory.decodeResource(BbmApplication.getInstance().getResources(), R.drawable.default_avatar);
        }
        return bitmap;
    }

    @Override
    public final Long getWhen() {
        // Seconds to milliseconds, e.g. 50 becomes 50000.
        return Long.valueOf(this.invite.timestamp * 1000L);
    }

    @Override
    public final PendingIntent getContentIntent() {
        String str = this.invite.id;
        // Without an id there is nothing to open and no request code to derive.
        if (str == null) {
            return null;
        }
        Intent intent = new Intent(this.context, ReceivedPendingInviteActivity.class);
        intent.putExtra("pending_contact_id", str);
        Intent intent2 = new Intent(this.context, MainActivity.class);
        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Intent intent3 = new Intent(this.context, InvitesActivity.class);
        // Back stack of three: MainActivity, then the invites list, then the invite itself, so
        // Back walks through the list to the main screen.
        TaskStackBuilder create = TaskStackBuilder.create(this.context);
        create.addNextIntent(intent2);
        create.addNextIntent(intent3);
        create.addNextIntent(intent);
        // The id's hash gives one PendingIntent per invite, and FLAG_UPDATE_CURRENT refreshes its
        // extras if it already exists.
        return create.getPendingIntent(str.hashCode(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Builds a tap action for this invite, with str set as the intent action on the invite screen.
     * Its stack has two levels, MainActivity on the invites section and then the invite screen. It
     * returns null when the invite has no id.
     */
    public final PendingIntent createActionIntent(String str) {
        String str2 = this.invite.id;
        if (str2 == null) {
            return null;
        }
        Intent intent = new Intent(this.context, ReceivedPendingInviteActivity.class);
        intent.putExtra("pending_contact_id", str2);
        intent.setAction(str);
        Intent intent2 = new Intent(this.context, MainActivity.class);
        intent2.putExtra("active_section", R.id.slide_menu_item_main_invites);
        intent2.setAction("com.pellario.neon.ui.activities.action.SECTION_CHANGED");
        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        TaskStackBuilder create = TaskStackBuilder.create(this.context);
        create.addNextIntent(intent2);
        create.addNextIntent(intent);
        return create.getPendingIntent(str2.hashCode(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public final TapAction getTapAction() {
        return null;
    }

    @Override
    protected final boolean attempt() {
        boolean z = false;
        this.contact = this.database.getUser(this.invite.userUri);
        // The user must be loaded and existing, and a blocked sender never activates. Any other
        // outcome returns false without touching the model.
        if (this.contact.exists == TriState.YES && this.database.getBlockedState(this.invite.userUri) != TriState.YES) {
            this.group.activate(this.invite.id);
            z = true;
        }
        return z;
    }

    @Override
    public final int getType() {
        return BbmNotificationManager.TYPE_INVITE;
    }
}
