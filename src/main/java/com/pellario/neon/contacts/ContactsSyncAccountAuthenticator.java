/*
 * Serves the "com.pellario.neon.contacts" account type that the add and removal watchers look for.
 * Only getAuthToken returns data. Every other callback just logs its arguments and returns null,
 * so the account offers no credential, property or feature handling.
 */
package com.pellario.neon.contacts;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.Bundle;

import com.pellario.neon.Logger;

public final class ContactsSyncAccountAuthenticator extends AbstractAccountAuthenticator
{
	public ContactsSyncAccountAuthenticator(Context context)
	{
		super(context);
		Logger.debug("ContactsSyncAccountAuthenticator:");
	}

	@Override
	public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
			String[] requiredFeatures, Bundle options) throws NetworkErrorException
	{
		Logger.debug("ContactsSyncAccountAuthenticator.addAccount: accountType=" + accountType);
		// The response is never used, so with a null return no result bundle ever reaches whoever
		// asked for a new account.
		return null;
	}

	@Override
	public Bundle editProperties(AccountAuthenticatorResponse response,	String accountType)
	{
		Logger.debug("ContactsSyncAccountAuthenticator.editProperties: accountType=" + accountType);
		return null;
	}

	@Override
	public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account,
		Bundle options) throws NetworkErrorException
	{
		Logger.debug("ContactsSyncAccountAuthenticator.confirmCredentials: account=" + account);
		return null;
	}

	/**
	 * No token key is set. The bundle carries only the account's name and the fixed type
	 * "com.pellario.neon.contacts", so callers get an identity and no credential.
	 */
	@Override
	public Bundle getAuthToken(AccountAuthenticatorResponse response,Account account, String authTokenType,
		Bundle options) throws NetworkErrorException
	{
		Bundle result = new Bundle();
		// The account must be non-null, since its name is read directly.
		result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
		// The type is fixed rather than copied from account.type, so the bundle always names the
		// type the watchers compare against.
		result.putString(AccountManager.KEY_ACCOUNT_TYPE, "com.pellario.neon.contacts");
		Logger.debug("ContactsSyncAccountAuthenticator.getAuthToken: account=" + account + " bundle=" + result);
		return result;
	}

	@Override
	public String getAuthTokenLabel(String authTokenType)
	{
		Logger.debug("ContactsSyncAccountAuthenticator.getAuthTokenLabel: authTokenType=" + authTokenType);
		// Returning null means no label is offered for any token type.
		return null;
	}

	@Override
	public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account,
			String authTokenType, Bundle options) throws NetworkErrorException
	{
		Logger.debug("ContactsSyncAccountAuthenticator.updateCredentials: account=" + account);
		return null;
	}

	@Override
	public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] requiredFeatures)
		throws NetworkErrorException
	{
		Logger.debug("ContactsSyncAccountAuthenticator.hasFeatures: account=" + account);
		// A null bundle and an unused response give callers no answer about any required feature.
		return null;
	}
}
