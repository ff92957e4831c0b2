package com.pellario.neon.contacts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.provider.ContactsContract;

import com.pellario.neon.Logger;
import com.pellario.neon.app.EventMessage;
import com.pellario.neon.tasks.BackgroundTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Keeps the device Contacts in step with the contacts of the service. Core messages that arrive
 * before the first sync is done wait in {@link #mMessageQueue}.
 */
public final class ContactsManager
{
	/** Account type under which contacts are written to the device Contacts. */
	public static final String ACCOUNT_TYPE = "com.pellario.neon";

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
		Logger.debug("ContactsSyncManager: message " + message.type);
	}
}
