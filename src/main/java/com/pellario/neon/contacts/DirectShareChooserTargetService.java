/*
 * Builds the direct share targets for the system share sheet from two lists: one-to-one
 * conversations from the model and group chats from the group repository. onGetChooserTargets
 * waits on one lock, at most WAIT_MS, for both lists to stop pending, turns them into entries,
 * sorts them and keeps the first MAX_TARGETS. buildTargets then adds a target with the app icon
 * for each entry and, for conversations whose user userOf finds, starts an avatar loader before a
 * second bounded wait. Every wait goes through waitFor on that same lock, and the observers
 * registered here are removed again before the call returns.
 */
package com.pellario.neon.contacts;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.service.chooser.ChooserTarget;
import android.service.chooser.ChooserTargetService;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.group.ChatItem;
import com.pellario.neon.model.AdCreativeData;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.Conversation;
import com.pellario.neon.model.store.cache.ContactRecord;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.util.TriState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Offers the most recent chats as direct share targets. Each target gets a placeholder icon first;
 * avatars that load within a short wait take its place.
 */
@TargetApi(23)
public final class DirectShareChooserTargetService extends ChooserTargetService
{
	/** Most targets offered. */
	static final int MAX_TARGETS = 8;
	/** Longest wait, in ms, for the lists and again for the avatars. */
	static final long WAIT_MS = 1500;
	/** Extra that tells the share screen the conversation (or group chat) chosen. */
	public static final String EXTRA_CONVERSATION_URI = "conversationUri";

	@Override
	public List<ChooserTarget> onGetChooserTargets(ComponentName targetActivityName, IntentFilter matchedFilter)
	{
		// One lock serves every wait in this call; it is handed to each notifier and loader below,
		// and waitFor re-checks its condition each time the lock's wait returns.
		final Object lock = new Object();
		BbmdsModel model = BbmApplication.getAdsModel();
		TaskResult<Conversation> conversations = model.queryConversations();
		TaskResult<ChatItem> chats = BbmApplication.getGroupRepository().observeConversations();
		ChangeNotifier notifier = new ChangeNotifier(this, lock);
		conversations.addObserver(notifier);
		chats.addObserver(notifier);
		List<ShareTargetEntry> entries = new ArrayList<>();
		try
		{
			// Waits while either list is still pending; once WAIT_MS has passed it goes on with
			// whatever has finished.
			waitFor(lock, new Condition()
			{
				@Override
				public boolean holds() throws Exception
				{
					return conversations.isPending() || chats.isPending();
				}
			});
			// A list still pending after the wait is skipped whole; of the conversations, only
			// those with participants that are not multiChat become entries.
			if (!conversations.isPending())
				for (Conversation conversation : conversations.getValue())
					if (!conversation.participants.isEmpty() && !conversation.multiChat)
						entries.add(new ShareTargetEntry(this, conversation, (byte) 0));
			if (!chats.isPending())
				for (ChatItem chatItem : chats.getValue())
					entries.add(new ShareTargetEntry(this, chatItem, (byte) 0));
		}
		catch (Exception e)
		{
			Logger.error(e, "DirectShare: failed to read the chats");
		}
		finally
		{
			// Removed in finally, so the notifier stops getting changes even when reading a list
			// threw.
			conversations.removeObserver(notifier);
			chats.removeObserver(notifier);
		}
		// Trimming comes after sorting, so 12 entries keep their sorted positions 0 to 7.
		Collections.sort(entries);
		if (entries.size() > MAX_TARGETS)
			entries = entries.subList(0, MAX_TARGETS);
		return buildTargets(model, entries, targetActivityName, lock);
	}

	private List<ChooserTarget> buildTargets(BbmdsModel model, List<ShareTargetEntry> entries, ComponentName component, Object lock)
	{
		final LinkedList<ChooserTarget> results = new LinkedList<>();
		// canceled and waiting are shared with every avatar loader; waiting counts the loaders
		// started, and the final wait lasts while it is above zero.
		final AtomicBoolean canceled = new AtomicBoolean();
		final AtomicInteger waiting = new AtomicInteger();
		// One circled app icon is the first icon of every target; it is null when the app icon has
		// no intrinsic size.
		Icon placeholder = createCircledIcon(getApplicationInfo().loadIcon(getPackageManager()));
		List<Runnable> releases = new ArrayList<>();
		for (int i = 0; i < entries.size(); i++)
		{
			ShareTargetEntry entry = entries.get(i);
			// The score set below runs from 1.0 at position 0 down to 1 - 7/9, about 0.22, at
			// position 7, so it stays above zero.
			Bundle extras = new Bundle();
			extras.putString(EXTRA_CONVERSATION_URI, entry.conversationId);
			// earlier entries score higher, so the sheet keeps this order
			ChooserTarget target = new ChooserTarget(entry.name, placeholder, 1f - i / (float) (MAX_TARGETS + 1), component, extras);
			// The target joins results before any avatar work, so a failure below leaves it in
			// place with the placeholder.
			results.add(target);
			// Group chats keep the placeholder; only one-to-one conversations look up a user and
			// an avatar.
			if (entry.kind != ShareTargetKind.CONVERSATION)
				continue;
			try
			{
				// userOf may itself wait up to WAIT_MS, so each conversation can add that much
				// time before the avatar wait.
				Contact contact = userOf(model, entry.conversationId, lock);
				if (contact == null)
					continue;
				DataSource avatar = model.getAvatarForUser(contact);
				ShareTargetAvatarLoader loader = new ShareTargetAvatarLoader(this, canceled, avatar, entry, lock, entry.name, target, component, extras, results, i, waiting);
				// Counted before the observer is added and the loader first runs, so the final
				// wait already sees it.
				waiting.incrementAndGet();
				avatar.addObserver(loader);
				releases.add(new Runnable()
				{
					@Override
					public void run()
					{
						avatar.removeObserver(loader);
					}
				});
				// Runs the loader once right away, not only on the avatar's later changes.
				loader.onChanged();
			}
			catch (Exception e)
			{
				Logger.error(e, "DirectShare: no avatar for " + entry.conversationId);
			}
		}
		try
		{
			// With no loader started the condition is false at once and the wait returns
			// immediately.
			waitFor(lock, new Condition()
			{
				@Override
				public boolean holds()
				{
					return waiting.get() > 0;
				}
			});
		}
		catch (InterruptedException e)
		{
			// Keeps the interrupt flag set and still returns the targets built so far.
			Thread.currentThread().interrupt();
		}
		synchronized (lock)
		{
			// results is shared with the loaders, so canceled is set and the observers removed
			// under the lock before it is copied into the returned list.
			canceled.set(true);
			for (Runnable release : releases)
				release.run();
			return new ArrayList<>(results);
		}
	}

	/** The user of a uri once its record is known, or null when it does not exist or is late. */
	private Contact userOf(BbmdsModel model, String userUri, Object lock) throws Exception
	{
		// exists stays MAYBE until the record is known; a record still MAYBE after WAIT_MS gives
		// null, just like one that is NO.
		ContactRecord<Contact> record = model.getStickerCounts(userUri);
		ContactChangeNotifier notifier = new ContactChangeNotifier(this, record, lock);
		record.addObserver(notifier);
		try
		{
			waitFor(lock, new Condition()
			{
				@Override
				public boolean holds() throws Exception
				{
					return record.getValue().exists == TriState.MAYBE;
				}
			});
			Contact contact = record.getValue();
			return contact.exists == TriState.YES ? contact : null;
		}
		finally
		{
			record.removeObserver(notifier);
		}
	}

	private interface Condition
	{
		boolean holds() throws Exception;
	}

	/** Waits on the lock, at most {@link #WAIT_MS}, while the condition holds. */
	private static void waitFor(Object lock, Condition condition) throws InterruptedException
	{
		// The deadline is fixed once, and each wait gets only the time left; the left > 0 check
		// also keeps wait from being called with 0, which would wait without a limit.
		long end = System.currentTimeMillis() + WAIT_MS;
		synchronized (lock)
		{
			try
			{
				for (long left = WAIT_MS; condition.holds() && left > 0; left = end - System.currentTimeMillis())
					lock.wait(left);
			}
			catch (InterruptedException e)
			{
				// Interruption goes to the caller; any other exception, such as one thrown by
				// holds, is logged and ends the wait as if it had timed out.
				throw e;
			}
			catch (Exception e)
			{
				Logger.error(e, "DirectShare: wait failed");
			}
		}
	}

	/** True while the avatar is the loading placeholder or missing. */
	static boolean isDefaultAvatar(Drawable drawable)
	{
		// Anything other than a BitmapDrawable counts as default, null included.
		return drawable == null || !(drawable instanceof BitmapDrawable);
	}

	/** The drawable cut to a circle, or null when it has no size. */
	static Icon createCircledIcon(Drawable drawable)
	{
		// The smaller side sets the square, so a 96×120 drawable is drawn squeezed into 96×96; a
		// drawable with no intrinsic size reports -1 and gives null.
		int size = Math.min(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		if (size <= 0)
			return null;
		Bitmap square = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(square);
		drawable.setBounds(0, 0, size, size);
		drawable.draw(canvas);
		// ARGB_8888 leaves the corners outside the circle transparent; centre and radius are
		// size/2, which is 48 for a 96 bitmap.
		Bitmap circle = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		new Canvas(circle).drawCircle(size / 2f, size / 2f, size / 2f, paint);
		return Icon.createWithBitmap(circle);
	}
}
