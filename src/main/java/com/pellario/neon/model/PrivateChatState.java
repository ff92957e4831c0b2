/*
 * Holds a private chat's state and stop reason parsed from the chat's JSON data; the no-argument
 * form starts both at their unknown values.
 */
package com.pellario.neon.model;

import org.json.JSONObject;

public final class PrivateChatState
{

    public ConversationState state = ConversationState . STATE_UNKNOWN;
    public StopReason        stopReason = StopReason . STOP_REASON_UNKNOWN

    ;

    public PrivateChatState ()
    {
    }

    public PrivateChatState(final JSONObject chatDataJSon)
    {
        // optString returns "" for a missing key, so a missing "state" gives STATE_STOPPED and a
        // missing "stopReason" gives STOP_REASON_UNKNOWN.
        final String stateString	=   chatDataJSon . optString ("state")    ;
        final String stopReasonString = chatDataJSon.optString( "stopReason" )    ;
        this.state        = ConversationState . fromLabel( stateString      )    ;
        this.stopReason   = StopReason . fromLabel (stopReasonString )    ;
    }
}
