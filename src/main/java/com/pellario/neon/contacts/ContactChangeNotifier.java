package com.pellario.neon.contacts;

import com.pellario.neon.Logger;
import com.pellario.neon.model.store.cache.ContactRecord;
import com.pellario.neon.observable.Callback;

/**
 * Class that notifies service waiting for a contact to be loaded
 */
final class ContactChangeNotifier implements Callback
{
	/**
	 * Our owner
	 */
	private final DirectShareChooserTargetService service;

	/**
	 * Used to notify callback when loading is complete
	 */
	private final Object lock;

	/**
	 * the contact we wait for
	 */
	private final ContactRecord contact;

	/**
	 * Constructor
	 * @param service our owner
	 * @param contact the contact we wait for
	 * @param lock object to lock for notify on
	 */
	ContactChangeNotifier(DirectShareChooserTargetService service, ContactRecord contact, Object lock)
	{
		this.service = service;
		this.contact = contact;
		this.lock = lock;
	}

	/**
	 * The contact is used only in the log line. Every waiter on the shared lock is woken, not just
	 * one waiting for this contact, so each must recheck.
	 */
	@Override
	public void onChanged()
	{
		Logger.debug("Changed for " + contact);
		synchronized (lock)
		{
			// wake up any listener waiting on the lock
			lock.notifyAll();
		}
	}
}
