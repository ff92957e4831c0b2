package com.pellario.neon.contacts;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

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
	protected Object compute() throws TaskException
	{
		// returns an empty string if no value is set
		return BbmApplication.getAdsModel().getGlobal("avatarBaseDirectory").json.optString("value","");
	}
}
