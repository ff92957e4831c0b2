package com.pellario.neon.ui.activities;

import java.io.File;

/**
 * Input for ReportProblemUploadTask: email and pin become request headers, and logFile the
 * body.
 */
public final class ReportProblemPayload {
    public String email;
    public String incidentId;
    public File logFile;
    public String pin;
    final ReportProblemActivity activity;

    public ReportProblemPayload(ReportProblemActivity reportProblemActivity) {
        this.activity = reportProblemActivity;
    }
}
