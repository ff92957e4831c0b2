package com.pellario.neon.bali.ui.channels;

import android.os.Bundle;

import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity;
import com.pellario.neon.ui.discover.DiscoverChannelsFragment;

/**
 * The channels screen: it holds the channel discovery list.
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
}
