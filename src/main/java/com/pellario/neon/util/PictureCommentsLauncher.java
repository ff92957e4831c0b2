/*
 * Opens the picture comments screen when the repository says the picture can be viewed, following
 * the same pattern as EventDetailsLauncher. execute() returns true when canView is YES (screen
 * opened) or NO (nothing opened), and false for any other value. Unlike
 * GroupUtils.openPictureComments, the intent carries no showComments extra.
 */
package com.pellario.neon.util;

import android.content.Context;
import android.content.Intent;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.group.PictureInfo;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.activities.GroupPictureCommentsActivity;

public final class PictureCommentsLauncher implements Task {

	private final String pictureUri;

	private final String groupUri;

	private final Context context;

	public PictureCommentsLauncher(String pictureUri, String groupUri, Context context) {
		this.pictureUri = pictureUri;
		this.groupUri = groupUri;
		this.context = context;
	}
	@Override
	public boolean execute() throws TaskException {
		boolean itemNotDeleted = true;

		PictureInfo pictureInfo = BbmApplication.getModels().groupRepository.getPicture(pictureUri, groupUri);

		if (pictureInfo.canView == TriState.YES) {
			Intent launchIntent = new Intent(context, GroupPictureCommentsActivity.class);
			launchIntent.putExtra("groupUri", groupUri);
			launchIntent.putExtra("pictureUri", pictureUri);
			context.startActivity(launchIntent);
		} else if (pictureInfo.canView != TriState.NO) {
			itemNotDeleted = false;
		}
		return itemNotDeleted;
	}

}
