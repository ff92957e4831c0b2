/*
 * Hands one process-wide account binder helper to binding clients: onCreate builds it once under a
 * lock, and onBind returns its binder.
 */
package com.pellario.neon;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service that hands out the binder of the shared account binder helper.
 */
public final class BBMAccountService extends Service {
	private static final Object lock = new Object();
	private static AccountBinderHelper accountBinderHelper = null;

	@Override
	public void onCreate() {
		super.onCreate();
		// The static field outlives each service instance, so a recreated service reuses the same
		// helper.
		synchronized (lock) {
			if (null == accountBinderHelper) {
				accountBinderHelper = new AccountBinderHelper(getApplicationContext());
			}
		}
	}

	@Override
	public IBinder onBind(final Intent intent) {
		return accountBinderHelper.getIBinder();
	}
}
