/*
 * Static helpers for the channel screens. They build channel URIs and post-view intents, show
 * confirmation dialogs whose button listeners carry the channel, post or comment identifiers,
 * decide from a channel's JSON schedule whether chat with the owner is open now, and format the
 * matching status text. Chat and share flows start an asynchronous contact future and attach a
 * listener through a direct executor, so the listener runs on whichever thread completes the
 * future. Join, invite and share actions go to ConditionalTask.run. Reports, pending posts and
 * notifications are submitted to the application's EntityStore.
 */
package com.pellario.neon.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.widget.Toast;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.Channel;
import com.pellario.neon.model.CommentItem;
import com.pellario.neon.model.Conversation;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.model.Post;
import com.pellario.neon.model.SubscribeReason;
import com.pellario.neon.model.UnflagChannel;
import com.pellario.neon.model.UnflagChannelPost;
import com.pellario.neon.model.UnflagChannelPostComment;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.activities.ChannelOpenSource;
import com.pellario.neon.ui.activities.ChannelPickerActivity;
import com.pellario.neon.ui.activities.ChannelSettingsActivity;
import com.pellario.neon.ui.activities.ServiceAdvanceWebViewActivity;
import com.pellario.neon.ui.activities.ViewChannelPostActivity;
import com.pellario.neon.ui.dialogs.AlertDialogBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelUtils {
    /**
     * A fixed prefix. channelUriFor appends the upper-cased channel id to it.
     */
    private static String channelUriPrefix = "bbmpim://channel/ex/";

    // Saves the bytes to the transfer folder, replacing any existing file.
    static String overwriteTransferFile(byte[] bArr, String filename, Context context) {
        return saveTransferFile(bArr, filename, context, true);
    }

    // Requests the chat without checking the channel's chat schedule.
    static void startChatRequest(Channel channel, Activity activity) {
        // The listener is registered with directExecutor. If the future is already done, it runs
        // at once on this thread; otherwise it runs on the thread that completes the future.
        com.google.common.util.concurrent.ListenableFuture<String> pin = ContactNames.requestChannelChat(channel.ownerId);
        pin.addListener(new ConversationStartRunnable(pin, activity), com.google.common.util.concurrent.MoreExecutors.directExecutor());
    }

    /**
     * For example, "abc12" becomes the prefix followed by "ABC12". Locale.ENGLISH keeps the
     * upper-casing the same on every device locale, such as Turkish, where 'i' would otherwise map
     * to a dotted capital.
     */
    public static String channelUriFor(String channelId) {
        return new StringBuilder(channelUriPrefix).append(channelId.toUpperCase(Locale.ENGLISH)).toString();
    }

    /**
     * For example, ("a", "b") gives "a|b". Both arguments are appended as they are, so a null
     * becomes the text "null".
     */
    public static String joinWithPipe(String source, String item) {
        return new StringBuilder(source).append('|').append(item).toString();
    }

    /**
     * Drops everything up to and including the first space: "hello big world" gives "big world",
     * and " x" gives "x". Text with no space is returned unchanged.
     */
    public static String stripFirstWord(String text) {
        int index = text.indexOf(' ');
        return index != -1 ? text.substring(index + 1) : text;
    }

    /**
     * Every fetchChannelPost overload funnels into fetchChannelPostAsync. The shorter ones default
     * to joinIfNeeded false, source NONE and preview false.
     */
    public static void fetchChannelPost(Context context, String channelUri, com.google.common.base.Optional<SubscribeReason> subscribeReason, ChannelOpenSource source, boolean preview) {
        fetchChannelPostAsync(context, channelUri, false, subscribeReason, source, preview);
    }

    public static void fetchChannelPost(Context context, String channelUri, com.google.common.base.Optional<SubscribeReason> subscribeReason) {
        fetchChannelPostAsync(context, channelUri, false, subscribeReason, ChannelOpenSource.NONE, false);
    }

    public static void fetchChannelPost(Context context, String channelUri, boolean joinIfNeeded, com.google.common.base.Optional<SubscribeReason> subscribeReason) {
        fetchChannelPostAsync(context, channelUri, joinIfNeeded, subscribeReason, ChannelOpenSource.NONE, false);
    }

    /**
     * Builds a ChannelJoinAction carrying all six arguments and hands it to ConditionalTask.run.
     * This method does no work itself.
     */
    public static void fetchChannelPostAsync(Context context, String channelUri, boolean joinIfNeeded, com.google.common.base.Optional<SubscribeReason> subscribeReason, ChannelOpenSource source, boolean preview) {
        ConditionalTask.run(new ChannelJoinAction(channelUri, joinIfNeeded, context, subscribeReason, source, preview));
    }

    public static void startViewChannelPost(Context context, String postKey, String channelUri, boolean startComment) {
        startViewChannelPostActivity(context, postKey, channelUri, startComment, false, null, null);
    }

    /**
     * The two shared-text extras may be null; startViewChannelPost passes null for both, and false
     * for preview.
     */
    public static void startViewChannelPostActivity(Context context, String postKey, String channelUri, boolean startComment, boolean preview, String sharedTextId, String sharedText) {
        Intent activity = new Intent(context, ViewChannelPostActivity.class);
        activity.putExtra("bbm_channel_uri", channelUri);
        activity.putExtra("PostKey", postKey);
        activity.putExtra("startComment", startComment);
        activity.putExtra("com.pellario.neon.ui.activities.extra_channel_post_preview", preview);
        activity.putExtra("com.pellario.neon.ui.activities.shared_channel_post_text_id", sharedTextId);
        activity.putExtra("com.pellario.neon.ui.activities.extra_channel_post_preview_data", sharedText);
        // If a post screen is already in the task, it
        // comes forward and the activities above it are cleared, so no second copy is stacked.
        activity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(activity);
    }

    public static void openChannelSettings(Context context, String channelUri) {
        Intent i = new Intent(context, ChannelSettingsActivity.class);
        i.putExtra("bbm_channel_uri", channelUri);
        context.startActivity(i);
    }

    public static void confirmLeaveChannel(Channel channel, android.support.v4.app.FragmentActivity v, boolean closeOnLeave) {
        AlertDialogBuilder leaveChannel = AlertDialogBuilder.create(true);
        // The listener is assigned on the builder returned by the chain. closeOnLeave is passed
        // through to ChannelDialogClickListener unchanged.
        leaveChannel.setTitle(R.string.leave_channel).setMessage(v.getResources().getString(R.string.leave_channel_warning)).setNegativeButton(R.string.cancel).setPositiveButton(v.getResources().getString(R.string.leave_label)).listener = new ChannelDialogClickListener(channel, v, closeOnLeave);
        leaveChannel.show(v);
    }

    public static void confirmDeleteChannel(String channelUri, android.support.v4.app.FragmentActivity v, boolean closeOnDelete) {
        // The channel URI followed by a random UUID, so each call gives its listener a tag that
        // differs from every earlier dialog for the same channel.
        String deleteTag = new StringBuilder(channelUri).append(UUID.randomUUID().toString()).toString();
        AlertDialogBuilder confirmDelete = AlertDialogBuilder.create(true);
        confirmDelete.setTitle(R.string.delete_channel).setMessage(v.getResources().getString(R.string.delete_channel_warning)).setNegativeButton(R.string.cancel).setPositiveButton(v.getResources().getString(R.string.delete)).listener = new ChannelCreateClickListener(channelUri, deleteTag, closeOnDelete, v);
        confirmDelete.show(v);
    }

    /**
     * Reads one schedule entry. When "available" is missing or false, it returns the unavailable
     * text. Otherwise it fills the range or today template with start, end and the zone's short
     * name. Missing times come through as empty strings.
     */
    public static String formatScheduleText(Context context, JSONObject schedule, TimeZone timeZone, boolean forceIncludeAll) {
        if (!schedule.optBoolean("available", false)) {
            return context.getResources().getString(R.string.channel_chat_schedule_unavailable);
        }
        String start = schedule.optString("startTime");
        String end = schedule.optString("endTime");
        // On a 12-hour device, an entry of "14:30" is reformatted to something like "02:30 PM",
        // depending on the default locale's AM/PM markers.
        if (!DateFormat.is24HourFormat(context)) {
            start = formatTwelveHour(start);
            end = formatTwelveHour(end);
        }
        // The daylight-saving name, in TimeZone.SHORT style, is asked for only while daylight time
        // is in effect now.
        return String.format(context.getResources().getString(forceIncludeAll ? R.string.channel_chat_schedule_available_range : R.string.channel_chat_schedule_available_today), new Object[]{start, end, timeZone.getDisplayName(timeZone.inDaylightTime(new Date()), TimeZone.SHORT)});
    }

    /**
     * Expects "H:mm"-style text. A string without ':' or with non-numeric parts throws
     * ArrayIndexOutOfBoundsException or NumberFormatException; nothing here catches it. The hours
     * and minutes are set on today's Date in the default time zone, so only the clock fields
     * matter. The formatter uses the default locale.
     */
    private static String formatTwelveHour(String hhmm) {
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa");
        String[] parts = hhmm.split(":");
        int hours = Integer.parseInt(parts[0]);
        int minutes = Integer.parseInt(parts[1]);
        Date date = new Date();
        date.setHours(hours);
        date.setMinutes(minutes);
        return sdf.format(date);
    }

    /**
     * Returns today's entry only if it is marked available and the current time in the channel's
     * zone lies inside its window, both ends inclusive; otherwise it returns null. A missing
     * startTime counts as "00:00" and a missing endTime as "23:59".
     */
    private static JSONObject findTodaySchedule(List<JSONObject> schedules, TimeZone timeZone) {
        Calendar calendar = Calendar.getInstance(timeZone);
        // Calendar numbers days from SUNDAY=1 to SATURDAY=7, so the subtraction gives 0 for Sunday
        // through 6 for Saturday. This is the scale expected in each entry's dayOfWeek.
        int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.US);
        sdf.setTimeZone(timeZone);
        String nowTime = sdf.format(calendar.getTime());
        JSONObject todaySchedule = findScheduleForDay(schedules, day);
        // Plain string comparison works because both sides are zero-padded 24-hour "HH:mm". At
        // 09:05 with a window of 09:00–17:00, "09:05" >= "09:00" and "09:05" <= "17:00", so the
        // entry is returned. Any time that formats to 17:00 still counts as inside.
        if (todaySchedule != null && todaySchedule.optBoolean("available", false) && nowTime.compareTo(todaySchedule.optString("startTime", "00:00")) >= 0 && nowTime.compareTo(todaySchedule.optString("endTime", "23:59")) <= 0) {
            return todaySchedule;
        }
        return null;
    }

    /**
     * Returns the first entry in list order whose dayOfWeek matches. optInt yields 0 when the key
     * is missing, so an entry without dayOfWeek matches Sunday. Returns null when nothing matches,
     * including for an empty list.
     */
    private static JSONObject findScheduleForDay(List<JSONObject> schedules, int day) {
        int index = 0;
        while (index < schedules.size()) {
            JSONObject value = schedules.get(index);
            if (day == value.optInt("dayOfWeek")) {
                return value;
            }
            index++;
        }
        return null;
    }

    /**
     * A blocked channel is never available. Otherwise chat must be enabled, and either marked
     * always available or have a non-empty schedule whose entry for today covers the current time
     * in the channel's zone.
     */
    public static boolean isChatAvailable(Channel channel) {
        if (!channel.chatBlocked) {
            return (channel.chatAlwaysAvailable && channel.chatEnabled) || (channel.chatEnabled && !channel.chatSchedule.isEmpty() && findTodaySchedule(channel.chatSchedule, TimeZone.getTimeZone(channel.timeZoneId)) != null);
        } else {
            return false;
        }
    }

    /**
     * Returns false without any request when the chat is not available now. Otherwise it starts
     * the same owner-chat request as startChatRequest and returns true before that request
     * completes.
     */
    public static boolean requestChat(Channel channel, Activity activity) {
        if (!isChatAvailable(channel)) {
            return false;
        }
        Logger.info("Requesting chat");
        com.google.common.util.concurrent.ListenableFuture<String> pin = ContactNames.requestChannelChat(channel.ownerId);
        pin.addListener(new ConversationStartRunnable(pin, activity), com.google.common.util.concurrent.MoreExecutors.directExecutor());
        return true;
    }

    /**
     * Owners get a toast and no request. For everyone else the owner chat is opened with no
     * schedule check, and ChannelChatStartRunnable receives the channel along with the future.
     */
    public static void openChat(Channel channel, Activity activity) {
        if (channel.isOwner) {
            ToastUtils.showToast(activity, activity.getString(R.string.channel_chat_cannot_chat_with_self_dialog_message), Toast.LENGTH_SHORT);
            return;
        }
        com.google.common.util.concurrent.ListenableFuture<String> pin = ContactNames.openChannelChat(channel.ownerId);
        pin.addListener(new ChannelChatStartRunnable(pin, channel, activity), com.google.common.util.concurrent.MoreExecutors.directExecutor());
    }

    /**
     * Returns the "available" text for an always-available, enabled chat, or the today-template
     * text for the current schedule window. It returns an empty string, not null, when there is no
     * schedule or no window covers now.
     */
    public static String getScheduleStatusText(Context context, Channel channel) {
        List<JSONObject> schedules = channel.chatSchedule;
        TimeZone timeZone = TimeZone.getTimeZone(channel.timeZoneId);
        if (channel.chatAlwaysAvailable && channel.chatEnabled) {
            return context.getResources().getString(R.string.channel_chat_schedule_available);
        }
        String status = "";
        if (!schedules.isEmpty()) {
            JSONObject todaySchedule = findTodaySchedule(schedules, timeZone);
            if (todaySchedule != null) {
                status = formatScheduleText(context, todaySchedule, timeZone, false);
            }
        }
        return status;
    }

    /**
     * Sorts the given list in place with DayOfWeekComparator.
     */
    public static void sortSchedules(List<JSONObject> schedules) {
        Collections.sort(schedules, new DayOfWeekComparator());
    }

    public static void fetchChannelFromUri(String channelUri, Activity invitee) {
        ConditionalTask.run(new ChannelInviteAction(channelUri, invitee));
    }

    public static void openChannelWithPost(Activity activity, String postId, String channelUri) {
        ConditionalTask.run(new ChannelSharePostAction(postId, activity, channelUri));
    }

    /**
     * getExtras() must be non-null, or this throws. Nothing happens unless both the channel URI
     * and the post key are non-empty. One recipient is taken per call, from the contact URIs first
     * and the PINs only when there are no URIs. It is removed from its list, and the number still
     * left in both lists goes to the listener with the lists themselves. With two URIs and one
     * PIN, the first URI is taken and the count passed is 2.
     */
    public static void handleShareIntent(Activity activity, Intent intent) {
        String contactPin = null;
        String channelUri = intent.getExtras().getString("com.pellario.neon.ui.activities.ViewSubscribedChannelActivity.channel_id");
        String maybePostKey = intent.getExtras().getString("com.pellario.neon.ui.activities.ViewSubscribedChannelActivity.post_id");
        ArrayList<String> contactUris = intent.getStringArrayListExtra("com.pellario.neon.selectedcontactsuris");
        ArrayList<String> contactPins = intent.getStringArrayListExtra("com.pellario.neon.selectedcontactspins");
        com.google.common.util.concurrent.ListenableFuture<String> contactName = null;
        String contactUri = null;
        if (!(StringUtils.isEmpty(channelUri) || StringUtils.isEmpty(maybePostKey))) {
            if (contactUris != null && contactUris.size() > 0) {
                contactUri = contactUris.remove(0);
                contactName = ContactNames.startChatWithUser(contactUri);
            } else if (contactPins != null && contactPins.size() > 0) {
                contactPin = contactPins.remove(0);
                contactName = ContactNames.startChatWithPin(contactPin, PinUtils.lookup(contactPin), false, null);
            }
            if (contactName != null) {
                contactName.addListener(new SharePostChatRunnable(contactName, activity, contactUri, contactPin, channelUri, maybePostKey, (contactUris == null ? 0 : contactUris.size()) + (contactPins == null ? 0 : contactPins.size()), contactPins, contactUris), com.google.common.util.concurrent.MoreExecutors.directExecutor());
            }
        }
    }

    /**
     * The result holds channel and post identifiers, the channel name and badge, and the post
     * title, content and image list in their original order. sharedText is left out when empty.
     * Returns null after logging if JSON building fails, so callers must handle null.
     */
    public static JSONObject buildSharedPostJson(Post post, Channel channel, String sharedText) {
        try {
            JSONObject sharedPostBody = new JSONObject();
            sharedPostBody.put("channelUri", post.channelUri);
            sharedPostBody.put("postId", post.id);
            if (!StringUtils.isEmpty(sharedText)) {
                sharedPostBody.put("sharedText", sharedText);
            }
            sharedPostBody.put("channelDisplayName", channel.displayName);
            sharedPostBody.put("channelBadge", channel.badge);
            sharedPostBody.put("postContent", post.content);
            JSONArray postImages = new JSONArray();
            int i = 0;
            while (i < post.images.size()) {
                postImages.put(post.images.get(i));
                i++;
            }
            sharedPostBody.put("postImages", postImages);
            sharedPostBody.put("postTitle", post.title);
            return sharedPostBody;
        } catch (JSONException e) {
            Logger.warn("Error sending shared channel post");
            Logger.error(e);
            return null;
        }
    }

    /**
     * The positive button's listener receives the channel URI and type. Cancelling only dismisses
     * the dialog.
     */
    public static void confirmReportPost(android.support.v4.app.FragmentActivity v, String channelUri, String channelType) {
        AlertDialogBuilder confirm = AlertDialogBuilder.create(true);
        confirm.setTitle(R.string.channel_repost_report_post_dialog_title).setMessage(R.string.channel_repost_report_post_dialog_info_text).setNegativeButton(R.string.cancel_narrowbutton).setPositiveButton(R.string.channel_repost_report_post_yes).listener = new ChannelActionClickListener(channelUri, channelType);
        confirm.show(v);
    }

    /**
     * Submits an UnflagChannelPost for this channel and post to the application's EntityStore.
     */
    public static void sendChannelEvent(String channelUri, String postId) {
        ((EntityStore) BbmApplication.getAdsModel()).submit(new UnflagChannelPost(channelUri, postId));
    }

    /**
     * Builds one pending-post object and submits it as a one-element "pendingPost" batch. The
     * fourth argument is stored under "channelUri". Null title or content throws, and like any
     * other exception it is logged at info level, so nothing is submitted.
     */
    public static void createPendingPost(String title, String content, String imagePath, String channelTitle, String imageHash) {
        try {
            JSONObject pendingPostObj = new JSONObject();
            List<JSONObject> pendingPostArr = new LinkedList<>();
            pendingPostObj.put("title", title.trim());
            // The regex removes a trailing run of newlines before trim, so "Hi\n\n" is stored as
            // "Hi".
            pendingPostObj.put("content", content.replaceAll("[\n]+$", "").trim());
            pendingPostObj.put("channelUri", channelTitle);
            if (imagePath != null) {
                pendingPostObj.put("imagePath", imagePath);
                // imageHash is recorded only alongside an image path; without a path the hash is
                // ignored.
                if (!StringUtils.isEmpty(imageHash)) {
                    pendingPostObj.put("imageHash", imageHash);
                }
            }
            pendingPostArr.add(pendingPostObj);
            ((EntityStore) BbmApplication.getAdsModel()).submit(CallStateHolder.channelBatchRequest(pendingPostArr, "pendingPost"));
        } catch (Exception e) {
            Logger.info(e);
        }
    }

    /**
     * optString returns "" for a missing key, so a missing "text" or "url" counts as empty. A null
     * object also gives false.
     */
    public static boolean hasTextAndUrl(JSONObject invitationData) {
        if (invitationData == null || invitationData.optString("text").isEmpty() || invitationData.optString("url").isEmpty()) {
            return false;
        }
        return true;
    }

    public static String getText(JSONObject invitationData) {
        return invitationData.optString("text");
    }

    public static String getUrl(JSONObject invitationData) {
        return invitationData.optString("url");
    }

    /**
     * Logs the click against the given class, then opens the URL in ServiceAdvanceWebViewActivity.
     */
    public static void onCtaClicked(String ctaUrl, Context context, Class myClass) {
        Logger.userEvent("ctaButtonOnClickListener Clicked", myClass);
        ServiceAdvanceWebViewActivity.start(context, ctaUrl, null, true, false, false, false, false, false, false);
    }

    public static boolean hasPlaylist(JSONObject invitationData) {
        // A playlist counts only when the device can play video, the object is non-null,
        // "playlistUrl" is non-empty and "duration" is above zero. A missing duration reads as 0.
        if (ToastUtils.isVideoPlaybackUnsupported() || invitationData == null || invitationData.optString("playlistUrl").isEmpty() || invitationData.optInt("duration") <= 0) {
            return false;
        }
        return true;
    }

    public static String getPlaylistUrl(JSONObject invitationData) {
        return invitationData.optString("playlistUrl");
    }

    /**
     * getDuration and getId return 0 when the key is missing or not a number.
     */
    public static int getDuration(JSONObject invitationData) {
        return invitationData.optInt("duration");
    }

    public static long getId(JSONObject invitationData) {
        return invitationData.optLong("id");
    }

    /**
     * This is the reverse of hasPlaylist's playback check. The browser URL is appended only when
     * video playback is unsupported and the URL is non-empty. For example, "Hi" becomes "Hi",
     * three newlines, the URL, then three more newlines.
     */
    public static String appendBrowserUrl(String invitationMessage, JSONObject invitationData) {
        if (!ToastUtils.isVideoPlaybackUnsupported() || invitationData == null || TextUtils.isEmpty(invitationData.optString("browserUrl"))) {
            return invitationMessage;
        }
        return new StringBuilder(invitationMessage).append("\n\n\n").append(invitationData.optString("browserUrl")).append("\n\n\n").toString();
    }

    public static void confirmBlockSubscriber(android.support.v4.app.FragmentActivity v, CommentItem commentItem, Channel channel, String fullPinSelected) {
        AlertDialogBuilder confirmDialog = AlertDialogBuilder.create(true);
        // The title is set through the field and formatted with the commenter's subscriber name.
        // The message uses the channel's display name.
        confirmDialog.title = String.format(v.getString(R.string.channel_block_subscriber), new Object[]{commentItem.subscriberName});
        confirmDialog.setMessage(String.format(v.getResources().getString(R.string.channel_block_subscriber_dialog_message), new Object[]{channel.displayName})).setNegativeButton(R.string.cancel).setPositiveButton(v.getResources().getString(R.string.channel_block_subscriber_dialog_label)).listener = new ChannelConfirmClickListener(channel, commentItem, fullPinSelected);
        confirmDialog.show(v);
    }

    public static void confirmDeletePost(String channelUri, String postId, android.support.v4.app.FragmentActivity v) {
        AlertDialogBuilder deletePostDialog = AlertDialogBuilder.create(true);
        // Here the listener is attached in a separate statement after the chained setters, rather
        // than at the end of the chain.
        deletePostDialog.setTitle(R.string.delete_post).setMessage(v.getResources().getString(R.string.delete_post_warning)).setNegativeButton(R.string.cancel).setPositiveButton(v.getResources().getString(R.string.delete));
        deletePostDialog.listener = new ChannelPostDeleteClickListener(channelUri, postId, v);
        deletePostDialog.show(v);
    }

    public static void confirmDeleteComment(String channelUri, String postId, String timestamp, android.support.v4.app.FragmentActivity v) {
        AlertDialogBuilder deleteCommentDialog = AlertDialogBuilder.create(true);
        // The comment is identified by channel URI, post ID and timestamp, all passed through to
        // ChannelCommentDeleteClickListener.
        deleteCommentDialog.setTitle(R.string.delete_comment).setMessage(v.getResources().getString(R.string.delete_comment_warning)).setNegativeButton(R.string.cancel).setPositiveButton(v.getResources().getString(R.string.delete));
        deleteCommentDialog.listener = new ChannelCommentDeleteClickListener(channelUri, postId, timestamp, v);
        deleteCommentDialog.show(v);
    }

    /**
     * The toast uses activity, while the clipboard call uses the separate context argument.
     */
    public static void copyPinToClipboard(Activity activity, Context context, String pin) {
        ToastUtils.copyToClipboard(context, ClipData.newPlainText("bbmUserPin", pin));
        ToastUtils.showToast(activity, String.format(activity.getString(R.string.channel_post_secondary_slidemenu_copied_to_clip_board), new Object[]{pin}), -1);
    }

    public static void openChannelPicker(Activity channelActivity, String repostTitle, String repostContent, String repostImage, String repostPostID) {
        // Nothing happens unless both the content and the post ID are non-empty. Title and image
        // may be empty. The picker's result returns to channelActivity with request code 0.
        if (!(StringUtils.isEmpty(repostContent) || StringUtils.isEmpty(repostPostID))) {
            Intent repostIntent = new Intent(channelActivity, ChannelPickerActivity.class);
            repostIntent.putExtra("title", repostTitle);
            repostIntent.putExtra("content", repostContent);
            repostIntent.putExtra("imagePath", repostImage);
            repostIntent.putExtra("postID", repostPostID);
            channelActivity.startActivityForResult(repostIntent, 0);
        }
    }

    public static void sendRepost(Intent myInt, String tmpFile, Channel channel, Context myContext) {
        // The formatted prefix, made from the source channel's name and ID, comes before the
        // reposted content. The 400-character cap below applies to the combined text.
        String newContent = new StringBuilder(String.format(myContext.getString(R.string.channel_repost_content_prefix), new Object[]{channel.displayName, channel.channelId})).append(myInt.getStringExtra("content")).toString();
        if (newContent.length() > 400) {
            newContent = newContent.substring(0, 400);
        }
        // Reads the target channel from the "picked channel" extra and passes no image hash. The
        // toast is shown without waiting for the submission.
        createPendingPost(myInt.getStringExtra("title"), newContent, tmpFile, myInt.getStringExtra("picked channel"), null);
        ToastUtils.showToast(myContext, myContext.getString(R.string.channel_repost_repost_sent));
    }

    public static void prepareRepost(Intent myInt, Context myContext, Channel channel) {
        String imagePath = myInt.getStringExtra("imagePath");
        // With no image the repost is sent at once with a null file. Otherwise the path is handed
        // to ChannelRepostTask.
        if (StringUtils.isEmpty(imagePath)) {
            sendRepost(myInt, null, channel, myContext);
        } else {
            new ChannelRepostTask(myContext, imagePath, myContext, myInt, channel).execute(new String[]{imagePath});
        }
    }

    /**
     * Returns null for null bytes or on an IOException. Otherwise it returns the file's absolute
     * path under filesDir/tmp/transfer, creating the folder first.
     */
    private static String saveTransferFile(byte[] bArr, String filename, Context context, boolean overwrite) {
        String storageFileName = null;
        if (bArr != null) {
            File outputPath = new File(context.getFilesDir().getAbsolutePath(), "tmp/transfer");
            if (!outputPath.exists()) {
                outputPath.mkdirs();
            }
            String filePath = new StringBuilder(String.valueOf(outputPath.getAbsolutePath())).append(File.separator).append(filename).toString();
            try {
                File file = new File(filePath);
                // createNewFile is always evaluated first, so a missing file is created in both
                // modes. Without overwrite, data is written only when this call created the file;
                // an existing file is left untouched, but its path is still returned. With
                // overwrite, the file is always rewritten from the start.
                if ((file.createNewFile() && !overwrite) || overwrite) {
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        fos.write(bArr);
                        fos.flush();
                    } finally {
                        // Closing in finally releases the stream even when write or flush throws.
                        // The IOException then skips the path assignment, so null is returned.
                        fos.close();
                    }
                }
                storageFileName = file.getAbsolutePath();
            } catch (IOException e) {
                Logger.error(e);
            }
        }
        return storageFileName;
    }

    public static String getFileExtension(String name) {
        if (name.lastIndexOf('/') != -1) {
            name = name.substring(name.lastIndexOf('/'));
        }
        if (name.indexOf('.') != -1) {
            String extension = name.substring(name.lastIndexOf("."));
            if (extension.indexOf('?') != -1) {
                return extension.substring(0, extension.indexOf('?'));
            }
            return extension;
        }
        return null;
    }

    /**
     * This is the non-overwriting variant: an existing file of that name keeps its contents.
     */
    public static String saveTransferFile(byte[] bArr, String filename, Context ctx) {
        return saveTransferFile(bArr, filename, ctx, false);
    }

    /**
     * ChannelDismissClickListener receives only the channel URI.
     */
    public static void confirmReportChannel(android.support.v4.app.FragmentActivity v, String channelUri) {
        AlertDialogBuilder confirm = AlertDialogBuilder.create(true);
        confirm.setTitle(R.string.channel_report_dialog_title).setMessage(R.string.channel_report_dialog_info_text).setNegativeButton(R.string.cancel_narrowbutton).setPositiveButton(R.string.channel_repost_report_post_yes).listener = new ChannelDismissClickListener(channelUri);
        confirm.show(v);
    }

    /**
     * Submits an UnflagChannel for the given channel ID to the application's EntityStore.
     */
    public static void sendChannelRequest(String channelId) {
        ((EntityStore) BbmApplication.getAdsModel()).submit(new UnflagChannel(channelId));
    }

    /**
     * The comment is identified by channel URI, post key and comment ID for
     * ChannelSendClickListener.
     */
    public static void confirmReportComment(android.support.v4.app.FragmentActivity v, String channelUri, String postKey, String commentId) {
        AlertDialogBuilder confirm = AlertDialogBuilder.create(true);
        confirm.setTitle(R.string.channel_posts_comment_report_title).setMessage(R.string.channel_posts_comment_report_warning).setNegativeButton(R.string.cancel_narrowbutton).setPositiveButton(R.string.channel_repost_report_post_yes).listener = new ChannelSendClickListener(channelUri, postKey, commentId);
        confirm.show(v);
    }

    /**
     * Submits an UnflagChannelPostComment for the channel, post key and message ID.
     */
    public static void sendPostRequest(String channelId, String aPostKey, String messageId) {
        ((EntityStore) BbmApplication.getAdsModel()).submit(new UnflagChannelPostComment(channelId, aPostKey, messageId));
    }

    /**
     * The count text is hidden first, so it shows only in the owner branch. For an owner, unread 1
     * shows the icon alone, and unread 5 shows the icon and "5".
     */
    public static void updateBadge(Channel channel, long unread, boolean drawBadge, ImageView badgeIcon, TextView badgeText) {
        int visibility = View.VISIBLE;
        badgeText.setVisibility(View.GONE);
        // Owners see the icon for any unread item, and the
        // count only from two unread up.
        if (channel.isOwner) {
            int iconVisibility;
            if (unread > 0) {
                iconVisibility = View.VISIBLE;
            } else {
                iconVisibility = View.GONE;
            }
            badgeIcon.setVisibility(iconVisibility);
            if (unread > 1) {
                badgeText.setVisibility(View.VISIBLE);
                badgeText.setText(Long.toString(unread));
                return;
            }
            return;
        }
        // For non-owners, the unread count is ignored and drawBadge alone decides whether the icon
        // shows.
        if (!drawBadge) {
            visibility = View.GONE;
        }
        badgeIcon.setVisibility(visibility);
    }

    /**
     * A conversation that is not expirable is never stale. An expirable one is stale once inactive
     * or once older than the three-day limit.
     */
    public static boolean isStale(Conversation conversation) {
        if (conversation.expirable) {
            // 259200000 ms is three days
            long age = System.currentTimeMillis() - conversation.timestamp * 1000L;
            if (!conversation.active || age > 259200000L) {
                return true;
            }
        }
        return false;
    }

    /**
     * The no-argument form checks connectivity through the application instance. The other form
     * uses the given context.
     */
    public static boolean isNetworkAvailable() {
        return NetworkUtils.isConnected(BbmApplication.getInstance());
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isConnected(context);
    }

    /**
     * Wraps the invite code, post number and activity in a ChannelCopyCommentAction and hands it
     * to ConditionalTask.run.
     */
    public static void openChannelWithStatus(String inviteCode, Activity activity, int existingPost) {
        ConditionalTask.run(new ChannelCopyCommentAction(inviteCode, existingPost, activity));
    }

    /**
     * Any status other than STATUS_ENABLED counts as disabled. A TaskException while reading the
     * status is swallowed and gives false.
     */
    public static boolean isStatusDisabled() {
        boolean result = false;
        try {
            if (BbmApplication.getAdsModel().getChannelAccessStatus() != ChannelAccessStatus.STATUS_ENABLED) {
                result = true;
            }
        } catch (TaskException e) {
        }
        return result;
    }

    /**
     * Wraps the value as a single {"id": notification} object in a "channelNotification" user
     * batch. If building the object throws, the error is logged and the batch is still submitted,
     * with an empty list.
     */
    public static void sendChannelNotification(String notification) {
        List<JSONObject> jsonStrings = new ArrayList<>();
        try {
            JSONObject j = new JSONObject();
            j.put("id", notification);
            jsonStrings.add(j);
        } catch (JSONException e) {
            Logger.error(e);
        }
        ((EntityStore) BbmApplication.getAdsModel()).submit(CallStateHolder.userBatchRequest(jsonStrings, "channelNotification"));
    }

    /**
     * Zero or negative input gives "00:00". Hours appear only when non-zero: 3725 gives 1 hour, 62
     * − 60 = 2 minutes and 3725 − 3600 − 120 = 5 seconds, so "01:02:05". 125 gives "02:05".
     */
    public static String formatDuration(int totalSecs) {
        if (totalSecs <= 0) {
            return "00:00";
        }
        long hours = TimeUnit.SECONDS.toHours((long) totalSecs);
        long minutes = TimeUnit.SECONDS.toMinutes((long) totalSecs) - TimeUnit.HOURS.toMinutes(hours);
        long seconds = ((long) totalSecs) - TimeUnit.HOURS.toSeconds(hours) - TimeUnit.MINUTES.toSeconds(minutes);
        if (hours > 0) {
            return String.format("%02d:%02d:%02d", new Object[]{Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds)});
        }
        return String.format("%02d:%02d", new Object[]{Long.valueOf(minutes), Long.valueOf(seconds)});
    }
}
