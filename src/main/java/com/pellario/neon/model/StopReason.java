/*
 * Lists the reasons a private chat can stop, each tied to the label used in chat data; fromLabel
 * maps a label back to its reason.
 */
package com.pellario.neon.model;

public enum StopReason
{
    STOP_REASON_BUSY         (   "Busy"          )   ,
    STOP_REASON_CANCELLED    (   "Cancelled"     )   ,
    STOP_REASON_DECLINED     (   "Declined"      )   ,
    STOP_REASON_EXPIRED      (   "Expired"       )   ,
    STOP_REASON_INACTIVITY   (   "Inactivity"    )   ,
    STOP_REASON_LOCALENDED   (   "LocalEnded"    )   ,
    STOP_REASON_NORESPONSE   (   "NoResponse"    )   ,
    STOP_REASON_REMOTEENDED  (  "RemoteEnded"    )   ,
    STOP_REASON_UNKNOWN      (   "Unknown"       )   ;

    private final String label						;


    @Override public final String toString  ()
    {
        return this.label				;
    }

    StopReason        (final String label)
    {
        this.label = label				;
    }

    /**
     * Exact, case-sensitive match; unmatched input, including "" or null, gives
     * STOP_REASON_UNKNOWN, so "busy" yields STOP_REASON_UNKNOWN while "Busy" yields
     * STOP_REASON_BUSY.
     */
    public static StopReason fromLabel(final String labelToFind)
    {
        for (final StopReason stopReason : values() )
        {
            if (stopReason.label.equals(labelToFind))
            {
                return stopReason			;
            }
        }
        return STOP_REASON_UNKNOWN						;
    }
}
