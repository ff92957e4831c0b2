/*
 * Renders a chat bubble for a group update: a new calendar event, a new list item or list comment,
 * or a picture caption change, comment or like. createView picks a bubble layout from the outgoing
 * flag, inflates the update content and caches its child views. bind rebuilds an UpdateItem from
 * the message, looks up the event, list or picture in the group repository and fills those views;
 * recycle resets them before the holder is reused. ChatBubbleClickListener reads the context and
 * conversationId fields when the bubble is tapped, so a tap can only resolve its target after bind
 * has set conversationId.
 */
package com.pellario.neon.ui.messages;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.group.CalendarEvent;
import com.pellario.neon.group.GroupComment;
import com.pellario.neon.group.GroupList;
import com.pellario.neon.group.Message2;
import com.pellario.neon.group.GroupPictureComment;
import com.pellario.neon.group.PictureInfo;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.InlineImageTextView;
import com.pellario.neon.ui.adapter.ItemBinder;
import com.pellario.neon.update.UpdateItem;
import com.pellario.neon.update.UpdateType;
import com.pellario.neon.util.DateFormatter;
import com.pellario.neon.util.GroupUtils;
import com.pellario.neon.util.TimeFormatter;
import com.pellario.neon.util.TriState;
import com.pellario.neon.util.image.ImageDisplayRequest;
import com.pellario.neon.util.image.ImageFetcher;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * This class represents the view holders for bubbles of group related updates in a conversation
 *
 */
public final class BubbleHolder implements ItemBinder, BubbleContentHolder {
	/**
	 * Package-visible so the listeners can read it; ChatBubbleLongClickListener opens a context
	 * menu only when this context is an Activity.
	 */
	final Context context;
	/**
	 * Set from the item's groupUri by each bind that gets past the MAYBE check and null before
	 * that; ChatBubbleClickListener skips picture launches while it is empty.
	 */
	String conversationId;
	/**
	 * Taken from the constructor's isGroup argument; true selects LeftBubbleLayout, false selects
	 * PlainTextContentView.
	 */
	private final boolean outgoing;
	/**
	 * Loads update pictures into imageView, and is also what layout.bind receives for bubbles
	 * shown as unavailable.
	 */
	private final ImageDisplayRequest pictureRequest;
	/**
	 * Passed to layout.bind for bubbles that render normally.
	 */
	private final ImageDisplayRequest bubbleRequest;
	private View rootView;
	private BubbleLayout layout;
	private LinearLayout upperLayer;
	private LinearLayout subjectLayout;
	private ImageView imageView;
	private TextView subjectView;
	private InlineImageTextView subtitleView;
	private InlineImageTextView commentView;
	private View lowerLayer;
	private View bodyDivider;

	public BubbleHolder(Context context, boolean isGroup, ImageDisplayRequest pictureRequest,
		ImageDisplayRequest bubbleRequest) {
		this.context = context;
		this.outgoing = isGroup;
		this.pictureRequest = pictureRequest;
		this.bubbleRequest = bubbleRequest;
	}

	@Override
	public List<View> getViews() {
		return Collections.singletonList(rootView);
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup root) {
		if (outgoing) {
			layout = new LeftBubbleLayout(inflater, root);
		}
		else {
			layout = new PlainTextContentView(inflater, root);
		}
		// Child views are looked up inside rootView, the inflated content, while the method
		// returns layout.getView(), the bubble that wraps it.
		rootView = layout.inflateContent(inflater, R.layout.chat_bubble_update);
		upperLayer = (LinearLayout) rootView.findViewById(R.id.chat_update_bubble_upper_layer);
		bodyDivider = upperLayer.findViewById(R.id.message_body_divider);
		lowerLayer = rootView.findViewById(R.id.chat_update_bubble_lower_layer);
		subjectLayout = (LinearLayout) rootView.findViewById(R.id.chat_update_bubble_subject_layout);
		imageView = (ImageView) rootView.findViewById(R.id.chat_update_bubble_imageView);
		subjectView = (TextView) rootView.findViewById(R.id.chat_update_bubble_subject);
		subtitleView = (InlineImageTextView) rootView.findViewById(R.id.chat_update_bubble_subtitle);
		commentView = (InlineImageTextView) rootView.findViewById(R.id.chat_update_bubble_comment_textview);
		// This is the same view as bodyDivider, made visible at creation so the divider starts
		// shown until a branch of bind hides it.
		View messageText = rootView.findViewById(R.id.message_body_divider);
		messageText.setVisibility(View.VISIBLE);
		// The long-click listener is attached once and kept across binds; the click listener is
		// set per update by bind and cleared by recycle.
		rootView.setOnLongClickListener(new ChatBubbleLongClickListener(this));
		return layout.getView();
	}

	@Override
	public void bind(final Object item, final int position) throws TaskException {
		final GroupMessageItem messageItem = (GroupMessageItem) item;
		final Message2 message = messageItem.message;
		// While the message's existence is still MAYBE, nothing is bound and no click listener is
		// set.
		if (message.exists != TriState.MAYBE) {
			conversationId = messageItem.groupUri;
			// The type and the event, list, picture and comment ids that drive the switch all come
			// from this UpdateItem.
			final UpdateItem update = GroupUtils.createUpdateNotification(message);
			final float arc = messageItem.textSize.get();
			final Resources resources = context.getResources();

			// The subject and comment views are first prepared from the message with the item's
			// color scheme and text scale; each case below then replaces their text and visibility
			// as it needs.
			MessageViews.setMessageBody(message, subjectView, messageItem.colorScheme, arc);
			subtitleView.setTextColor(resources.getColor(messageItem.colorScheme.subtitleColor));
			MessageViews.setMessageBody(message, commentView, messageItem.colorScheme, arc);

			switch (update.type) {

				case CalendarEventNew:

					subjectLayout.setVisibility(View.VISIBLE);
					// hide comment layout here
					upperLayer.setVisibility(View.GONE);
					imageView.setImageResource(R.drawable.bubble_events);
					final CalendarEvent calendarEvent = BbmApplication.getGroupRepository().getAppointment(update.eventId, conversationId);
					// A MAYBE sync state leaves the bubble without subtitle or click listener.
					if (calendarEvent.getSyncState() != TriState.MAYBE) {
						subtitleView.setVisibility(View.VISIBLE);
						final Date currentDate = new Date(System.currentTimeMillis());
						// end is stored in seconds, so end 90 becomes 90000 ms; the event counts
						// as past once its end, not its start, is before the current time.
						final Date eventDate = new Date(calendarEvent.end * 1000L);
						final String subject = update.eventSubject;
						// A null or empty subject hides the subject line instead of showing a
						// blank one.
						if (TextUtils.isEmpty(subject)) {
							subjectView.setVisibility(View.GONE);
						}
						else {
							subjectView.setVisibility(View.VISIBLE);
							subjectView.setText(subject);
						}
						// NO is checked before the date, so a deleted event reads as deleted even
						// when it is also past.
						if (calendarEvent.getSyncState() == TriState.NO) {
							subtitleView.setText(R.string.group_update_event_deleted);
						}
						else if (eventDate.before(currentDate)) {
							subtitleView.setText(R.string.group_update_event_past);
						}
						else {

							// All-day events show a date range with abbreviated month inside the
							// all-day string, others a time range; both convert the second-based
							// start and end to milliseconds first.
							subtitleView.setHtmlText(context.getString(
								R.string.group_update_message_appointment_add,
								calendarEvent.allDayEvent ? resources.getString(
									R.string.group_event_all_day_feeds_preview,
									DateFormatter.formatRange(context,
										TimeUnit.SECONDS.toMillis(calendarEvent.start),
										TimeUnit.SECONDS.toMillis(calendarEvent.end),
										DateUtils.FORMAT_ABBREV_MONTH)) : TimeFormatter.formatTimeRange(
									context, TimeUnit.SECONDS.toMillis(calendarEvent.start),
									TimeUnit.SECONDS.toMillis(calendarEvent.end))));
						}
						layout.bind(messageItem, bubbleRequest);
						rootView.setOnClickListener(new ChatBubbleClickListener(this, update));
					}
					break;
				case ListItemNew:
				case ListCommentPost:
					final GroupList groupList = BbmApplication.getGroupRepository().getList(update.listId, conversationId);
					// A MAYBE list leaves the bubble unbound; a missing list takes the unavailable
					// path, which returns before any click listener is set, so the bubble has no
					// tap action.
					if (groupList.exists != TriState.MAYBE) {
						if (groupList.exists == TriState.NO) {
							layout.bind(messageItem, pictureRequest);
							// ListCommentPost gets the comment-unavailable text, ListItemNew the
							// list-deleted text.
							final int comment = update.type == UpdateType.ListCommentPost ? R.string.group_update_list_comment_unavailable
								: R.string.update_list_group_list_was_deleted;
							showUnavailable(messageItem, comment);
							return;
						}
						subjectLayout.setVisibility(View.VISIBLE);
						imageView.setImageResource(R.drawable.bubble_lists);
						if (update.type == UpdateType.ListCommentPost) {
							upperLayer.setVisibility(View.VISIBLE);
							subjectView.setVisibility(View.GONE);
							final GroupComment comment = BbmApplication.getGroupRepository().getListComment(update.listCommentId,
								update.listId);
							// Only NO counts as missing, so a comment still in MAYBE shows
							// comment.text; a missing one shows the fallback string and hides the
							// lower layer and divider, which recycle makes visible again.
							final boolean commentFound = comment.exists != TriState.NO;
							commentView
								.setText(commentFound ? comment.text
									: resources
										.getString(R.string.group_update_list_comment_unavailable));
							lowerLayer.setVisibility(commentFound ? View.VISIBLE : View.GONE);
							bodyDivider.setVisibility(commentFound ? View.VISIBLE : View.GONE);
						}
						else {
							upperLayer.setVisibility(View.GONE);
							subjectView.setVisibility(View.VISIBLE);
							// With no list name the subject view keeps whatever text it already
							// holds.
							if (!TextUtils.isEmpty(update.listName)) {
								subjectView.setText(update.listName);
							}
						}
						// GroupUtils builds the subtitle as HTML from the update and item,
						// rendered by setHtmlText.
						subtitleView.setHtmlText(GroupUtils.getUpdateMessageText(context, update,
							messageItem));
						subtitleView.setVisibility(View.VISIBLE);
						layout.bind(messageItem, bubbleRequest);
						rootView.setOnClickListener(new ChatBubbleClickListener(this, update));
					}
					break;
				case PictureCaptionChange:
				case PictureCommentPost:
				case PictureLike:
					final PictureInfo pictureInfo = BbmApplication.getModels().groupRepository.getPicture(update.pictureId, conversationId);
					// Same three-way split as the list case: MAYBE binds nothing, NO shows the
					// unavailable notice, YES renders the picture.
					if (pictureInfo.exists != TriState.MAYBE) {
						if (pictureInfo.exists == TriState.NO) {
							layout.bind(messageItem, pictureRequest);
							// A caption change gets the picture-not-available text; comment posts
							// and likes get the comment-unavailable text.
							final int comment = update.type == UpdateType.PictureCaptionChange ? R.string.group_conversation_picture_not_available
								: R.string.group_update_picture_comment_unavailable;
							showUnavailable(messageItem, comment);
							return;
						}
						subjectLayout.setVisibility(View.VISIBLE);
						subjectView.setVisibility(View.GONE);
						if (update.type == UpdateType.PictureCommentPost) {
							upperLayer.setVisibility(View.VISIBLE);
							final GroupPictureComment pictureComment = BbmApplication.getGroupRepository().getPictureComment(
								update.pictureCommentId,
								update.pictureId);
							commentView.setText(pictureComment.text);
						}
						else {
							upperLayer.setVisibility(View.GONE);
						}
						// Falls back to thumbnailUrl when imageUrl is null or empty.
						final String largeImageUrl = TextUtils.isEmpty(pictureInfo.imageUrl) ? pictureInfo.thumbnailUrl
							: pictureInfo.imageUrl;
						pictureRequest.load(largeImageUrl, imageView);
						// Here the HTML from GroupUtils is parsed with Html.fromHtml and set as
						// plain styled text.
						subtitleView.setText(Html.fromHtml(GroupUtils.getUpdateMessageText(context, update,
							messageItem)));
						layout.bind(messageItem, bubbleRequest);
						rootView.setOnClickListener(new ChatBubbleClickListener(this, update));
					}
					break;

				default:
					break;
			}
		}
	}

	@Override
	public void recycle() {
		layout.recycle();

		// Any fetch tied to imageView is cancelled before its drawable is cleared.
		ImageFetcher.cancel(imageView);
		imageView.setImageDrawable(null);
		// Restores the divider and lower layer, which showUnavailable and the missing-list-comment
		// branch hide; the other layers get their visibility set by each case of bind.
		bodyDivider.setVisibility(View.VISIBLE);
		lowerLayer.setVisibility(View.VISIBLE);
		subjectView.setText(null);
		subtitleView.setText(null);
		commentView.setText(null);
		// Cleared because bind sets a click listener only on fully rendered bubbles, so a later
		// unavailable or MAYBE bind leaves no stale tap action.
		rootView.setOnClickListener(null);
	}

	/**
	 * Shows the given string resource as a retracted-style notice: retracted icon when the layout
	 * has a status icon, retracted text color and font scale on the comment view, and only the
	 * upper layer left visible.
	 */
	private void showUnavailable(GroupMessageItem messageItem, int text) {
		final float arc = messageItem.textSize.get();
		if (layout.statusIcon != null) {
			MessageViews.setIcon(layout.statusIcon, arc, IconState.MESSAGE_ICON_RETRACTED);
		}
		commentView.setTextColor(context.getResources().getColor(messageItem.colorScheme.retractedTextColor));
		MessageViews.applyFontScale(commentView, arc);
		commentView.setText(text);
		upperLayer.setVisibility(View.VISIBLE);
		lowerLayer.setVisibility(View.GONE);
		bodyDivider.setVisibility(View.GONE);
	}
}
