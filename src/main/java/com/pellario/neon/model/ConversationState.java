/*
 * Lists the states a private chat can be in, each tied to the text label used in chat data;
 * fromLabel maps a label back to its state.
 */
package com.pellario.neon.model;

public enum ConversationState
{

    STATE_ESTABLISHED  ("Established")  ,
    STATE_REQUESTED    ("Requested"  )  ,
    STATE_STOPPED      ("Stopped"    )  ,
    STATE_UNKNOWN      ("Unknown"    )  ;

    private final String label						;


    @Override public final String toString  ()
    {
        return this.label				;
    }

    ConversationState (final String label )
    {
        this.label = label				;
    }

    /**
     * Exact, case-sensitive match; any unmatched label, including "" or null, yields STATE_STOPPED
     * rather than STATE_UNKNOWN, so "requested" maps to STATE_STOPPED.
     */
    public static ConversationState fromLabel(final String title)
    {
        for ( final ConversationState conversationState : values() )
        {
            if ( conversationState . label   . equals(  title )  )
            {
                return conversationState               ;
            }
        }
        return ConversationState.STATE_STOPPED			;
    }
}
