/*
 * The server waterfall step: requestAd queues an AdRequest and starts a PostAdRequestTask, and the
 * server's answer comes back as an event to PostAdSuccessListener or PostAdErrorListener. start()
 * must run first: it creates the requestCookie that ties responses to this loader and registers
 * both listeners. stop() unregisters them, cancels the task and clears the queue. Whether
 * requestCookie is null decides if start or stop does anything, so each runs its work once per
 * cycle.
 */
package com.pellario.neon.ads;

import com.pellario.neon.Logger;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.task.ConditionalTask;

import java.util.UUID;

import org.json.JSONObject;

final class ServerWaterfallAdLoader extends AdRequester {
	final AdRequestMediator provider;
	/**
	 * Null between stop and start; each start makes a new random UUID, so answers to requests sent
	 * before a stop no longer match.
	 */
	String requestCookie;
	EventListener postAdErrorListener = new PostAdErrorListener(this);

	EventListener postAdSuccessListener = new PostAdSuccessListener(this);

	private final ConditionalTask requestTask = new PostAdRequestTask(this);

	public ServerWaterfallAdLoader(AdRequestMediator provider, int priority, JSONObject serializedConfig, AdRequestListener listener) {
		super(provider, AdProviderType.SERVERWATERFALL, priority, serializedConfig, listener);
		this.provider = provider;
	}

	@Override
	public final void requestAd(String opportunityId, int requestDataCount, int nextRequestOrdinal, boolean allowClientRetrieveAd) {
		if (provider.contextRef.get() == null)
			Logger.debug("%sFailed to request PostAd; The context is null", provider.logTag);
		else if (requestTask.running)
			Logger.debug("%srequestPostAd is in progress", provider.logTag);
		else {
			pending.add(new AdRequest(provider, opportunityId, requestDataCount + 1, nextRequestOrdinal, allowClientRetrieveAd));
			requestTask.start();
		}
	}

	@Override
	public final void start() {
		if (requestCookie == null) {
			requestCookie = UUID.randomUUID().toString();

			BbmApplication.getContactsModel().adService.dispatcher.addListener(postAdErrorListener);
			BbmApplication.getContactsModel().adService.dispatcher.addListener(postAdSuccessListener);
		}
	}

	@Override
	public final void pause() {
	}

	@Override
	public final void stop() {
		if (requestCookie != null) {
			requestCookie = null;

			BbmApplication.getContactsModel().adService.dispatcher.removeListener(postAdErrorListener);
			BbmApplication.getContactsModel().adService.dispatcher.removeListener(postAdSuccessListener);

			requestTask.cancel();
			pending.clear();
		}
	}
}
