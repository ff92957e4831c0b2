package com.pellario.neon.bali.ui.channels;

import android.app.Activity;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.bali.ui.main.base.BaseActivity;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

/**
 * A screen of one channel, named by the "bbm_channel_uri" extra. While it is in front it watches
 * whether its content may be shown and calls onPostUnavailable once it may not.
 */
public class ChannelActivityBase extends BaseActivity {
    private final BackgroundTask2 availabilityMonitor = new BackgroundTask2() {
        @Override
        protected void execute() throws TaskException {
            if (!isLoadAllowed()) {
                stop();
                onPostUnavailable();
            }
        }
    };

    public ChannelActivityBase() {
        this(null);
    }

    public ChannelActivityBase(Class<? extends Activity> parentActivity) {
        super(parentActivity);
    }

    public String getChannelUri() {
        return getIntent().getStringExtra("bbm_channel_uri");
    }

    public String getChannelId() {
        return getChannelUri();
    }

    /**
     * Whether the channel must be one the user has; otherwise any channel may be shown.
     */
    protected boolean requiresLogin() throws TaskException {
        return false;
    }

    protected boolean isLoadAllowed() throws TaskException {
        return !requiresLogin() || BbmApplication.getAdsModel().getChannel(getChannelUri()).exists != TriState.NO;
    }

    protected void onPostUnavailable() throws TaskException {
        Logger.info("channel content unavailable: " + getChannelUri(), ChannelActivityBase.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        availabilityMonitor.start();
    }

    @Override
    protected void onPause() {
        availabilityMonitor.stop();
        super.onPause();
    }
}
