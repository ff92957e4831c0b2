package com.pellario.neon.contacts;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Hosts {@link ContactsSyncAccountAuthenticator}, so that the device lets {@link ContactsManager} add the sync
 * account of type {@link ContactsManager#ACCOUNT_TYPE}.
 */
public final class ContactsSyncAccountService extends Service
{
	private ContactsSyncAccountAuthenticator authenticator;

	@Override
	public void onCreate()
	{
		super.onCreate();
		authenticator = new ContactsSyncAccountAuthenticator(this);
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return authenticator.getIBinder();
	}
}
