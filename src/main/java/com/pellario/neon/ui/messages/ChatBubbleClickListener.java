/*
 * Routes a tap on a group update bubble to the picture's comments, the event's details or the list
 * destination, by update type, using the context and conversationId the BubbleHolder holds at the
 * moment of the click.
 */
package com.pellario.neon.ui.messages;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.update.UpdateItem;
import com.pellario.neon.util.GroupUtils;
import com.pellario.neon.util.PictureCommentsLauncher;

final class ChatBubbleClickListener implements View.OnClickListener {

	final UpdateItem update;
	final BubbleHolder bubble;

	ChatBubbleClickListener(BubbleHolder holder, UpdateItem updateItem) {
		this.bubble = holder;
		this.update = updateItem;
	}

	@Override
	public void onClick(View view) {
		switch (update.type) {
			case PictureCaptionChange:
			case PictureCommentPost:
			case PictureLike:
			case PicturePost:
				final Context context = bubble.context;
				final String conversationId = bubble.conversationId;
				final String pictureId = update.pictureId;
				// Picture updates launch only when the context is non-null and both ids are
				// non-empty; otherwise the tap does nothing. The launcher runs through
				// ConditionalTask.
				if (context != null && !TextUtils.isEmpty(conversationId)
					&& !TextUtils.isEmpty(pictureId)) {
					ConditionalTask.execute(new PictureCommentsLauncher(pictureId,
						conversationId, context));
				}
				break;
			case CalendarEventChange:
			case CalendarEventNew:
				GroupUtils.openEventDetails(bubble.context, bubble.conversationId,
					update.eventId);
				break;
			case ListCommentPost:
			case ListItemNew:
				// List updates pass both the item and list ids plus the type, so one helper serves
				// new items and comments.
				GroupUtils.openUpdateDestination(bubble.context, bubble.conversationId,
					update.itemId, update.listId, update.type);
				break;
			default:
				// Any other update type only logs a warning.
				Logger.warn("cannot start update activity, type is unknown", new Object[0]);
				break;
		}

	}
}
