package com.pellario.neon.bali.ui.channels;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity;
import com.pellario.neon.ui.activities.NewChannelActivity;
import com.pellario.neon.ui.activities.SearchResultsChannelsActivity;
import com.pellario.neon.ui.discover.DiscoverChannelsFragment;

/**
 * The channels screen: it holds the channel discovery list, and its menu opens the channel search
 * and the form for a new channel.
 */
public final class ChannelsMainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.channels);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new DiscoverChannelsFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.channels_main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.channels_main_search:
                // The search screen reads its query from "searchId"; empty, its own search field takes one.
                startActivity(new Intent(this, SearchResultsChannelsActivity.class).putExtra("searchId", ""));
                return true;
            case R.id.channels_main_create:
                startActivity(new Intent(this, NewChannelActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
