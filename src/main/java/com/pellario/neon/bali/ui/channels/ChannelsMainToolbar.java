package com.pellario.neon.bali.ui.channels;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.Channel;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.AvatarView;

/**
 * The toolbar of a channel's screens: the channel's avatar, name and handle, kept up to date while
 * the screen is in front. A tap on the header goes to the header click listener.
 */
public class ChannelsMainToolbar extends Toolbar {
    public Activity hostActivity;
    public String channelUri;
    public TextView titleView;
    public TextView subtitleView;
    public AvatarView avatarView;
    public View.OnClickListener menuListener;
    /** Shows the bound channel in the header while running. */
    public BackgroundTask2 channelMonitor;
    /** Has the host rebuild its menu, which depends on the channel, whenever the channel changes. */
    public final BackgroundTask2 updateTask = new BackgroundTask2() {
        @Override
        protected void execute() throws TaskException {
            if (hostActivity != null && channelUri != null) {
                // Reading the channel ties the task to it, so any change to it runs this again.
                BbmApplication.getAdsModel().getChannel(channelUri);
                hostActivity.invalidateOptionsMenu();
            }
        }
    };

    public ChannelsMainToolbar(Context context) {
        this(context, null);
    }

    public ChannelsMainToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        avatarView = new AvatarView(context);
        int size = (int) (36 * context.getResources().getDisplayMetrics().density);
        header.addView(avatarView, new LinearLayout.LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(size / 4, 0, 0, 0);
        titleView = new TextView(context);
        titleView.setSingleLine(true);
        titleView.setTextSize(18);
        subtitleView = new TextView(context);
        subtitleView.setSingleLine(true);
        texts.addView(titleView);
        texts.addView(subtitleView);
        header.addView(texts);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (menuListener != null) {
                    menuListener.onClick(view);
                }
            }
        });
        addView(header, new Toolbar.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.START | Gravity.CENTER_VERTICAL));
    }

    /**
     * Shows the given channel for the given screen and starts following it.
     */
    public void bind(Activity activity, String uri) {
        hostActivity = activity;
        channelUri = uri;
        if (channelMonitor != null) {
            channelMonitor.dispose();
        }
        channelMonitor = new BackgroundTask2() {
            @Override
            protected void execute() throws TaskException {
                refresh();
            }
        };
        resume();
    }

    public void setHeaderClickListener(View.OnClickListener listener) {
        menuListener = listener;
    }

    /** Draws the bound channel's avatar, name and handle now. */
    public void refresh() {
        if (channelUri == null || titleView == null) {
            return;
        }
        Channel channel = BbmApplication.getAdsModel().getChannel(channelUri);
        titleView.setText(channel.displayName);
        subtitleView.setText(channel.name);
        subtitleView.setVisibility(TextUtils.isEmpty(channel.name) ? View.GONE : View.VISIBLE);
        avatarView.setContent(channel);
    }

    public void pause() {
        if (channelMonitor != null) {
            channelMonitor.stop();
        }
        updateTask.stop();
    }

    public void resume() {
        if (channelMonitor != null) {
            channelMonitor.start();
        }
        updateTask.start();
    }
}
