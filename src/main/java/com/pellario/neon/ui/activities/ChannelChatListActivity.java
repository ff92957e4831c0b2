/*
 * Lists a channel's subscriber chats through a ChannelChatAdapter fed by a ChatSectionLoader. The
 * message status drawables are loaded once in onCreate and kept in package-visible fields. The
 * adapter and an empty-state task start in onResume and stop in reverse order in onPause, so the
 * two nest. onDestroy releases the adapter before it disposes of the loader the adapter was built
 * on.
 */
package com.pellario.neon.ui.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.channels.ChannelActivityBase;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.util.image.ImageDisplayRequest;

/**
 * The chats that subscribers have opened with one channel, named by the "bbm_channel_uri" extra,
 * in an active and an inactive section. With no chats, the empty view says whether chat is on
 * and lets the owner turn it on.
 */
public class ChannelChatListActivity extends ChannelActivityBase {
    /**
     * This is read when the activity object is constructed, so the application's models must
     * already exist by then.
     */
    final BbmdsModel model = BbmApplication.getModels().bbmdsModel;
    ListView listView;
    View emptyView;
    Drawable incomingReadIcon;
    Drawable incomingUnreadIcon;
    Drawable draftIcon;
    Drawable sendingIcon;
    Drawable sentIcon;
    Drawable readIcon;
    Drawable deliveredIcon;
    Drawable failedIcon;
    Drawable pendingIcon;
    Drawable defaultStatusIcon;
    /**
     * Created together with the activity. It lives across pauses and is disposed only in
     * onDestroy.
     */
    final ChatSectionLoader chatLoader = new ChatSectionLoader(this);
    private ChannelChatAdapter adapter;
    private ImageDisplayRequest imageLoader;
    private final BackgroundTask2 emptyStateTask = new ChannelChatEmptyStateTask(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_chat_list);
        // Each status drawable is resolved once here, so binding a row needs no resource lookup.
        incomingReadIcon = getResources().getDrawable(R.drawable.ic_item_message_read);
        incomingUnreadIcon = getResources().getDrawable(R.drawable.ic_item_message_unread);
        draftIcon = getResources().getDrawable(R.drawable.ic_item_message_draft);
        sendingIcon = getResources().getDrawable(R.drawable.ic_item_message_sending);
        sentIcon = getResources().getDrawable(R.drawable.ic_item_message_sent);
        readIcon = getResources().getDrawable(R.drawable.ic_item_message_r);
        deliveredIcon = getResources().getDrawable(R.drawable.ic_item_message_delivered);
        failedIcon = getResources().getDrawable(R.drawable.ic_item_message_fail);
        pendingIcon = getResources().getDrawable(R.drawable.ic_item_message_clock);
        defaultStatusIcon = getResources().getDrawable(R.drawable.ic_item_message_available);

        listView = (ListView) findViewById(R.id.channel_chat_list);
        emptyView = findViewById(R.id.channel_chat_empty);
        // The enable button is looked up inside the empty view rather than in the whole layout.
        emptyView.findViewById(R.id.enable_channel_chat_button).setOnClickListener(new ChatEnableClickListener(this));
        imageLoader = new ImageDisplayRequest(this, -1);
        adapter = new ChannelChatAdapter(this, this, chatLoader, imageLoader);
        listView.setAdapter(adapter);
    }

    /** Redraws the rows, so a changed chat shows its new state. */
    void refreshChatItem(ConversationListItem item) {
        // The item argument is not used. The whole list is redrawn, not only the changed row.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.start();
        // The empty-state check starts after the adapter, and onPause stops it before the adapter.
        emptyStateTask.start();
    }

    @Override
    protected void onPause() {
        emptyStateTask.stop();
        adapter.stop();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The adapter is released first because it reads from chatLoader.
        adapter.release();
        chatLoader.dispose();
        super.onDestroy();
    }
}
