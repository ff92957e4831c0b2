package com.pellario.neon.analytics;

/**
 * Properties of the call rating event; the name is the key.
 */
public enum EventParam {
    CallRatingEventCallID,
    CallRatingEventCallEndReason,
    CallRatingEventCallRatingInStars,
    CallRatingEventCallSurveyAction
}
