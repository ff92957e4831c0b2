/*
 * Builds the notification for one group chat whose latest message is unread, from lookups that may
 * not have loaded yet. attempt fetches the latest message, the group, the sender and the sender's
 * contact, and returns false without touching the manager while any of them still reports MAYBE.
 * Once all are known, it either removes the chat's entry from the PendingNotifications manager or
 * activates it, keyed by the chat URI. The getters then read those resolved fields to build the
 * title, text, icon, time and tap intent. Photo messages and picture-comment updates get
 * picture-specific wording.
 */
package com.pellario.neon.ui.notification;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.group.ChatItem;
import com.pellario.neon.group.ContactInfo;
import com.pellario.neon.group.Group;
import com.pellario.neon.group.ItemKind;
import com.pellario.neon.group.Message2;
import com.pellario.neon.group.PictureInfo;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.Contact;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.ui.activities.GroupConversationActivity;
import com.pellario.neon.ui.activities.MainActivity;
import com.pellario.neon.update.UpdateItem;
import com.pellario.neon.update.UpdateType;
import com.pellario.neon.util.GroupUtils;
import com.pellario.neon.util.TriState;
import com.pellario.neon.util.image.ImageDisplayRequest;
import com.pellario.neon.util.image.ImageUtils;

/**
 * Notification for one group chat item. attempt fills groupMessage, groupConversation,
 * sender, senderContact and, for photos, picture. The getters read those fields, so they must run
 * only after attempt has resolved them.
 */
final class GroupNotification extends ConditionalTask implements Notification {
    /**
     * Tracker this notification removes itself from or activates itself in, always under
     * conversation.uri.
     */
    private final PendingNotifications manager;
    /**
     * Chat list entry supplying the URIs, latest message id, subject, preview text and timestamp
     * used below.
     */
    private ChatItem conversation;
    private Group groupConversation;
    private Message2 groupMessage;
    private ContactInfo sender;
    private PictureInfo picture;
    /**
     * Absent until attempt runs the contact lookup for the sender; the text getter checks
     * isPresent before reading it.
     */
    private com.google.common.base.Optional<Contact> senderContact = com.google.common.base.Optional.absent();

    public GroupNotification(PendingNotifications manager, ChatItem conversation) {
        this.manager = manager;
        this.conversation = conversation;
    }

    @Override
    public final String getTitle() {
        // Non-empty update messages are parsed into an UpdateItem. Only a PictureCommentPost gets
        // the picture title; every other update falls through to the chat title below.
        if (groupMessage.type == ItemKind.Update && groupMessage.content.length() > 0) {
            UpdateItem notification = GroupUtils.createUpdateNotification(groupMessage);
            if (notification.type == UpdateType.PictureCommentPost) {
                return BbmApplication.getInstance().getResources().getString(R.string.notification_group_picture_username_group_format, new Object[]{BbmApplication.getInstance().getResources().getString(R.string.notification_group_picture), groupConversation.name});
            }
        }
        if (groupMessage.type == ItemKind.Photo) {
            return BbmApplication.getInstance().getResources().getString(R.string.notification_group_picture_username_group_format, new Object[]{BbmApplication.getInstance().getResources().getString(R.string.notification_group_picture), groupConversation.name});
        }
        // The default chat of a group is titled with the group name alone. Any other chat puts the
        // group name and the chat subject into the chats_group_chat_item_title format.
        return conversation.isDefault ? groupConversation.name : BbmApplication.getInstance().getResources().getString(R.string.chats_group_chat_item_title, new Object[]{groupConversation.name, conversation.subject});
    }

    @Override
    public final String getText() {
        if (groupMessage.type == ItemKind.Update && groupMessage.content.length() > 0) {
            UpdateItem notification = GroupUtils.createUpdateNotification(groupMessage);
            if (notification.type == UpdateType.PictureCommentPost) {
                // The name is tried in order: first the contact's display name, used only when
                // that contact exists as YES, then the sender name carried in the update. If both
                // are empty, the text leaves the name out.
                String name = null;
                if (this.senderContact.isPresent()) {
                    if (this.senderContact.get().exists == TriState.YES) {
                        name = ContactNames.getDisplayName(this.senderContact, this.sender);
                    }
                }
                if (TextUtils.isEmpty(name)) {
                    name = notification.senderName;
                }
                if (TextUtils.isEmpty(name)) {
                    return BbmApplication.getInstance().getResources().getString(R.string.group_update_message_picture_comment_post);
                }
                return BbmApplication.getInstance().getResources().getString(R.string.notification_group_picture_comment, new Object[]{name});
            }
        }
        if (groupMessage.type == ItemKind.Photo) {
            String name2;
            // Photo messages use the contact-based display name when a contact was found,
            // otherwise the group contact's own displayName.
            if (this.senderContact.isPresent()) {
                name2 = ContactNames.getDisplayName(this.senderContact, this.sender);
            } else {
                name2 = this.sender.displayName;
            }
            return BbmApplication.getInstance().getResources().getString(R.string.notification_group_picture_updated, new Object[]{name2});
        }
        // Every other message, including updates that are not picture comments, shows the preview
        // built from the message and the chat's stored preview.
        return GroupUtils.getMessagePreviewText(BbmApplication.getInstance(), groupMessage, conversation.preview);
    }

    @Override
    public final int getPriority() {
        return -1;
    }

    @Override
    public final Bitmap getLargeIcon() {
        // True only for non-empty updates whose parsed type is PictureCommentPost.
        boolean picturePostOrComment = groupMessage.type == ItemKind.Update && groupMessage.content.length() > 0
                && GroupUtils.createUpdateNotification(groupMessage).type == UpdateType.PictureCommentPost;
        Bitmap bitmap;
        if (groupMessage.type == ItemKind.Photo || picturePostOrComment) {
            // picture is assigned only in attempt's photo branch, so for picture-comment updates
            // it is still null here. The scaled load is also skipped when ImageUtils reports low
            // memory.
            if (this.picture != null && this.picture.exists == TriState.YES && !ImageUtils.isLowMemory()) {
                bitmap = ImageDisplayRequest.loadScaledBitmap(this.picture.path,
                        (int) BbmApplication.getInstance().getResources().getDimension(android.R.dimen.notification_large_icon_width),
                        (int) BbmApplication.getInstance().getResources().getDimension(android.R.dimen.notification_large_icon_height));
            } else {
                bitmap = null;
            }
            // Each of those misses, and a null result from loading, falls back to the bundled
            // default avatar.
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(BbmApplication.getInstance().getResources(), R.drawable.default_avatar);
            }
        } else {
            Resources resources = BbmApplication.getInstance().getResources();
            // A group with its own avatar file gets that file scaled to the large-icon size.
            // Otherwise the icon comes from the group_icons resource array at iconIndex.
            if (!groupConversation.avatarPath.isEmpty()) {
                bitmap = ImageDisplayRequest.loadScaledBitmap(groupConversation.avatarPath,
                        (int) resources.getDimension(android.R.dimen.notification_large_icon_width),
                        (int) resources.getDimension(android.R.dimen.notification_large_icon_height));
            } else {
                TypedArray vectors = resources.obtainTypedArray(R.array.group_icons);
                Drawable drawable = vectors.getDrawable((int) groupConversation.iconIndex);
                // The TypedArray must be recycled once the drawable has been read; the drawable
                // itself stays usable.
                vectors.recycle();
                // A bitmap drawable is scaled directly. Any other non-null drawable, such as a
                // vector, is drawn onto a new ARGB_8888 bitmap of the large-icon size, and a
                // missing entry yields no icon.
                if (drawable instanceof BitmapDrawable) {
                    bitmap = Bitmap.createScaledBitmap(((BitmapDrawable) drawable).getBitmap(),
                            (int) resources.getDimension(android.R.dimen.notification_large_icon_width),
                            (int) resources.getDimension(android.R.dimen.notification_large_icon_height), false);
                } else if (drawable != null) {
                    bitmap = Bitmap.createBitmap((int) resources.getDimension(android.R.dimen.notification_large_icon_width),
                            (int) resources.getDimension(android.R.dimen.notification_large_icon_height),
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                } else {
                    bitmap = null;
                }
            }
        }
        return bitmap;
    }

    @Override
    public final Long getWhen() {
        // timestamp is in seconds and the caller gets milliseconds, e.g. 1234 becomes 1234000.
        return Long.valueOf(this.conversation.timestamp * 1000L);
    }

    @Override
    public final PendingIntent getContentIntent() {
        BbmApplication instance = BbmApplication.getInstance();
        String str = this.conversation.groupUri;
        String str2 = this.conversation.uri;
        // No tap intent is built without the application instance and both URIs, since the URIs
        // are the extras the conversation screen receives.
        if (instance == null || TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
            return null;
        }
        Intent intent = new Intent(instance, GroupConversationActivity.class);
        intent.putExtra("groupConversationUri", str2);
        intent.putExtra("groupUri", str);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Intent intent2 = new Intent(instance, MainActivity.class);
        intent2.putExtra("active_section", R.id.slide_menu_item_main_chats);
        intent2.setAction("com.pellario.neon.ui.activities.action.SECTION_CHANGED");
        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Back stack: MainActivity, opened on the chats section, sits under the group
        // conversation, so leaving the conversation returns to the chat list.
        TaskStackBuilder create = TaskStackBuilder.create(instance);
        create.addNextIntent(intent2);
        create.addNextIntent(intent);
        // The conversation URI's hash is the request code, so each chat gets its own
        // PendingIntent. FLAG_UPDATE_CURRENT refreshes the extras of an existing one with the same
        // code.
        return create.getPendingIntent(str2.hashCode(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public final TapAction getTapAction() {
        return null;
    }

    @Override
    protected final boolean attempt() {
        // The message key combines the conversation id with latestMessageId. Long.parseLong
        // requires that id to be a decimal number and throws NumberFormatException otherwise.
        this.groupMessage = BbmApplication.getGroupRepository().getGroupChat(BbmdsModel.buildKey(ContactNames.toConversationId(this.conversation.uri), Long.parseLong(this.conversation.latestMessageId)));
        this.groupConversation = BbmApplication.getGroupRepository().getGroup(this.conversation.groupUri);
        // MAYBE means the repository has not resolved the item yet. Returning false here leaves
        // the manager untouched and skips the lookups that depend on the message.
        if (this.groupConversation.exists == TriState.MAYBE || this.groupMessage.exists == TriState.MAYBE) {
            return false;
        }
        this.sender = BbmApplication.getGroupRepository().getGroupContact(this.groupMessage.senderUri);
        if (this.sender.exists == TriState.MAYBE) {
            return false;
        }
        String buildIgnoreNotificationKey;
        // A missing contact is allowed; only a found contact still in MAYBE holds up completion.
        this.senderContact = ContactNames.findContact(this.sender);
        if (this.senderContact.isPresent() && this.senderContact.get().exists == TriState.MAYBE) {
            return false;
        }
        // Messages the user sent never notify: the entry is dropped and the task reports that it
        // is done.
        if (!this.groupMessage.incoming) {
            this.manager.remove(this.conversation.uri);
            return true;
        } else if (this.groupMessage.type == ItemKind.Update && this.groupMessage.content.length() > 0) {
            UpdateItem notification = GroupUtils.createUpdateNotification(this.groupMessage);
            String buildIgnoreNotificationKey2;
            // Each update type maps to the key of the screen that shows it; e.g. a PictureLike
            // maps to its picture URI with "groupPictureUri". Types not listed get null, which
            // isCurrent treats as not current, so they go on to the enable check.
            switch (notification.type) {
                case CalendarEventNew:
                case CalendarEventChange:
                    buildIgnoreNotificationKey2 = GroupUtils.buildIgnoreNotificationKey(this.groupConversation.uri, "groupEvents");
                    break;
                case PicturePost:
                    buildIgnoreNotificationKey2 = GroupUtils.buildIgnoreNotificationKey(this.groupConversation.uri, "groupPictureList");
                    break;
                case PictureLike:
                case PictureCaptionChange:
                case PictureCommentPost:
                    buildIgnoreNotificationKey2 = GroupUtils.buildIgnoreNotificationKey(notification.pictureUri, "groupPictureUri");
                    break;
                case ListItemChange:
                case ListItemDeleted:
                case ListItemNew:
                case ListItemCompleted:
                    buildIgnoreNotificationKey2 = GroupUtils.buildIgnoreNotificationKey(notification.listUri, "groupLists");
                    break;
                case ListCommentPost:
                    buildIgnoreNotificationKey2 = GroupUtils.buildIgnoreNotificationKey(notification.listUri, "groupListComments");
                    break;
                default:
                    buildIgnoreNotificationKey2 = null;
                    break;
            }
            // The user is already looking at the screen this update belongs to.
            if (this.manager.isCurrent(buildIgnoreNotificationKey2)) {
                this.manager.remove(this.conversation.uri);
                return true;
            }
        } else if (this.groupMessage.type == ItemKind.Photo && !TextUtils.isEmpty(this.groupMessage.pictureId)) {
            this.picture = BbmApplication.getGroupRepository().getPicture(this.groupMessage.pictureId, this.groupConversation.uri);
            if (this.picture.exists == TriState.MAYBE) {
                return false;
            }
            buildIgnoreNotificationKey = GroupUtils.buildIgnoreNotificationKey(this.groupConversation.uri, "groupPictureList");
            if (this.manager.isCurrent(buildIgnoreNotificationKey)) {
                this.manager.remove(this.conversation.uri);
                return true;
            }
        } else if (this.groupMessage.type != ItemKind.Update && TextUtils.isEmpty(this.conversation.preview)) {
            this.manager.remove(this.conversation.uri);
            return true;
        }
        // Past the filters, the group's own notification setting decides. activate only acts if
        // the chat URI is still tracked.
        if (this.groupConversation.notificationsEnabled) {
            this.manager.activate(this.conversation.uri);
            return true;
        }
        this.manager.remove(this.conversation.uri);
        return true;
    }

    @Override
    public final int getType() {
        return BbmNotificationManager.TYPE_GROUP;
    }
}
