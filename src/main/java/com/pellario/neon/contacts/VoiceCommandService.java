package com.pellario.neon.contacts;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.pellario.neon.Logger;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.util.GroupUtils;
import com.pellario.neon.util.IoUtils;

/**
 * Sends a message that a voice command aims at one of this app's entries in the device Contacts:
 * the intent's data is the entry's data row, {@link Intent#EXTRA_TEXT} the message. The user or
 * group chat is opened first, then the text goes out; the service stops when that is done.
 */
public final class VoiceCommandService extends Service
{
	/** Set once a key exchange with a protected user is started, so it is started once. */
	boolean keyExchangeStarted;
	/** True once the message went out. */
	boolean messageSent;
	private int lastStartId;

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		lastStartId = startId;
		Uri data = intent == null ? null : intent.getData();
		String message = intent == null ? null : intent.getStringExtra(Intent.EXTRA_TEXT);
		String[] entry = data == null ? null : readEntry(data);
		if (entry == null || TextUtils.isEmpty(message))
		{
			Logger.warn("VoiceCommand: nothing to send for " + data);
			finishCommand();
			return START_NOT_STICKY;
		}
		if (ContactsManager.GROUP_MIME_TYPE.equals(entry[0]))
		{
			ListenableFuture<String> future = GroupUtils.resolveGroupUri(entry[1]);
			future.addListener(new GroupMessageTask(this, future, entry[1], message), ContactsManager.SYNC_EXECUTOR);
		}
		else
		{
			ListenableFuture<String> future = ContactNames.startChatWithUser(entry[1]);
			future.addListener(new UserMessageTask(this, future, entry[1], message), MoreExecutors.directExecutor());
		}
		return START_NOT_STICKY;
	}

	/** The mime type and the uri (DATA1) of a data row, or null. */
	private String[] readEntry(Uri dataUri)
	{
		Cursor cursor = null;
		try
		{
			cursor = getContentResolver().query(dataUri, new String[] { ContactsContract.Data.MIMETYPE, ContactsContract.Data.DATA1 }, null, null, null);
			if (cursor != null && cursor.moveToFirst() && !TextUtils.isEmpty(cursor.getString(1)))
				return new String[] { cursor.getString(0), cursor.getString(1) };
		}
		catch (Exception e)
		{
			Logger.error(e, "VoiceCommand: failed to read " + dataUri);
		}
		finally
		{
			IoUtils.closeQuietly(cursor);
		}
		return null;
	}

	/** Sends to a user whose conversation is already known. */
	void sendMessage(String conversationUri, String userUri, String message)
	{
		new UserMessageTask(this, Futures.immediateFuture(conversationUri), userUri, message).run();
	}

	void onMessageSent()
	{
		messageSent = true;
	}

	/** Ends the command: the service stops unless a newer one has started. */
	void finishCommand()
	{
		Logger.debug("VoiceCommand: finished, sent=" + messageSent);
		stopSelf(lastStartId);
	}
}
