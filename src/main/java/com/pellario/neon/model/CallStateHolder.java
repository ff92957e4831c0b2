package com.pellario.neon.model;

/**
 * Declares nothing of its own, so calls through it such as newTextMessage resolve to
 * ModelRequests.
 */
public final class CallStateHolder extends RequestFactory
{
}
