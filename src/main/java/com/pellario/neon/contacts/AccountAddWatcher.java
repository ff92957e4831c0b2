package com.pellario.neon.contacts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.OnAccountsUpdateListener;

import com.pellario.neon.Logger;

/**
 * Class that listens for callbacks and watches when our account get created after we have initiated the creation
 */
final class AccountAddWatcher implements OnAccountsUpdateListener
{
	/**
	 * Our owner
	 */
	private final ContactsManager owner;

	/**
	 * name of our account
	 */
	private final String accountName;

	/**
	 * Account manager
	 */
	private final AccountManager accountManager;

	/**
	 * Constructor
	 * @param owner our owner
	 * @param accountName name of our account
	 * @param accountManager account manager
	 */
	AccountAddWatcher(ContactsManager owner, String accountName, AccountManager accountManager)
	{
		this.owner = owner;
		this.accountName = accountName;
		this.accountManager = accountManager;
	}

	@Override
	public void onAccountsUpdated(Account[] accounts)
	{
		boolean foundAccount = false;
		// A null or empty list means keep waiting. Unlike the removal watcher, both type and name
		// must match.
		if (accounts != null && accounts.length > 0)
		{
			for (int i = 0; i < accounts.length; i++)
			{
				final Account account = accounts[i];
				Logger.debug("ContactsSyncManager: onAccountsUpdated: account[" + i + "]=" + account);
				if ("com.pellario.neon.contacts".equals(account.type) && accountName.equals(account.name))
					foundAccount = true;
			}
		}
		Logger.debug("ContactsSyncManager: onAccountsUpdated: after add, found=" + foundAccount);

		if (foundAccount)
		{
			/*
			 * account is created, now remove our listener
			 */
			owner.onAccountAdded();
			accountManager.removeOnAccountsUpdatedListener(this);
		}
	}
}
