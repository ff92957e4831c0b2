/*
 * Lists a group's chat topics and opens one when tapped. When launched with extra_for_result, it
 * hands the picked conversation back to the caller instead. onCreate builds a GroupChatListAdapter
 * over the repository's sorted topics, wraps it in a ChatsAdapter and attaches a
 * CommentSelectionHelper that drives a contextual action mode on the list. Selections made through
 * that helper reach onPrepareActionMode, which swaps in the delete menu, and onActionItemClicked,
 * which sends the delete request. The toolbar monitor and list adapter start on resume, stop on
 * pause, and are released on destroy.
 */
package com.pellario.neon.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.pellario.neon.R;
import com.pellario.neon.Logger;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.bali.ui.main.base.ButtonToolbarActivity;
import com.pellario.neon.bali.ui.main.groups.GroupsMainToolbar;
import com.pellario.neon.group.ChatItem;
import com.pellario.neon.group.GroupConversationDelete;
import com.pellario.neon.group.GroupRepository;
import com.pellario.neon.group.GroupService;
import com.pellario.neon.ui.ChatsAdapter;
import com.pellario.neon.ui.CommentSelectionHelper;
import com.pellario.neon.ui.ItemListAdapter;
import com.pellario.neon.ui.PostHost;
import com.pellario.neon.util.GroupUtils;

import java.util.ArrayList;

public class GroupChatListActivity extends ButtonToolbarActivity implements PostHost {
    /**
     * Fetched once when the class loads and shared by every instance; the delete path casts it to
     * GroupService.
     */
    static final GroupRepository service = BbmApplication.getGroupRepository();
    /**
     * Set from the launching intent in onCreate, and decides which branch onItemClick takes.
     */
    private boolean forResult;
    CommentSelectionHelper<ChatItem> actionMode;
    Context baseContext;
    private ChatsAdapter listAdapter;
    private GroupsMainToolbar toolbar;
    ItemListAdapter<ChatItem, String> chatAdapter;

    @Override
    public final String getItemTitle(Object comment) {
        // Always null, so this host supplies no item title.
        return null;
    }

    @Override
    public final void onItemClick(Object payload) {
        ChatItem chatItem = (ChatItem) payload;
        if (!this.forResult) {
            Intent intent = new Intent(this, GroupConversationActivity.class);
            intent.putExtra("groupConversationUri", chatItem.conversationUri);
            // groupUri is an inherited field; it travels with the conversation URI so the next
            // screen receives both.
            intent.putExtra("groupUri", this.groupUri);
            startActivity(intent);
            return;
        }
        // The launching intent is reused as the result data.
        Intent data = getIntent();
        data.putExtra("groupConversationUri", chatItem.conversationUri);
        data.putExtra("groupUri", this.groupUri);
        // With the result set, finish returns RESULT_OK to the caller, carrying both URIs on the
        // reused intent.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public final boolean onActionItemClicked(MenuItem item, ArrayList selectedItems) {
        boolean closeModal = false;
        Logger.debug("ActionMode delete chat item Clicked", GroupChatListActivity.class);
        // Only the first selected item is deleted, even when several are selected; an empty
        // selection sends nothing and returns false.
        if (selectedItems.size() > 0) {
            ChatItem ci = (ChatItem) selectedItems.get(0);

            ((GroupService) service).send(new GroupConversationDelete(ci.conversationUri));

            // The adapter is refreshed straight after sending, without waiting for any reply to
            // the delete request.
            this.chatAdapter.notifyDataSetChanged();
            // The deleted conversation's setting is overwritten with an empty string.
            service.setSetting(ci.conversationUri, "");
            closeModal = true;
        }
        return closeModal;
    }

    @Override
    public final void onPrepareActionMode(ActionMode mode, Menu menu, ArrayList selectedItems) {
        // With no selection, the menu and title are left as they were.
        if (selectedItems.size() > 0) {
            menu.clear();
            mode.getMenuInflater().inflate(R.menu.actionmode_group_chat_list, menu);
            ChatItem ci = (ChatItem) selectedItems.get(0);

            // The action mode title changes only when the first item has a non-empty title;
            // otherwise the previous title stays.
            if (ci != null && !ci.title.isEmpty()) {
                this.actionMode.setTitle(ci.title);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.group_chatlist_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.group_chatlist_menu_start_chat:
                GroupUtils.showNewChatDialog(this, this.groupUri);

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base context is captured before super.onCreate runs.
        this.baseContext = getBaseContext();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_chats);
        this.forResult = getIntent().getBooleanExtra("extra_for_result", false);
        this.toolbar = (GroupsMainToolbar) findViewById(R.id.main_toolbar);
        setupToolbar(this.toolbar, "");
        toolbar.setup(this.groupUri);
        ListView chatsList = (ListView) findViewById(R.id.groupChatslist);
        this.chatAdapter = new GroupChatListAdapter(this, BbmApplication.getGroupRepository().getSortedGroupTopics(this.groupUri));
        this.listAdapter = new ChatsAdapter(this, this.chatAdapter);
        // The mode value is set before the adapter is attached to the list.
        this.listAdapter.mode = 3;
        chatsList.setAdapter(this.listAdapter);
        this.actionMode = new CommentSelectionHelper<>(this, this, chatsList, R.id.main_toolbar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.toolbar.monitor.start();
        this.listAdapter.register();
    }

    @Override
    protected void onPause() {
        this.toolbar.monitor.stop();
        super.onPause();
        // The adapter is unregistered after super.onPause, and any open action mode is closed so
        // it does not stay open after the screen is left.
        this.listAdapter.unregister();
        this.actionMode.finishActionMode();
    }

    @Override
    public void onDestroy() {
        // The adapter and toolbar are each released and cleared only if set.
        if (this.listAdapter != null) {
            this.listAdapter.destroy();
            this.listAdapter = null;
        }
        if (this.toolbar != null) {
            this.toolbar.release();
            this.toolbar = null;
        }
        this.actionMode.release();
        super.onDestroy();
    }
}
