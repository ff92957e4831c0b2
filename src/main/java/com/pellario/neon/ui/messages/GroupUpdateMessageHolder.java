/*
 * Shows a group update message as a bubble. createView inflates a layout whose root is a
 * MessageView and registers the long-press handler on its section view. bind fills in the date and
 * an HTML body built by GroupUtils, then attaches a click listener that carries this bind's
 * update. createView must run before bind, recycle or getViews, because those use the view fields
 * it sets.
 */
package com.pellario.neon.ui.messages;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.group.Message2;
import com.pellario.neon.group.ItemKind;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.InlineImageTextView;
import com.pellario.neon.ui.MessageView;
import com.pellario.neon.ui.adapter.ItemBinder;
import com.pellario.neon.update.UpdateItem;
import com.pellario.neon.util.GroupUtils;
import com.pellario.neon.util.TriState;

import java.util.Collections;
import java.util.List;

public final class GroupUpdateMessageHolder implements ItemBinder, BubbleContentHolder {

	private TextView bodyText;

	private View sectionView;

	private MessageView messageView;

	// ctor

	final Context context;

	public GroupUpdateMessageHolder(final Context context) {
		super();

		this.context = context;
	}

	@Override
	public View createView(final LayoutInflater inflater,
			final ViewGroup viewGroup) {
		final View view = inflater.inflate(
				R.layout.group_chat_bubble_update_change_message, viewGroup,
				false);

		// The cast needs message_body to be an InlineImageTextView in this layout.
		bodyText = (InlineImageTextView) view.findViewById(R.id.message_body);
		sectionView = view.findViewById(R.id.message_section);
		// The layout's root view itself must be a MessageView, since it receives the date text.
		messageView = (MessageView) view;

		// Set once at creation, because the long-press handler needs only the holder and not the
		// bound message.
		sectionView
				.setOnLongClickListener(new GroupUpdateLongClickListener(this));

		return view;
	}

	@Override
	public void bind(final Object item, final int position)
			throws TaskException {

		final GroupMessageItem messageItem = (GroupMessageItem) item;

		final Message2 message = messageItem.message;
		// Only messages marked YES are rendered; for MAYBE or NO the views and the click listener
		// are left as they were.
		if (message.exists == TriState.YES) {
			final UpdateItem update = GroupUtils.createUpdateNotification(message);
			messageView.setDateText(message.timestamp);
			// The HTML body is set only for the Update kind; other kinds get the date but no new
			// body text.
			if (message.kind == ItemKind.Update) {
				bodyText.setText(Html.fromHtml(GroupUtils.getUpdateMessageText(context,
						update, messageItem)));
			}

			final float messageTextSize = messageItem.textSize.get();
			MessageViews.applyFontScale(bodyText, messageTextSize);

			// A new listener is attached on every bind, so a tap acts on the update and item of
			// the current message.
			sectionView.setOnClickListener(new GroupUpdateClickListener(this,
					update, messageItem));
		}
	}

	/**
	 * Clears only the body; the date and the click listener stay until the next bind replaces
	 * them.
	 */
	@Override
	public void recycle() {
		// clear all presented data
		bodyText.setText(null);
	}

	@Override
	public List<View> getViews() {
		// The section view is the view that receives the click and long-press handlers.
		return Collections.singletonList(sectionView);
	}

}
