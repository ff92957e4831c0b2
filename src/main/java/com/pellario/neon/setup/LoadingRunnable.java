package com.pellario.neon.setup;

final class LoadingRunnable implements Runnable {
    final LoadingActivity activity;

    LoadingRunnable(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        LoadingActivity.access$3100(this.activity);
        // Finished setup moves on; otherwise the loading animation starts again.
        if (this.activity.isSetupFinished()) {
            this.activity.advanceSetup();
        } else {
            LoadingActivity.access$3300(this.activity);
            this.activity.startAnimation();
        }
    }
}
