/*
 * Opens the list screen that fits an update type, but only once both the member's status in the
 * conversation and the list's accessibility are known. If either value is MAYBE, execute() returns
 * false and opens nothing. Otherwise it returns true, even when no screen fits. Comment-post
 * updates open the comments screen when the list is accessible. New, changed or completed items
 * open the items screen when membership is YES and the conversation is not hidden.
 */
package com.pellario.neon.util;

import android.content.Context;
import android.content.Intent;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.group.GroupChatInfo;
import com.pellario.neon.group.GroupList;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.activities.GroupListItemsActivity;
import com.pellario.neon.ui.activities.GroupListsCommentActivity;
import com.pellario.neon.update.UpdateType;

final class GroupListLauncher implements Task {

	private final String conversationUri;
	private final String listUri;
	private final String groupUri;
	private final UpdateType updateType;
	private final Context context;

	GroupListLauncher(String conversationUri, String listUri, String groupUri,
			UpdateType updateType, Context context) {
		this.conversationUri = conversationUri;
		this.listUri = listUri;
		this.groupUri = groupUri;
		this.updateType = updateType;
		this.context = context;
	}

	@Override
	public boolean execute() throws TaskException {
        boolean foundListDest = false;

        // Both records are read on every execution, through two different repository accessors.
        GroupChatInfo groupInfo = BbmApplication.getGroupRepository()
                .getListItem(conversationUri, listUri);
        GroupList list = BbmApplication.getModels().groupRepository.getList(listUri, groupUri);
        // A MAYBE in either value stops the task here, with foundListDest still false.
        if ((groupInfo.membership != TriState.MAYBE)
                && (list.accessible != TriState.MAYBE)) {
            // The comments screen needs accessible YES; the items branch below checks membership
            // and hidden instead and ignores accessibility.
            if (updateType == UpdateType.ListCommentPost
                    && list.accessible == TriState.YES) {
                Intent launchIntent = new Intent(context,
                        GroupListsCommentActivity.class);
                launchIntent.putExtra("listUri", listUri);
                launchIntent.putExtra("groupUri", groupUri);
                context.startActivity(launchIntent);
            } else if ((updateType == UpdateType.ListItemChange || updateType == UpdateType.ListItemNew
                    ||updateType == UpdateType.ListItemCompleted) && (groupInfo.membership == TriState.YES && !groupInfo.hidden)) {
                Intent launchIntent = new Intent(context, GroupListItemsActivity.class);
                launchIntent.putExtra("listUri", listUri);
                // The list name is passed as an extra alongside the URIs.
                launchIntent.putExtra("listName", list.name);
                launchIntent.putExtra("groupUri", groupUri);

                context.startActivity(launchIntent);
            }
            // Set even when no branch matched, e.g. for a ListItemDeleted update or a hidden
            // conversation, so the task reports done without opening a screen.
            foundListDest = true;
        }

        return foundListDest;
	}

}
