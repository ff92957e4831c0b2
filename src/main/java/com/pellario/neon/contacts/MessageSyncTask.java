package com.pellario.neon.contacts;

import android.os.AsyncTask;

import com.pellario.neon.app.EventMessage;

import org.json.JSONArray;

/**
 * AsyncTask that processes a message update on a background thread
 */
final class MessageSyncTask extends AsyncTask<Object, Object, Object>
{
	/**
	 * Our owner
	 */
	private final ContactsManager owner;

	/**
	 * Message to process
	 */
	private final EventMessage message;

	/**
	 * data that was updated
	 */
	private final JSONArray jdata;

	/**
	 * why data was updated
	 */
	private final String why;

	/**
	 * should we allow overwrite
	 */
	private final boolean allowOverwrite;

	/**
	 * should we generate a notification
	 */
	private final boolean notify;

	/**
	 * Constructor
	 * @param owner our owner
	 * @param message message to process
	 * @param jdata data that was updated
	 * @param why why data was updated
	 * @param allowOverwrite should we allow overwrite
	 * @param notify should we generate a notification at contacts DB updates
	 */
	MessageSyncTask(ContactsManager owner, EventMessage message, JSONArray jdata, String why, boolean allowOverwrite, boolean notify)
	{
		this.owner = owner;
		this.message = message;
		this.jdata = jdata;
		this.why = why;
		this.allowOverwrite = allowOverwrite;
		this.notify = notify;
	}

	/**
	 * Processes one message off the main thread by passing the message, data, reason and notify
	 * flag to updateContacts. Nothing is returned.
	 */
	@Override
	protected Object doInBackground(Object... params)
	{
		owner.updateContacts(message, jdata, why, notify);
		return null;
	}
}
