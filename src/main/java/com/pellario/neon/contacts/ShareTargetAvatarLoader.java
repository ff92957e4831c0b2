package com.pellario.neon.contacts;

import android.content.ComponentName;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.service.chooser.ChooserTarget;

import com.pellario.neon.Logger;
import com.pellario.neon.model.AdCreativeData;
import com.pellario.neon.observable.Callback;
import com.pellario.neon.reactive.DataSource;

import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Logic to wait until avatar become available
 */
final class ShareTargetAvatarLoader implements Callback
{
	private final DirectShareChooserTargetService service;

	/**
	 * flag that is set to true once results are no longer wanted, so that onChanged()
	 * does no further processing
	 */
	private final AtomicBoolean mCanceledExpiredLoaders;

	/**
	 * the avatar we are waiting for
	 */
	private final DataSource mAvatar;

	private final ShareTargetEntry target;

	/**
	 * lock to update result for
	 */
	private final Object lock;

	/**
	 * title of the chooser target
	 */
	private final String contactUri;

	/**
	 * Chooser target for the contact
	 */
	private final ChooserTarget chooserTarget;

	/**
	 * Component we respond for
	 */
	private final ComponentName component;

	/**
	 * extras to add to each ChooserTarget we create
	 */
	private final Bundle baseIntentExtras;

	/**
	 * List of returned chooser targets
	 */
	private final LinkedList<ChooserTarget> results;

	/**
	 * index in list where we should store result
	 */
	private final int index;

	/**
	 * atomic int where we decrement by one after we have processed
	 */
	private final AtomicInteger contactsForWhichAvatarIsLoaded;

	ShareTargetAvatarLoader(DirectShareChooserTargetService service, AtomicBoolean canceledExpiredLoaders, DataSource photo, ShareTargetEntry contact, Object lock, String contactUri, ChooserTarget chooserTarget, ComponentName component, Bundle baseIntentExtras, LinkedList<ChooserTarget> results, int i, AtomicInteger contactsForWhichAvatarIsLoaded)
	{
		this.service = service;
		mCanceledExpiredLoaders = canceledExpiredLoaders;
		mAvatar = photo;
		target = contact;
		this.lock = lock;
		this.contactUri = contactUri;
		this.chooserTarget = chooserTarget;
		this.component = component;
		this.baseIntentExtras = baseIntentExtras;
		this.results = results;
		this.index = i;
		this.contactsForWhichAvatarIsLoaded = contactsForWhichAvatarIsLoaded;
	}

	/**
	 * Replaces a placeholder target at its index once a real avatar arrives. The counter goes down
	 * only when a non-default avatar was seen.
	 */
	@Override
	public void onChanged()
	{
		// The cancel flag is checked here and again under the lock, because it can be set while
		// the icon is being built.
		if (mCanceledExpiredLoaders.get())
		{
			Logger.debug("too late, before get drawable");
			return;
		}
		final Drawable avatarDrawable = ((AdCreativeData) mAvatar.get()).drawable;

		// is our avatar image the default image?
		if (DirectShareChooserTargetService.isDefaultAvatar(avatarDrawable))
		{
			Logger.debug("avatar still default image for contactUri=" + target.conversationId);
			return;
		}

		// real avatar is now loaded for the contact
		Logger.debug("avatar ready now for contactUri=" + target.conversationId);

		// get circled avatar image
		final Icon icon = DirectShareChooserTargetService.createCircledIcon(avatarDrawable);

		// set the result
		synchronized (lock)
		{
			if (mCanceledExpiredLoaders.get())
			{
				Logger.debug("too late, after have lock");
				return;
			}

			if (icon != null)
			{
				// The placeholder's score is kept, and the list order stays the same because only
				// this index is replaced.
				final ChooserTarget target = new ChooserTarget(contactUri, icon, chooserTarget.getScore(), component, baseIntentExtras);
				results.set(index, target);
			}
			else
				Logger.debug("Null icon for contactUri=" + target.conversationId);

			// we have now handled this contact
			contactsForWhichAvatarIsLoaded.decrementAndGet();

			// wake up any listener
			lock.notifyAll();
		}
	}
}
