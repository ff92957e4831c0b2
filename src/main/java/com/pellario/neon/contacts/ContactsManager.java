package com.pellario.neon.contacts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.provider.ContactsContract;

import com.pellario.neon.Logger;
import com.pellario.neon.app.EventMessage;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.group.Group;
import com.pellario.neon.model.Contact;
import com.pellario.neon.util.TriState;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.util.IoUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Keeps the device Contacts in step with the contacts of the service. Core messages that arrive
 * before the first sync is done wait in {@link #mMessageQueue}.
 */
public final class ContactsManager
{
	/** Account type under which contacts are written to the device Contacts. */
	public static final String ACCOUNT_TYPE = "com.pellario.neon.contacts";

	/** Name of the one sync account. */
	static final String ACCOUNT_NAME = "Neon";

	/** Mime types of the data rows that carry a user or group uri in DATA1. */
	static final String USER_MIME_TYPE = "vnd.android.cursor.item/com.pellario.neon.contact.user";
	static final String GROUP_MIME_TYPE = "vnd.android.cursor.item/com.pellario.neon.contact.group";

	/** Columns read to find the user uri kept in a contact's data row. */
	public static final String[] USER_URI_PROJECTION = { ContactsContract.Data.DATA1 };

	/** Columns read to find the raw contact of a data row. */
	public static final String[] RAW_CONTACT_ID_PROJECTION = { ContactsContract.Data.RAW_CONTACT_ID };

	/** Sync work runs here, one job at a time. */
	public static final Executor SYNC_EXECUTOR = Executors.newSingleThreadExecutor();

	final Context mContext;
	final Object mLock = new Object();
	/** False until the first sync is done; messages are queued meanwhile. */
	boolean mInitialized;
	final List<EventMessage> mMessageQueue = new ArrayList<>();
	String mAvatarBaseDirectory;
	final BackgroundTask mAvatarDirectoryTask = new AvatarDirectoryTask(this);
	final ContactsSyncListener mEventListener = new ContactsSyncListener(this);
	/** Synced users and groups by uri. */
	final Map<String, Contact> mUsers = new ConcurrentHashMap<>();
	final Map<String, Group> mGroups = new ConcurrentHashMap<>();
	/** The initial sync that runs now, or null. */
	InitSyncTask mInitWithUsersAndGroups;
	ContactsSyncTask mSyncTask;

	public ContactsManager(Context context)
	{
		mContext = context;
	}

	/**
	 * True while an account of this application is still on the device.
	 */
	static boolean isAccountStillPresent(AccountManager accountManager)
	{
		Account[] accounts = accountManager.getAccountsByType(ACCOUNT_TYPE);
		return accounts != null && accounts.length > 0;
	}

	/**
	 * Forgets the queued messages, so the next sync starts from the lists themselves.
	 */
	void resetSyncState()
	{
		synchronized (mLock)
		{
			mMessageQueue.clear();
		}
	}

	/**
	 * Queues a core message until the first sync is done.
	 */
	void onMessage(EventMessage message)
	{
		synchronized (mLock)
		{
			if (!mInitialized)
			{
				mMessageQueue.add(message);
				return;
			}
		}
		String type = message.data == null ? null : message.data.optString("type");
		if (message.type.startsWith("list") && ("user".equals(type) || "group".equals(type)))
		{
			JSONArray elements = message.data.optJSONArray("elements");
			if (elements != null)
				new MessageSyncTask(this, message, elements, message.type, true, false).executeOnExecutor(SYNC_EXECUTOR);
		}
	}

	/**
	 * Starts the sync when the user allows it.
	 */
	public void init()
	{
		if (ContactsProviderUtil.isSyncEnabled(mContext))
			continueInit();
	}

	/**
	 * Starts a fresh sync: an old account is removed first, with the contacts it holds, and
	 * {@link AccountRemovalWatcher} continues once it is gone.
	 */
	public void enable()
	{
		AccountManager accountManager = AccountManager.get(mContext);
		if (!isAccountStillPresent(accountManager))
		{
			continueInit();
			return;
		}
		accountManager.addOnAccountsUpdatedListener(new AccountRemovalWatcher(this, accountManager), null, false);
		removeAccounts(accountManager);
	}

	/**
	 * Stops syncing and removes the account, and with it the contacts written to the device.
	 */
	public void disable()
	{
		synchronized (mLock)
		{
			if (mSyncTask != null)
				mSyncTask.stop();
			if (mInitWithUsersAndGroups != null)
				mInitWithUsersAndGroups.cancel(true);
			mInitWithUsersAndGroups = null;
			mInitialized = false;
			mMessageQueue.clear();
		}
		removeAccounts(AccountManager.get(mContext));
		mUsers.clear();
		mGroups.clear();
	}

	private static void removeAccounts(AccountManager accountManager)
	{
		for (Account account : accountManager.getAccountsByType(ACCOUNT_TYPE))
			accountManager.removeAccountExplicitly(account);
	}

	/**
	 * Adds the account when it is missing ({@link AccountAddWatcher} goes on once it is there),
	 * else starts collecting the lists.
	 */
	void continueInit()
	{
		AccountManager accountManager = AccountManager.get(mContext);
		if (isAccountStillPresent(accountManager))
		{
			onAccountAdded();
			return;
		}
		accountManager.addOnAccountsUpdatedListener(new AccountAddWatcher(this, ACCOUNT_NAME, accountManager), null, false);
		accountManager.addAccountExplicitly(new Account(ACCOUNT_NAME, ACCOUNT_TYPE), null, null);
	}

	void onAccountAdded()
	{
		synchronized (mLock)
		{
			if (mSyncTask != null)
				mSyncTask.stop();
			mSyncTask = new ContactsSyncTask(this);
			mSyncTask.start();
		}
	}

	/**
	 * Runs the initial sync of these lists in the background, in place of one that runs now.
	 */
	void initWithUsersAndGroups(List<Contact> users, List<Group> groups)
	{
		synchronized (mLock)
		{
			if (mInitWithUsersAndGroups != null)
				mInitWithUsersAndGroups.cancel(true);
			mInitWithUsersAndGroups = new InitSyncTask(this, users, groups);
			mInitWithUsersAndGroups.executeOnExecutor(SYNC_EXECUTOR);
		}
	}

	/** Called under {@link #mLock} by the current init task when it ends. */
	void onInitFinished()
	{
		mInitWithUsersAndGroups = null;
		Logger.debug("ContactsSyncManager: init finished");
	}

	void syncContact(Contact user)
	{
		writeEntry(USER_MIME_TYPE, user.uri, user.displayName, false);
	}

	void syncGroup(Group group)
	{
		writeEntry(GROUP_MIME_TYPE, group.uri, group.name, false);
	}

	/**
	 * Applies the elements of a list message: added and changed users and groups are written,
	 * removed ones are deleted from the device Contacts.
	 */
	void updateContacts(EventMessage message, JSONArray elements, String why, boolean notify)
	{
		boolean user = "user".equals(message.data.optString("type"));
		for (int i = 0; i < elements.length(); i++)
		{
			JSONObject element = elements.optJSONObject(i);
			String uri = element == null ? "" : element.optString("uri");
			if (uri.isEmpty())
				continue;
			if ("listRemove".equals(why))
			{
				(user ? mUsers : mGroups).remove(uri);
				deleteRawContact(lookup(user, uri), notify);
			}
			else if (user)
			{
				Contact known = mUsers.get(uri);
				Contact contact = known == null ? new Contact() : known;
				contact.updateFrom(element);
				// only contacts are synced; a user that stops being one is removed
				if (contact.bbmContact != TriState.YES)
				{
					mUsers.remove(uri);
					deleteRawContact(lookup(true, uri), notify);
					continue;
				}
				mUsers.put(uri, contact);
				writeEntry(USER_MIME_TYPE, uri, contact.displayName, notify);
			}
			else
			{
				Group known = mGroups.get(uri);
				Group group = known == null ? new Group() : known;
				group.updateFrom(element);
				mGroups.put(uri, group);
				writeEntry(GROUP_MIME_TYPE, uri, group.name, notify);
			}
		}
	}

	private long lookup(boolean user, String uri)
	{
		return ContactsProviderUtil.lookupRawContactId(mContext, user ? USER_MIME_TYPE : GROUP_MIME_TYPE, uri);
	}

	/**
	 * Removes the raw contacts of this account of a kind (1 users, 2 groups) whose uri is not in
	 * the map.
	 */
	void removeDeleted(int kind, Map<String, ?> kept)
	{
		String mimeType = kind == 1 ? USER_MIME_TYPE : GROUP_MIME_TYPE;
		Set<Long> stale = new HashSet<>();
		Cursor cursor = null;
		try
		{
			cursor = mContext.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
					new String[] { ContactsContract.Data.RAW_CONTACT_ID, ContactsContract.Data.DATA1 },
					ContactsContract.Data.MIMETYPE + "=?", new String[] { mimeType }, null);
			while (cursor != null && cursor.moveToNext())
				if (!kept.containsKey(cursor.getString(1)))
					stale.add(cursor.getLong(0));
		}
		catch (Exception e)
		{
			Logger.error(e, "ContactsSyncManager: failed to read entries of kind " + kind);
		}
		finally
		{
			IoUtils.closeQuietly(cursor);
		}
		for (long id : stale)
			deleteRawContact(id, false);
	}

	private static Uri asSyncAdapter(Uri uri)
	{
		return uri.buildUpon().appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true")
				.appendQueryParameter(ContactsContract.RawContacts.ACCOUNT_NAME, ACCOUNT_NAME)
				.appendQueryParameter(ContactsContract.RawContacts.ACCOUNT_TYPE, ACCOUNT_TYPE).build();
	}

	private void deleteRawContact(long rawContactId, boolean notify)
	{
		if (rawContactId < 0)
			return;
		Uri uri = ContactsContract.RawContacts.CONTENT_URI.buildUpon().appendPath(String.valueOf(rawContactId)).build();
		mContext.getContentResolver().delete(notify ? uri : asSyncAdapter(uri), null, null);
	}

	/**
	 * Writes one raw contact of the account: its name, and a data row of the mime type with the
	 * uri in DATA1. An existing one only gets its name changed.
	 */
	private void writeEntry(String mimeType, String uri, String name, boolean notify)
	{
		ContentResolver resolver = mContext.getContentResolver();
		ArrayList<ContentProviderOperation> ops = new ArrayList<>();
		Uri dataUri = notify ? ContactsContract.Data.CONTENT_URI : asSyncAdapter(ContactsContract.Data.CONTENT_URI);
		long rawContactId = ContactsProviderUtil.lookupRawContactId(mContext, mimeType, uri);
		try
		{
			if (rawContactId >= 0)
			{
				ops.add(ContentProviderOperation.newUpdate(dataUri)
						.withSelection(ContactsContract.Data.RAW_CONTACT_ID + "=? and " + ContactsContract.Data.MIMETYPE + "=?",
								new String[] { String.valueOf(rawContactId), ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE })
						.withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name).build());
			}
			else
			{
				ops.add(ContentProviderOperation.newInsert(asSyncAdapter(ContactsContract.RawContacts.CONTENT_URI))
						.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, ACCOUNT_NAME)
						.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, ACCOUNT_TYPE)
						.withValue(ContactsContract.RawContacts.SOURCE_ID, uri).build());
				ops.add(ContentProviderOperation.newInsert(dataUri)
						.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
						.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
						.withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name).build());
				ops.add(ContentProviderOperation.newInsert(dataUri)
						.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
						.withValue(ContactsContract.Data.MIMETYPE, mimeType)
						.withValue(ContactsContract.Data.DATA1, uri).build());
			}
			resolver.applyBatch(ContactsContract.AUTHORITY, ops);
		}
		catch (Exception e)
		{
			Logger.error(e, "ContactsSyncManager: failed to write " + uri);
		}
	}
}
