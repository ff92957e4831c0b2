/*
 * Mutable holder that ReportProblemLogTask fills with ids, app name, description and log file
 * before passing it to ReportSendTask.
 */
package com.pellario.neon.ui.activities;

import java.io.File;

public final class ReportProblemEmailPayload {
    public String appName;
    public String bbid;
    public String description;
    public File logFile;
    public String pin;
    final ReportProblemActivity activity;

    public ReportProblemEmailPayload(ReportProblemActivity reportProblemActivity) {
        this.activity = reportProblemActivity;
    }
}
