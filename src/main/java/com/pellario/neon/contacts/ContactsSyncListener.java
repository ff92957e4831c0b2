package com.pellario.neon.contacts;

import com.pellario.neon.Logger;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.app.EventMessage;

/**
 * Class that listens for message dispatches and resyncs
 */
final class ContactsSyncListener implements EventListener
{
	/**
	 * Our owner
	 */
	private final ContactsManager owner;

	/**
	 * @param owner our owner
	 */
	ContactsSyncListener(ContactsManager owner)
	{
		this.owner = owner;
	}

	/**
	 * Each dispatched message goes to the owner unchanged. This listener keeps no state of its
	 * own.
	 */
	@Override
	public void onEvent(EventMessage em)
	{
		owner.onMessage(em);
	}

	@Override
	public void onReset()
	{
		Logger.debug("ContactsSyncManager: resync:");
	}
}
