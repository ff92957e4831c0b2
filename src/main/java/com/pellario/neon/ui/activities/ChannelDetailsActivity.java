/*
 * Shows a channel's profile from the ads model and manages its options menu. Between onResume and
 * onPause, two background tasks run: one fills the text fields once the channel is known to exist,
 * and the other refreshes the menu. Each time the menu is prepared, a new ConditionalTask is
 * scheduled to check it, and the previous one is disposed. onPause disposes whichever check is
 * current.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.channels.ChannelActivityBase;
import com.pellario.neon.model.Channel;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

/**
 * The profile of one channel, named by the "bbm_channel_uri" extra: its name and the ways to
 * reach its owner, with a menu item that shows the channel's barcode.
 */
public class ChannelDetailsActivity extends ChannelActivityBase {
    private final BackgroundTask2 menuRefresher = new ChannelDetailsRefreshTask(this);
    /**
     * This runs again as the channel changes. While exists is not YES, for example MAYBE before
     * the core answers, the fields keep whatever the layout gave them.
     */
    private final BackgroundTask2 detailsMonitor = new BackgroundTask2() {
        @Override
        protected void execute() throws TaskException {
            Channel channel = BbmApplication.getAdsModel().getChannel(getChannelUri());
            if (channel.exists == TriState.YES) {
                showField(R.id.channel_details_name, channel.displayName);
                showField(R.id.channel_details_location, channel.location);
                showField(R.id.channel_details_phone, channel.phone);
                showField(R.id.channel_details_email, channel.email);
                showField(R.id.channel_details_website, channel.website);
            }
        }
    };
    private ConditionalTask menuCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_details);
        setTitle(R.string.channel_profile);
    }

    /**
     * setText always runs, so a field that gets a value later shows it. A null or empty value
     * hides the field entirely: for example, a channel with no phone shows no phone row.
     */
    private void showField(int viewId, String text) {
        TextView view = (TextView) findViewById(viewId);
        view.setText(text);
        view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        detailsMonitor.start();
        menuRefresher.start();
    }

    @Override
    protected void onPause() {
        detailsMonitor.stop();
        menuRefresher.stop();
        if (menuCheck != null) {
            // Disposing here keeps a pending menu check from acting on the menu while the screen
            // is paused.
            menuCheck.dispose();
        }
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.channel_details_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (menuCheck != null) {
            menuCheck.dispose();
        }
        // Only one check is kept at a time. The previous one is disposed just above, before a new
        // one is scheduled for this menu.
        menuCheck = ConditionalTask.schedule(new ChannelDetailsMenuCheck(this, menu));
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the barcode item is handled here. Every other item goes to the base class.
        if (item.getItemId() == R.id.button_channel_barcode) {
            Intent intent = new Intent(this, CaptureBarcodeActivity.class);
            // 1001 is CaptureBarcodeActivity's channel barcode type.
            intent.putExtra("BARCODE_TYPE", 1001);
            // The URI is passed under "channel_uri", which is a different key from the
            // "bbm_channel_uri" extra this screen is opened with.
            intent.putExtra("channel_uri", getChannelUri());
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
