/*
 * Shows the model's local channels as a tappable list, with a toolbar that has only a cancel
 * button. The field initializers run when the activity is constructed, so the local-channel query
 * and the ChannelPickerLoader exist before onCreate. In onCreate, the adapter is built on that
 * loader, and item clicks go to ChannelPickedListener.
 */
package com.pellario.neon.ui.activities;

import android.os.Bundle;
import android.widget.ListView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity2;
import com.pellario.neon.bali.ui.toolbar.ButtonToolbar;
import com.pellario.neon.bali.ui.toolbar.ToolbarDisplayOption;
import com.pellario.neon.model.Channel;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.LocalChannel;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.ui.ActivityCallback;
import com.pellario.neon.ui.voice.VoiceRecorderCallback;
import com.pellario.neon.util.ToastUtils;

import java.util.List;

/**
 * Hosts the channel picker
 */
public class ChannelPickerActivity extends BaseActivity2
{
    private ButtonToolbar toolbar;
    private ListView channelList;
    ChannelPickerAdapter adapter;
    /**
     * Field initializers run in textual order, so dataModel is assigned before the
     * localChannelsResult initializer below calls queryLocalChannels on it.
     */
    final BbmdsModel dataModel
        = BbmApplication.getModels().bbmdsModel;

    /** The local channels from the model */

    final TaskResult<LocalChannel> localChannelsResult
        = dataModel.queryLocalChannels();

    /** Supplies the list of channels to the adapter */

    private final DataSource<List<Channel>> channelSource
        = new ChannelPickerLoader(this);

    public ChannelPickerActivity()
    {
        // Callbacks are registered in the constructor, before any lifecycle method runs.
        addCallback(new ActivityCallback());
        addCallback(new VoiceRecorderCallback());
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_picker);

        channelList = (ListView) findViewById(R.id.channel_picker_list);
        // The adapter reads its channels from channelSource, which was built during construction
        // with this activity.
        adapter = new ChannelPickerAdapter(this, channelSource);
        channelList.setAdapter(adapter);
        channelList.setOnItemClickListener(new ChannelPickedListener(this));

        toolbar = (ButtonToolbar) findViewById(R.id.button_toolbar);
        toolbar.setTitle(getResources().getString(R.string.channel_picker_header_action_bar_select_channel));
        // NEGATIVE_ONLY leaves just the cancel button, wired to CancelClickListener on the next
        // line.
        toolbar.setDisplayOption(ToolbarDisplayOption.NEGATIVE_ONLY);
        toolbar.setNegativeButtonOnClickListener(new CancelClickListener(this));
        setButtonToolbar(toolbar);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        // The soft keyboard is hidden before super.onPause().
        ToastUtils.setKeyboardVisible(this, false);
        super.onPause();
    }
}
