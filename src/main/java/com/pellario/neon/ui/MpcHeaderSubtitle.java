/*
 * Action bar header for group conversations. It installs a custom layout, wires a tap on the
 * header to onSubtitleChanged, and fills the counters through MpcHeaderCounterUpdater. The update
 * runs once at construction and again on each refresh.
 */
package com.pellario.neon.ui;

import com.pellario.neon.R;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.ui.activities.ConversationActivity;

public class MpcHeaderSubtitle extends ActionBarHeader
{
    public BackgroundTask2 counterUpdater;
    final String conversationUri;

    public MpcHeaderSubtitle(ConversationActivity activity, String conversationUri)
    {
        counterUpdater = new MpcHeaderCounterUpdater(this);
        actionBarRef = com.google.common.base.Optional.of(activity.getDelegate().getSupportActionBar());
        this.conversationUri = conversationUri;
        // The custom layout is set before findView looks up the header and before the first
        // counter update runs.
        com.google.common.base.Preconditions.checkNotNull(actionBarRef.get());
        android.support.v7.app.ActionBar actionbar = actionBarRef.get();
        actionbar.setCustomView(R.layout.view_actionbar_group_subtitle);
        actionbar.setDisplayShowCustomEnabled(true);
        findView(R.id.conversation_mpc_header).setOnClickListener(new MpcHeaderClickListener(this));
        counterUpdater.start();
    }

    /**
     * Empty here. MpcHeaderClickListener calls it on each tap of the header.
     */
    public void onSubtitleChanged(String s)
    {
    }

    @Override
    public final void refresh()
    {
        counterUpdater.start();
    }
}
