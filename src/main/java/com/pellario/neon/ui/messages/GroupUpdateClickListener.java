/*
 * Opens the destination for a tapped group update. A calendar event change opens the event details
 * by event id. A list item change, completion or deletion opens the update destination with the
 * list id, item id and type. Any other type only logs a warning. The holder supplies the context,
 * and GroupUpdateMessageHolder captures the update and message item when it binds.
 */
package com.pellario.neon.ui.messages;

import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.update.UpdateItem;
import com.pellario.neon.util.GroupUtils;

final class GroupUpdateClickListener implements View.OnClickListener {

	final GroupUpdateMessageHolder holder;
	final UpdateItem update;
	final GroupMessageItem message;

	GroupUpdateClickListener(GroupUpdateMessageHolder holder,
			UpdateItem update, GroupMessageItem message) {
		super();
		this.holder = holder;
		this.update = update;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		// The three list-item types share one branch, and the update type is passed along so the
		// destination can tell them apart.
		switch (update.type) {
		case CalendarEventChange:
			GroupUtils.openEventDetails(holder.context,
					message.groupUri, update.eventId);
			break;
		case ListItemChange:
		case ListItemCompleted:
		case ListItemDeleted:
			GroupUtils.openUpdateDestination(holder.context,
					message.groupUri,
					update.listId,
					update.itemId, update.type);
			break;
		default:
			Logger.warn("cannot start update activity, type is unknown");
			break;
		}

	}

}
