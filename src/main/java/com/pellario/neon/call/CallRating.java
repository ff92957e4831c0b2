package com.pellario.neon.call;

/**
 * The user's rating of a finished call: the call, why it ended, what the user did with the
 * survey and how many stars were given. reported keeps it from being tracked twice.
 */
public final class CallRating {
    public final String callId;
    public final String endReason;
    public String surveyAction = "";
    public int stars;
    public boolean reported;

    public CallRating(String callId, int endReason) {
        this.callId = callId;
        this.endReason = String.valueOf(endReason);
    }

    /** The user picked this many stars in the rating dialog. */
    public void setState(int stars) {
        this.stars = stars;
        this.surveyAction = "Rated";
    }
}
