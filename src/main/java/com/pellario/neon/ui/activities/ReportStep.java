/*
 * Steps of the report-problem flow. A successful upload moves the flow to STEP_REPORT_SENT.
 */
package com.pellario.neon.ui.activities;

enum ReportStep
{

    STEP_MAIN, STEP_PROBLEM_LIST, STEP_UPLOAD_TO_SUPPORT, STEP_FEED_BACK, STEP_PROGRESS_BAR, STEP_REPORT_SENT, DONE;

}
