package com.pellario.neon.contacts;

import android.os.AsyncTask;

import com.pellario.neon.Logger;
import com.pellario.neon.app.EventMessage;
import com.pellario.neon.group.Group;
import com.pellario.neon.model.Contact;

import java.util.List;

/**
 * AsyncTask to import contacts/groups to device Contacts on background thread
 */
final class InitSyncTask extends AsyncTask<Object, Object, Object>
{
	/**
	 * Our owner
	 */
	private final ContactsManager owner;

	/**
	 * List of contacts to sync
	 */
	private final List<Contact> users;

	/**
	 * Groups to sync
	 */
	private final List<Group> groups;

	/**
	 * Constructor
	 * @param owner our owner
	 * @param usersA contacts to sync
	 * @param groupsA groups to sync
	 */
	InitSyncTask(ContactsManager owner, List<Contact> usersA, List<Group> groupsA)
	{
		this.owner = owner;
		this.users = usersA;
		this.groups = groupsA;
	}

	/**
	 * Order matters: users, then groups, then queued messages, then removal of deleted entries.
	 * That way removal sees the state after queued updates.
	 */
	@Override
	protected Object doInBackground(Object... args)
	{
		try
		{
			final long now = System.currentTimeMillis();

			/*
			 * put each user and group in it's own hash array to be able to do quick look-up's in future updates
			 */
			for(Contact u: users)
			{
				// A cancelled task returns early, but the finally block still runs, so
				// onInitFinished can still fire.
				if (isCancelled())
				{
					Logger.warn("ContactsSyncManager: cancelled while processing users");
					return null;
				}

				// The map entry is added before syncContact, so later lookups by uri find it.
				owner.mUsers.put(u.uri, u);
				owner.syncContact(u);
			}
			for(Group g: groups)
			{
				if (isCancelled())
				{
					Logger.warn("ContactsSyncManager: cancelled while processing groups");
					return null;
				}

				owner.mGroups.put(g.uri, g);
				owner.syncGroup(g);
			}
			Logger.debug("ContactsSyncManager: took=" + (System.currentTimeMillis() - now) + "ms to do initial sync with " + users.size() + " users and " + groups.size() + " groups");

			/*
			 * we are now initialized, process queued messages that came while we did init
			 */
			EventMessage messagesToProcess[] = null;
			synchronized (owner.mLock)
			{
				/*
				 * get current queue
				 */
				if (owner.mMessageQueue.size() > 0)
				{
					messagesToProcess = owner.mMessageQueue.toArray(new EventMessage[owner.mMessageQueue.size()]);
					owner.mMessageQueue.clear();
				}

				// allow new messages to be processed
				owner.mInitialized = true;
			}

			// process queued messages
			if (messagesToProcess != null)
			{
				Logger.debug("ContactsSyncManager: have " + messagesToProcess.length + " messages to process after init is now done");
				for(EventMessage em: messagesToProcess)
				{
					if (isCancelled())
					{
						Logger.warn("ContactsSyncManager: cancelled while processing messagesToProcess");
						return null;
					}
					owner.onMessage(em);
				}
			}

			/*
			 * finally, remove users (1) and groups (2) that no longer exist
			 */
			owner.removeDeleted(1, owner.mUsers);
			owner.removeDeleted(2, owner.mGroups);

			Logger.debug("ContactsSyncManager: took " + (System.currentTimeMillis() - now) + "ms to finish init of " + users.size() + " users and " + groups.size() + " groups");
		}
		finally
		{
			synchronized (owner.mLock)
			{
				// Only the task the owner currently tracks may finish init. A superseded task only
				// logs.
				if (this == owner.mInitWithUsersAndGroups)
					owner.onInitFinished();
				else
					Logger.warn("ContactsSyncManager: Unexpected mInitWithUsersAndGroups=" + owner.mInitWithUsersAndGroups + " not matching " + this);
			}
		}
		return null;
	}
}
