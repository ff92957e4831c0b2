package com.pellario.neon.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ProgressBar;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.util.NetworkUtils;

/**
 * The launcher: waits for the setup state, shows the setup screen it asks for, and otherwise opens
 * the main screen.
 */
public final class StartupActivity extends Activity {
    long startTime;
    View loadingView;
    AlertDialog networkErrorDialog;
    private StartupStateReceiver networkReceiver;
    private ConditionalTask setupTask;
    private final Handler handler = new Handler();
    private final ShowLayoutRunnable showLayoutRunnable = new ShowLayoutRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = SystemClock.elapsedRealtime();
        loadingView = new ProgressBar(this);
        loadingView.setVisibility(View.INVISIBLE);
        setContentView(loadingView);
        // The spinner shows only when setup takes longer than a second.
        handler.postDelayed(showLayoutRunnable, 1000L);
        startSetup();
    }

    static void clearNetworkDialog(StartupActivity activity) {
        activity.networkErrorDialog = null;
    }

    static void onSetupHandled(StartupActivity activity) {
        activity.handler.removeCallbacks(activity.showLayoutRunnable);
        activity.setupTask = null;
    }

    boolean isNetworkAvailable() {
        return NetworkUtils.isConnected(this);
    }

    /** Offline, asks for settings or a retry and resumes when the network is back. */
    void startSetup() {
        if (!isNetworkAvailable()) {
            if (networkErrorDialog == null) {
                SetupDialogClickListener listener = new SetupDialogClickListener(this);
                networkErrorDialog = new AlertDialog.Builder(this).setMessage(R.string.no_connection_found)
                        .setPositiveButton(R.string.retry, listener).setNegativeButton(R.string.settings, listener)
                        .setOnCancelListener(new SetupDialogCancelListener(this)).show();
            }
            if (networkReceiver == null) {
                networkReceiver = new StartupStateReceiver(this);
                registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            }
            return;
        }
        if (setupTask != null) {
            setupTask.dispose();
        }
        setupTask = ConditionalTask.schedule(new StartupSetupTask(this));
    }

    void unregisterNetworkReceiver() {
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("fromStartup", true);
        startActivity(intent);
        finish();
    }

    /** A setup screen has closed: an accepted step goes on to the next state, a cancelled one ends. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The screen's answer is kept in the preferences, which the setup monitor does not watch.
            BbmApplication.setupManager.activeScreenMonitor.start();
            startSetup();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(showLayoutRunnable);
        unregisterNetworkReceiver();
        if (setupTask != null) {
            setupTask.dispose();
            setupTask = null;
        }
        super.onDestroy();
    }
}
