package com.pellario.neon.contacts;

import com.pellario.neon.BaliApplication;
import com.pellario.neon.task.BackgroundTask;
import com.pellario.neon.task.TaskException;

/**
 * Task to get the global setting for the avatar base directory
 */
final class AvatarDirectoryTask extends BackgroundTask
{
	/**
	 * Our owner
	 */
	private final ContactsManager owner;

	/**
	 * Constructor
	 * @param owner our owner
	 */
	AvatarDirectoryTask(ContactsManager owner)
	{
		this.owner = owner;
	}

	/**
	 * An empty string, never null, comes back when no value is set. ContactsSyncTask treats that
	 * as "keep waiting".
	 */
	@Override
	protected Object getAvatarBaseDirectory() throws TaskException
	{
		// returns an empty string if no value is set
		return BaliApplication.getAdsModel().getGlobal("avatarBaseDirectory").json.optString("value","");
	}
}
