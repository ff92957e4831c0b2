/*
 * Maps each ReportStep ordinal to a fixed case number, from STEP_MAIN as 1 through DONE as 7,
 * filled once when the class is initialised.
 */
package com.pellario.neon.ui.activities;

final class StepSwitchMap {
    /**
     * The array is sized by the enum's value count; an ordinal that is never assigned stays 0, a
     * value none of the listed constants receives.
     */
    static final int[] CASES = new int[ReportStep.values().length];

    static {
        // Each assignment has its own try block, so a NoSuchFieldError for one constant is ignored
        // without skipping the others.
        try {
            CASES[ReportStep.STEP_MAIN.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            CASES[ReportStep.STEP_PROBLEM_LIST.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            CASES[ReportStep.STEP_FEED_BACK.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            CASES[ReportStep.STEP_UPLOAD_TO_SUPPORT.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            CASES[ReportStep.STEP_PROGRESS_BAR.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            CASES[ReportStep.STEP_REPORT_SENT.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            CASES[ReportStep.DONE.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }

    }
}
