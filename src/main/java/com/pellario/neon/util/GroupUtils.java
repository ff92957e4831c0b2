/*
 * Static helpers for group screens: they build preview and update text for group messages, launch
 * group activities, and resolve a group's default conversation. Most launchers check their
 * arguments and put the URIs into intent extras under fixed keys such as "groupUri". Launches that
 * depend on repository state (event details, list updates) are wrapped in Task objects and handed
 * to ConditionalTask.submit. startDefaultConversation chains resolveGroupUri, GroupUriResolver and
 * GroupConversationStarter, ending in openGroupConversation. The text helpers derive an UpdateItem
 * from a message's updateData and the sender's contact info.
 */
package com.pellario.neon.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.SettableFuture;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.group.ContactInfo;
import com.pellario.neon.group.ContactRef;
import com.pellario.neon.group.Message2;
import com.pellario.neon.group.MessageStatus;
import com.pellario.neon.group.SystemMessageType;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.messages.GroupMessageItem;
import com.pellario.neon.ui.activities.GroupConversationActivity;
import com.pellario.neon.ui.activities.GroupListsCommentActivity;
import com.pellario.neon.ui.activities.GroupPictureCommentsActivity;
import com.pellario.neon.ui.activities.GroupSettingsActivity;
import com.pellario.neon.ui.activities.ViewGroupProfileActivity;
import com.pellario.neon.ui.dialogs.FileEntry;
import com.pellario.neon.update.UpdateItem;
import com.pellario.neon.update.UpdateType;
import com.pellario.neon.util.image.ImageDisplayRequest;
import com.pellario.neon.util.image.ImageLoader2;
import com.pellario.neon.util.image.ImageOptions;

import java.lang.ref.WeakReference;

public final class GroupUtils {

	/**
	 * Holds the shared avatar loader only weakly, so it can be collected; createAvatarLoader
	 * rebuilds it when get() returns null.
	 */
	private static WeakReference<ImageLoader2> cachedAvatarOptions;
	/**
	 * Falls back to the file name from the contact's path when the display name is null or empty.
	 */
	public static String getDisplayName(ContactRef contact) {
        String displayName = contact.displayName;
        return (null == displayName || displayName.isEmpty()) ? getFileName(contact) : displayName;
    }

    /**
     * Takes the text after the last slash, e.g. "a/b/c.png" gives "c.png"; with no slash
     * lastIndexOf is -1, so the whole path is returned.
     */
    public static String getFileName(ContactRef contact) {
        int lastSlash = contact.path.lastIndexOf("/");
        return contact.path.substring(lastSlash + 1, contact.path.length());
    }
	/**
	 * Short snapshot text for an update message. A null context or message gives "". Member join
	 * and leave include the member name; the other handled types use a fixed string resource.
	 */
	public static String getUpdateSnapshotText(Context context, Message2 message) throws TaskException {

		if (null == context || null == message)
			return "";

		final int res;
		// Looks up the sender's contact info in the repository.
		UpdateItem updateItem = createUpdateNotification(message);
		switch (updateItem.type) {
		case MemberJoin:
			return context.getString(R.string.group_update_message_member_join, updateItem.memberName);
		case MemberLeft:
			return context.getString(R.string.group_update_message_member_member_left, updateItem.memberName);

		case ListItemNew:
			res = R.string.group_update_message_list_item_add_snapshot;
			break;
		case ListItemChange:
			res = R.string.group_update_message_list_item_update_snapshot;
			break;
		case ListItemCompleted:
			res = R.string.group_update_message_list_item_complete_snapshot;
			break;
		case ListItemDeleted:
			res = R.string.group_update_message_list_item_delete_snapshot;
			break;
		case ListCommentPost:
			res = R.string.group_update_message_list_comment_snapshot;
			break;

		case PicturePost:
			res = R.string.update_list_list_new_picture_sub_title;
			break;
		case PictureLike:
			res = R.string.group_update_message_picture_like_snapshot;
			break;
		case PictureCommentPost:
			res = R.string.group_update_message_picture_comment_post_snapshot;
			break;
		case PictureCaptionChange:
			res = R.string.group_update_message_picture_caption_change_snapshot;
			break;

		case CalendarEventNew:
			res = R.string.group_update_message_appointment_add_snapshot;
			break;
		case CalendarEventChange:
			res = R.string.group_update_message_appointment_update_snapshot;
			break;
		// Any update type without a case here yields an empty string.
		default:
			return "";
		}

		return context.getString(res);
	}

	/**
	 * Always returns a new UpdateItem, left at its defaults for a null message. The fields are
	 * filled from message.updateData. memberName is set only when the contact's name is known
	 * (YES) and resolves to a non-empty display name; otherwise it keeps its default.
	 */
	public static UpdateItem createUpdateNotification(Message2 message) {

		UpdateItem updateItem = new UpdateItem();
		if (null != message) {
			//Get the Group Data into the Bean
			updateItem.setData(message.updateData);
			ContactInfo contactInfo = BbmApplication.getGroupRepository().getContactInfo(message.contactId);
			//Update Message Contact Info
			if(contactInfo.nameKnown == TriState.YES) {
			String displayname = ContactNames.getDisplayName(ContactNames.findContact(contactInfo), contactInfo);
			    if (!TextUtils.isEmpty(displayname)) {
				updateItem.memberName = displayname;
			}
			}

		}

		return updateItem;
	}

	/**
	 * Full text for an update item. If any argument is null it returns "". PicturePost has no case
	 * here, so it falls through to "", unlike in getUpdateSnapshotText.
	 */
	public static String getUpdateMessageText(Context context, UpdateItem updateItem, GroupMessageItem activity) throws TaskException {
		if (null == context || null == updateItem || null == activity)
			return "";

		// The group is fetched and the name formatted before the switch, even for types that never
		// use memberName.
		String memberName = StringUtils.formatMemberName(context, BbmApplication.getGroupRepository().getGroup(activity.groupUri).name, updateItem.memberName);
		switch (updateItem.type) {
		case MemberJoin:
			return context.getString(
					R.string.group_update_message_member_join,memberName);
		case MemberLeft:
			return context.getString(
					R.string.group_update_message_member_member_left, memberName);

		case ListItemNew:
			return context.getString(R.string.group_update_message_list_add,
					updateItem.listName);

		case ListItemChange:
			return context.getString(
					R.string.group_update_message_list_item_update,
					memberName, updateItem.itemName);

		case ListItemCompleted:
			return context.getString(
					R.string.group_update_message_list_item_complete,
					memberName, updateItem.itemName);

		case ListItemDeleted:
			return context.getString(
					R.string.group_update_message_list_item_delete,memberName, updateItem.itemName);

		case ListCommentPost:
			return context.getString(R.string.group_update_message_list_commend,
					updateItem.listName);

		case PictureLike:
			return context.getString(R.string.group_update_message_picture_like);

		case PictureCommentPost:
			return context
					.getString(R.string.group_update_message_picture_comment_post);

		case PictureCaptionChange:
			return context.getString(
					R.string.group_update_message_picture_caption_change,
					updateItem.caption);

		case CalendarEventNew:
			return context.getString(R.string.group_update_message_appointment_add);

		case CalendarEventChange:
			return context.getString(
					R.string.group_update_message_appointment_update,
					memberName, updateItem.eventName);
		}
		return "";
	}
	/**
	 * Opens a group's default conversation asynchronously. With a null context or an empty group
	 * URI it only logs and returns.
	 */
	public static void startDefaultConversation(final Context context, String groupUri) {

		if (null == context) {
			Logger.warn("context is null, cannot start default group conversation");
			return;
		}

		if (TextUtils.isEmpty(groupUri)) {
			Logger.warn("groupUri is null, cannot start default group conversation");
			return;

		}

		ListenableFuture<String> future = resolveGroupUri(groupUri);

		// With the direct executor the starter runs on whichever thread completes the future, or
		// at once on this thread if it is already done.
		future.addListener(new GroupConversationStarter(future, context, groupUri), MoreExecutors.directExecutor());
	}

	/**
	 * Returns the given text unchanged for a null message, for kinds without a case, for system
	 * messages that are neither Screencap nor Expired, and for Screencap when the name is unknown.
	 */
	public static String getMessagePreviewText(Context context, Message2 message, String text)
			throws TaskException {
		// Recalled and Deleted statuses are checked before the kind, so a recalled photo shows the
		// recalled text; these two strings come from the application context, not the given one.
		if (null != message && message.status ==  MessageStatus.Recalled) {
			text = BbmApplication.getInstance().getString(
					R.string.conversation_message_recalled);
		} else if (null != message && message.status == MessageStatus.Deleted) {
			text = BbmApplication.getInstance().getString(
					R.string.conversation_message_deleted);
		} else if (null != message) {
			switch (message.kind) {
			case Update:
				text = GroupUtils.getUpdateSnapshotText(context, message);
				break;
			case Text:
				text = message.text;
				break;
			case Photo:
				if (message.incoming) {
					text = context
							.getString(R.string.conversation_notification_picture_received);
				} else {
					text = context
							.getString(R.string.conversation_notification_picture_sent);
				}
				break;
			case Sticker:
				if (message.incoming) {
					text = context
							.getString(R.string.conversation_notification_sticker_received);
				} else {
					text = context
							.getString(R.string.conversation_notification_sticker_sent);
				}
				break;
			case System:
				// A screenshot notice names the contact only when nameKnown is YES.
				if(message.systemType==SystemMessageType.Screencap)
				{
					ContactInfo contactInfo = BbmApplication.getGroupRepository().getContactInfo(message.contactId);
					if(contactInfo.nameKnown == TriState.YES)
					{
						String displayname = contactInfo.name;
						text =context.getString(R.string.screenshot_detected, displayname);
					}
				}
				else
				{
					if(message.systemType==SystemMessageType.Expired)
					{
						text= ProfileUtils.getExpiredText(context);
					}
				}
				break;
			default:
				break;
			}
		}
		return text;

	}

	/**
	 * Unlike the open* helpers below, it checks no arguments before starting the activity.
	 */
	public static void startGroupSettings(Context context, String groupUri) {
		Intent intent = new Intent(context, GroupSettingsActivity.class);
		intent.putExtra("groupUri", groupUri);
		context.startActivity(intent);
	}


	/**
	 * Reuses the shared loader while it is still reachable and otherwise builds a new one. Each
	 * call returns a fresh request with the default avatar as placeholder and with memory and disk
	 * caching turned off.
	 */
	public static ImageDisplayRequest createAvatarLoader(Activity activity) {
		ImageLoader2 loader = null == cachedAvatarOptions ? null : cachedAvatarOptions.get();
		if (null == loader) {
			ImageOptions imageOptions = new ImageOptions();
			// The float literal makes this 0.125; the integer division 1/8 would give 0.
			imageOptions.setCornerRatio(1/8f);
			loader = ImageLoader2.create(imageOptions, activity);
			cachedAvatarOptions = new WeakReference<ImageLoader2>(loader);
		}

		ImageDisplayRequest result = new ImageDisplayRequest(activity, -1);
		result.setPlaceholder(R.drawable.default_avatar);
		result.memoryCacheEnabled = false;
		result.diskCacheEnabled = false;
		result.loader = loader;
		return result;
	}

	/**
	 * An empty URI returns a future that is already complete with "". Otherwise the future is set
	 * only when GroupUriResolver.execute succeeds.
	 */
	public static ListenableFuture<String> resolveGroupUri(String groupUri) {
		final SettableFuture<String>  infoFuture = SettableFuture.create();

		if(TextUtils.isEmpty(groupUri)) {
			infoFuture.set("");
			return infoFuture;
		}

		GroupUriResolver resolver = new GroupUriResolver(groupUri, infoFuture);
		ConditionalTask.submit(resolver);
		return infoFuture;
	}

	/**
	 * Silently does nothing when the context is null or either URI is empty; showComments is
	 * always true here.
	 */
	public static void openPictureComments(Context context, String groupUri, String pictureUri) {
        if (null != context && !TextUtils.isEmpty(groupUri) && !TextUtils.isEmpty(pictureUri)) {
            Intent launchIntent = new Intent(context, GroupPictureCommentsActivity.class);
            launchIntent.putExtra("groupUri", groupUri);
            launchIntent.putExtra("pictureUri", pictureUri);
            launchIntent.putExtra("showComments", true);
            context.startActivity(launchIntent);
        }
	}

	/**
	 * Does nothing when the context is null or either URI is empty.
	 */
	public static void openListComments(Context context, String groupUri, String listUri) {
        if (null != context && !TextUtils.isEmpty(groupUri) && !TextUtils.isEmpty(listUri)) {
            Intent launchIntent = new Intent(context, GroupListsCommentActivity.class);
            launchIntent.putExtra("groupUri", groupUri);
            launchIntent.putExtra("listUri", listUri);
            context.startActivity(launchIntent);
        }
	}

	/**
	 * Does nothing when the context is null or either URI is empty.
	 */
	public static void openGroupConversation(Context context, String groupUri, String groupConversationUri) {
        if (null != context && !TextUtils.isEmpty(groupUri) && !TextUtils.isEmpty(groupConversationUri)) {
            Intent launchIntent = new Intent(context, GroupConversationActivity.class);
            launchIntent.putExtra("groupUri", groupUri);
            launchIntent.putExtra("groupConversationUri", groupConversationUri);
            // Brings an existing instance of the activity to the front of its task instead of
            // stacking a new one.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(launchIntent);
        }
	}

	/**
	 * Needs a context, group URI, list URI and type. The conversation URI is also required, except
	 * for ListCommentPost: a ListCommentPost with an empty conversation URI is still submitted,
	 * while a ListItemNew with one returns here.
	 */
	public static void openUpdateDestination(Context context, String groupUri, String groupConversationUri,
                                             String listUrl, UpdateType type) {
		if (null == context || TextUtils.isEmpty(groupUri) || TextUtils.isEmpty(listUrl) || null == type )
			return;
		if(type != UpdateType.ListCommentPost)
		{
			if(TextUtils.isEmpty(groupConversationUri))
				return;
		}
		Task task = new GroupListLauncher(groupConversationUri,listUrl,groupUri,type,context);
		ConditionalTask.submit(task);
	}

	/**
	 * Only the context is checked; the group URI goes into the intent even when empty.
	 */
	public static void openGroupProfile(Context context, String groupUri) {
		if (null != context) {
			Intent launchIntent = new Intent(context, ViewGroupProfileActivity.class);
			launchIntent.putExtra("groupUri",groupUri);
			launchIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			context.startActivity(launchIntent);
		}
	}

	/**
	 * Does nothing when the context is null or either URI is empty; the launch is left to
	 * EventDetailsLauncher.
	 */
	public static void openEventDetails(Context context, String groupUri, String eventUri) {
        if (null != context && !TextUtils.isEmpty(groupUri) && !TextUtils.isEmpty(eventUri)) {
            EventDetailsLauncher task = new EventDetailsLauncher(eventUri, groupUri, context);
            ConditionalTask.submit(task);
        }
	}

	/**
	 * The same listener is attached to both buttons, so it must tell them apart by its which
	 * argument. The returned dialog is already showing.
	 */
	public static android.support.v7.app.AlertDialog buildDeletePictureDialog(Activity activity, DialogInterface.OnClickListener listener) {
		android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity, R.style.BBMAppTheme_dialog)
			.setTitle(R.string.groups_dialog_delete_picture_title);
		// use the delete-picture layout as the dialog's content view
		builder.setView(R.layout.layout_delete_group_picture);
		return builder
			.setNegativeButton(R.string.cancel_narrowbutton, listener)
			.setPositiveButton(R.string.delete,listener).show();
	}

	/**
	 * The context must be a FragmentActivity for show(), and also an Activity for
	 * NewChatDialogClickListener. Topic input is capped at 256 characters, and Save starts
	 * CreateGroupTask through that listener.
	 */
	public static void showNewChatDialog(Context context, String groupUri) {
        if (null != context && !TextUtils.isEmpty(groupUri)) {
            Logger.info("Group Start New Chat Clicked", context.getClass());
            FileEntry dialog = FileEntry.newInstance();
            dialog.setTitle(R.string.new_chat_topic);
            dialog.setMessage(R.string.groups_chat_topic);
            dialog.maxLength = 256;
            dialog.setLeftButton(R.string.cancel);
            dialog.setRightButton(R.string.save);
            dialog.rightButtonListener = new NewChatDialogClickListener(dialog, context, groupUri);

            dialog.show((android.support.v4.app.FragmentActivity) context);
        }
	}

	/**
	 * Checks inviteeNotProtected first, then declined, so an invitee with both flags set gets the
	 * not-protected message.
	 */
	public static String getInvitationText(ContactRef invitee, String name) {
		if (invitee.inviteeNotProtected) {
			return BbmApplication.getInstance().getString(R.string.invitation_rejected_invitee_not_protected_message, name);
		} else if (invitee.declined) {
			return BbmApplication.getInstance().getString(R.string.pending_invite_declined);
		} else {
			return BbmApplication.getInstance().getString(R.string.chat_participant_invited);
		}
	}

	/**
	 * Joins the two URIs with no separator, e.g. "g1" and "c2" give "g1c2". If either is empty it
	 * logs and returns "".
	 */
	public static String buildIgnoreNotificationKey(String groupUri, String groupConversationUri) {

		if (TextUtils.isEmpty(groupUri) || TextUtils.isEmpty(groupConversationUri)) {
			Logger.info("invalid input in getGroupIgnoreNotificationKey: %s, %s", groupUri, groupConversationUri);
			return "";
		}
		return groupUri + groupConversationUri;
	}
}
