/*
 * Sets one device contact's LAST_TIME_CONTACTED to the current time off the main thread.
 * ContactsProviderUtil.updateLastTimeContacted creates it with an aggregate contact ID and runs it
 * on ContactsManager.SYNC_EXECUTOR, after dropping negative IDs.
 */
package com.pellario.neon.contacts;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import com.pellario.neon.Logger;

final class ContactLastContactedTask extends AsyncTask<Object, Object, Object>
{
	/**
	 * our context
	 */
	private final Context context;

	/**
	 * the contact that we shall update
	 */
	private final long contactId;

	ContactLastContactedTask(Context context, long contactId)
	{
		this.context = context;
		this.contactId = contactId;
	}

	@Override
	protected Object doInBackground(Object... params)
	{
		final ContentResolver mContentResolver = context.getContentResolver();
		// Appending the ID to Contacts.CONTENT_URI points the update at a single aggregate
		// contact, not at a raw contact or data row, so no selection is passed.
		final Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
		final ContentValues lastTimeUpdate = new ContentValues();
		lastTimeUpdate.put(ContactsContract.Contacts.LAST_TIME_CONTACTED, System.currentTimeMillis());
		// This is read after the value is built, so the logged time covers only the resolver
		// update.
		final long now = System.currentTimeMillis();
		int rowsUpdated = mContentResolver.update(contactUri, lastTimeUpdate, null, null);
		Logger.debug("took=" + (System.currentTimeMillis() - now) + "ms to update LAST_TIME_CONTACTED in contacts DB for contactId=" + contactId + " rowsUpdated=" + rowsUpdated);
		return null;
	}
}
