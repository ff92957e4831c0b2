package com.pellario.neon.contacts;

import com.pellario.neon.Logger;
import com.pellario.neon.observable.Callback;

/**
 * Class that notifies service waiting for all direct share targets to be loaded
 */
final class ChangeNotifier implements Callback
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
	 * Constructor
	 * @param service our owner
	 * @param lock object to lock for notify on
	 */
	ChangeNotifier(DirectShareChooserTargetService service, Object lock)
	{
		this.service = service;
		this.lock = lock;
	}

	/**
	 * notifyAll needs the monitor, hence the synchronized block. It wakes every waiter on the
	 * lock, and each one must recheck its own condition.
	 */
	@Override
	public void onChanged()
	{
		Logger.debug("Changed");
		synchronized (lock)
		{
			// wake up any listener waiting on the lock
			lock.notifyAll();
		}
	}
}
