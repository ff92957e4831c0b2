package com.pellario.neon.contacts;

import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.model.Contact;
import com.pellario.neon.util.IoUtils;

/**
 * Static helpers that connect app users to rows in the device Contacts provider and to the sync
 * preference.
 */
public final class ContactsProviderUtil
{
	/**
	 * Initialize the contacts sync manager
	 */
	public static void init()
	{
		// A null application or service is only logged, and init does not run.
		BbmApplication mAlaska = BbmApplication.getInstance();
		if (mAlaska != null)
		{
			// get manager
			ContactsManager mv = mAlaska.getContactsManager();
			if (mv != null)
				mv.init();
			else
				Logger.error("Could not init ContactsSyncManager since it is null");
		}
		else
			Logger.error("Could not init ContactsSyncManager, Alaska is null");
	}

	/**
	 * Find the User URI for a contact we retrieved
	 * @param context the context
	 * @param contactsDbUri the URI from the Contacts DB
	 * @return  null if we could not find it
	 */
	public static String getUserUriFromContactUri(Context context, Uri contactsDbUri)
	{
		Cursor cur = null;
		try
		{
			// run query
			cur = context.getContentResolver().query(contactsDbUri, ContactsManager.USER_URI_PROJECTION, null, null, null);

			// get User URI from database
			if (cur != null && cur.moveToFirst())
			{
				String bbmUri = cur.getString(cur.getColumnIndex(ContactsContract.Data.DATA1));
				Logger.debug("found bbmUri=" + bbmUri + " for contactsDbUri=" + contactsDbUri + " cursor.getCount=" + cur.getCount());
				return bbmUri;
			}
			Logger.debug("getUserUriFromContactUri: didn't find custom data for contactsDbUri=" + contactsDbUri + " cursor=" + cur);
		}
		catch (Exception e) {
			Logger.error(e, "failed to get BBM User URI for contactsDbUri=" + contactsDbUri);
		}
		finally {
			IoUtils.closeQuietly(cur);
		}
		return null;
	}

	/**
	 * Get a User's ContactProviders ContactsId
	 * @param context the context
	 * @param bbmUser the user
	 * @return the id or -1 on errors
	 */
	public static long getContactsProviderId(Context context, Contact bbmUser)
	{
		long contactId = -1;

		// verify not null
		if (bbmUser == null)
		{
			Logger.error("Can not get ContactsProviderId for Null user");
			return contactId;
		}

		// lookup ID
		contactId = lookupRawContactId(context, "vnd.android.cursor.item/com.pellario.neon.contact.user", bbmUser.uri);
		if (contactId < 0)
			return contactId;

		// map the raw contact to its aggregate contact
		Cursor cursor = null;
		try
		{
			cursor = context.getContentResolver().query(
					ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, contactId),
					new String[] { ContactsContract.RawContacts.CONTACT_ID }, null, null, null);
			if (cursor != null && cursor.moveToFirst())
				return cursor.getLong(0);
		}
		catch (Exception e) {
			Logger.error(e, "failed to get contact id for rawContactId=" + contactId);
		}
		finally {
			IoUtils.closeQuietly(cursor);
		}
		return -1;
	}

	/**
	 * lookup the raw contact ID for the given mime type and data value
	 * @param context the context
	 * @param mimeType the mime type of the data row
	 * @param inNumber the data value
	 * @return the ID or -1 if not found
	 */
	public static long lookupRawContactId(Context context, String mimeType, String inNumber)
	{
		// -1 covers no match, a null cursor and an exception alike. With several matches, the
		// first row wins.
		long contactId = -1;

		// query
		Cursor cursor = null;
		try
		{
			cursor =
					context.getContentResolver().query(
						ContactsContract.Data.CONTENT_URI,
						ContactsManager.RAW_CONTACT_ID_PROJECTION,
						ContactsContract.Data.MIMETYPE + "=? and " + ContactsContract.Data.DATA1 + "=?",
						new String[] { mimeType, inNumber },
						null);

			// get raw contacts ID
			if (cursor != null && cursor.moveToFirst())
			{
				contactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));
				Logger.debug("contactID=" + contactId + " for uri=" + inNumber + " mimeType=" + mimeType);
			}
		}
		catch (Exception e) {
			Logger.error(e, "failed to get contactsProviderId for uri=" + inNumber + " mimeType=" + mimeType);
		}
		finally {
			IoUtils.closeQuietly(cursor);
		}
		return contactId;
	}

	/**
	 * Update the last time contacted of a contact on a background thread
	 * @param context our context
	 * @param contactId the contacts ID
	 */
	public static void updateLastTimeContacted(final Context context, final long contactId)
	{
		// Negative ids, including the -1 returned by the lookups, start no task.
		if (contactId < 0)
		{
			Logger.debug("Ignoring invalid contactId=" + contactId);
			return;
		}

		ContactLastContactedTask contactLastContactedTask = new ContactLastContactedTask(context, contactId);
		contactLastContactedTask.executeOnExecutor(ContactsManager.SYNC_EXECUTOR);
	}

	/**
	 * Store a new pref containing if the user enabled contact sync
	 * @param enabled is sync enabled
	 */
	public static void setSyncEnabled(Context context, boolean enabled)
	{
		// check if we try to set the same state
		final boolean wasEnabled = isSyncEnabled(context);
		if (wasEnabled == enabled)
			return;

		// get pref
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

		// store it
		Logger.debug("changing allow_device_contacts_sync pref from " + wasEnabled + " to " + enabled);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("allow_device_contacts_sync", enabled);
		// apply() updates the in-memory preferences at once, so isSyncEnabled sees the new value
		// even before the disk write ends.
		editor.apply();

		// update service
		ContactsManager service = BbmApplication.getInstance().getContactsManager();
		if (service == null)
			Logger.error("Could not set ContactsSyncManager enabled state to " + enabled + " since it is null");
		else
		{
			if (enabled)
				service.enable();
			else
				service.disable();
		}
	}

	/**
	 * Get an updated view of preference it contact sync is enabled
	 * @return is sync preference enabled
	 */
	public static boolean isSyncEnabled(Context context)
	{
		// get pref
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

		// get it
		return prefs.getBoolean("allow_device_contacts_sync", true);
	}
}
