package com.pellario.neon.contacts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.OnAccountsUpdateListener;

import com.pellario.neon.Logger;

/**
 * Class that listens for callbacks and watches when our account get removed after we have initiated the removal
 */
final class AccountRemovalWatcher implements OnAccountsUpdateListener
{
	/**
	 * Our owner
	 */
	private final ContactsManager owner;

	/**
	 * Account manager
	 */
	private final AccountManager accountManager;

	/**
	 * Constructor
	 * @param owner our owner
	 * @param mAccountManager2 account manager
	 */
	AccountRemovalWatcher(ContactsManager owner, AccountManager mAccountManager2)
	{
		this.owner = owner;
		this.accountManager = mAccountManager2;
	}

	@Override
	public void onAccountsUpdated(Account[] accounts)
	{
		boolean foundAccount = false;
		// A null or empty list counts as "not found", which means the account is gone. Any account
		// of this type counts, whatever its name.
		if (accounts != null && accounts.length > 0)
		{
			for (int i = 0; i < accounts.length; i++)
			{
				final Account account = accounts[i];
				Logger.debug("ContactsSyncManager: onAccountsUpdated: account[" + i + "]=" + account);
				if ("com.pellario.neon.contacts".equals(account.type))
					foundAccount = true;
			}
		}
		Logger.debug("ContactsSyncManager: onAccountsUpdated: after remove, found=" + foundAccount);

		if (!foundAccount)
		{
			/*
			 * account is gone, now remove our listener, and continue with init
			 */
			accountManager.removeOnAccountsUpdatedListener(this);
			if (ContactsManager.isAccountStillPresent(accountManager))
			{
				Logger.error("onAccountsUpdated: failed to fully remove account, can not continue init");
				return;
			}
			Logger.debug("ContactsSyncManager: onAccountsUpdated: account is gone, will continue init");

			/*
			 * now init our component
			 */
			owner.mInitialized = true;
			owner.resetSyncState();
			owner.continueInit();
		}
	}
}
