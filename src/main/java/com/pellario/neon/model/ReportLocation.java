package com.pellario.neon.model;

public final class ReportLocation extends BaseRequest {
    /**
     * Accuracy and coordinates are taken as strings; only timeOfFix is converted to decimal text.
     */
    public ReportLocation(String accuracy, String latitude, String longitude, long timeOfFix) {
        super("reportLocation");
        putField("accuracy", accuracy);
        putField("latitude", latitude);
        putField("longitude", longitude);
        putField("timeOfFix", Long.toString(timeOfFix));
    }

    /**
     * Identifies the mode, or mechanism, by which the user's current location was determined.
     *
     * @param fixMode the mode, or mechanism, by which the user's current location was determined.
     */
    public final ReportLocation setFixMode(LocationFixMode fixMode) {
        // Null throws NullPointerException; Unspecified sends an empty fixMode.
        putField("fixMode", fixMode.toString());
        return this;
    }
}
