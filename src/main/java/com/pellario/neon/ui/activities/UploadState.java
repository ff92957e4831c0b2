package com.pellario.neon.ui.activities;

/**
 * Outcome of ReportProblemLogTask's incident ticket request: pending until the report service
 * answers.
 */
final class UploadState {
    static final int PENDING = 0;
    static final int SUCCEEDED = 1;
    static final int FAILED = 2;
    static final int INVALID_INCIDENT_ID = 3;

    private UploadState() {
    }
}
