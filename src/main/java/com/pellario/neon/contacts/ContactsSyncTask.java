package com.pellario.neon.contacts;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.group.Group;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.model.UserQuery;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.util.TriState;

import java.util.ArrayList;
import java.util.List;

/**
 * Class that collects the user and group lists and hands them over to the contacts sync
 */
final class ContactsSyncTask extends ConditionalTask
{
	/**
	 * Our owner
	 */
	private final ContactsManager owner;

	/**
	 * Constructor
	 * @param owner our owner
	 */
	ContactsSyncTask(ContactsManager owner)
	{
		this.owner = owner;
	}

	/**
	 * False means a list or value is not ready and the attempt should repeat. True ends the task,
	 * including the unit-test skip and the null-list error paths.
	 */
	@Override
	protected boolean attempt() throws TaskException
	{
		ArrayList<Contact> contactsUsers;
		ArrayList<Group> contactsGroups;
		final long startTime = System.currentTimeMillis();
		int totalUserCount = 0;
		int usersExistCount = 0;
		int usersAreContactCount = 0;
		int totalGroupsCount = 0;
		int groupsExistCount = 0;

		// while unit tests are running we do not synchronize contacts
		if (BbmApplication.unitTestsRunning)
		{
			Logger.warn("ContactsSyncManager: Skipping due to unit tests running");
			return true;
		}

		/*
		 * get lists of users and groups
		 */
		TaskResult<Contact> usersA = ((EntityStore) BbmApplication.getAdsModel()).queryUsers(new UserQuery());
		// A null result is final and not retried, unlike a pending one.
		if (usersA == null)
		{
			Logger.error("Null users list, stopping");
			return true;
		}

		if (usersA.isPending())
		{
			// wait for the list of all users
			Logger.debug("ContactsSyncManager: user list is pending");
			return false;
		}

		TaskResult<Group> groupsA = BbmApplication.getGroupRepository().observeGroups();
		if (groupsA == null)
		{
			Logger.error("Null groups list, stopping");
			return true;
		}

		if (groupsA.isPending())
		{
			// wait for the list of all groups
			Logger.debug("ContactsSyncManager: group list is pending");
			return false;
		}

		/*
		 * get the directory we will use to store avatars
		 */
		owner.mAvatarBaseDirectory = (String)owner.mAvatarDirectoryTask.get();
		// An empty string is how AvatarDirectoryTask reports an unset value, so it waits exactly
		// like null.
		if (owner.mAvatarBaseDirectory == null || owner.mAvatarBaseDirectory.length() == 0)
		{
			Logger.debug("ContactsSyncManager: Waiting for mAvatarBaseDirectory=" + owner.mAvatarBaseDirectory);
			return false;
		}

		/*
		 * start listening for message dispatch events, so that we can update contact records
		 * when applicable changes are made to entity store / image store
		 */
		BbmApplication.getAdsModel().engine.dispatcher.addListener(owner.mEventListener);
		BbmApplication.getGroupRepository().client.dispatcher.addListener(owner.mEventListener);
		Logger.debug("ContactsSyncManager: added message consumer");

		/*
		 * we will now hold on to our message queue until init has been completed
		 */
		synchronized (owner.mLock)
		{
			// Messages arriving after this wait in the owner's queue. InitSyncTask drains
			// mMessageQueue and sets mInitialized back to true under the same lock.
			owner.resetSyncState();
			// make sure not to start any new threads to process messages
			owner.mInitialized = false;
		}

		/*
		 * init lists
		 */
		contactsUsers = new ArrayList<Contact>(usersA.getValue().size());
		contactsGroups = new ArrayList<Group>(groupsA.getValue().size());

		/*
		 * collect the users that exist and are contacts
		 */
		Logger.debug("ContactsSyncManager: about to process " + usersA.getValue().size() + " users in list");
		for(Contact u: usersA.getValue())
		{
			totalUserCount++;

			// not processed yet, wait before continuing
			if (u.exists == TriState.MAYBE)
			{
				Logger.debug("ContactsSyncManager: stop processing user exists=" + u.exists + " for " + u);
				return false;
			}

			// user does not exist, skip it
			if (u.exists != TriState.YES)
			{
				Logger.debug("ContactsSyncManager: skipping processing user exists=" + u.exists + " for " + u);
				continue;
			}
			usersExistCount++;

			// include user in sync?
			if (u.bbmContact != TriState.YES)
				continue;
			usersAreContactCount++;

			/*
			 * build list of contacts that we process
			 */
			contactsUsers.add(new Contact(u));
		}
		Logger.debug("ContactsSyncManager: took so far " + (System.currentTimeMillis() - startTime) +
				" totalUserCount=" + totalUserCount + " usersExistCount=" + usersExistCount + " usersAreContactCount=" + usersAreContactCount +
				" total users=" + usersA.getValue().size());

		/*
		 * collect the groups that exist, every group must be processed before we continue
		 */
		Logger.debug("ContactsSyncManager: about to process " + groupsA.getValue().size() + " groups in list");
		for(Group g: groupsA.getValue())
		{
			totalGroupsCount++;

			// group not known to exist yet, wait before continuing
			if (g.exists == TriState.MAYBE)
			{
				Logger.debug("ContactsSyncManager: stop processing group exists=" + g.exists + " for " + g);
				return false;
			}

			// group does not exist, skip it
			if (g.exists != TriState.YES)
			{
				Logger.debug("ContactsSyncManager: skipping processing group exists=" + g.exists + " for " + g);
				continue;
			}
			groupsExistCount++;

			/*
			 * build list of groups contacts that we process
			 */
			Group copy = new Group(g);
			contactsGroups.add(copy);
		}
		Logger.debug("ContactsSyncManager: runUntilTrue: took so far " + (System.currentTimeMillis() - startTime) +
				" totalGroupsCount=" + totalGroupsCount + " groupsExistCount=" + groupsExistCount);

		// For example, 10 users with 8 existing and 5 marked isContact produce a list of 5 users,
		// alongside every existing group.
		owner.initWithUsersAndGroups(contactsUsers, contactsGroups);
		Logger.debug("ContactsSyncManager: runUntilTrue: done took=" + (System.currentTimeMillis() - startTime) +
				" totalUserCount=" + totalUserCount + " usersExistCount=" + usersExistCount + " usersAreContactCount=" + usersAreContactCount +
				" totalGroupsCount=" + totalGroupsCount + " groupsExistCount=" + groupsExistCount);
		return true;
	}
}
