/*
 * Shows the comments on one group list and lets the user post new ones. onCreate needs a non-empty
 * "listUri" Intent extra and builds the screen only when ToastUtils.checkFailed reports no
 * failure. It then wires the emoticon input panel, the comment list and the empty-state text.
 * postComment reads the shared messageInput field, sends a GroupListCommentAdd for listUri through
 * the group repository and clears the input. Between onResume and onPause a notification ignore
 * key for this list is set, and onDestroy detaches listeners and releases the image loader.
 */
package com.pellario.neon.ui.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.ButtonToolbarActivity;
import com.pellario.neon.group.GroupListCommentAdd;
import com.pellario.neon.group.GroupRepository;
import com.pellario.neon.group.GroupService;
import com.pellario.neon.ui.CommentListActions;
import com.pellario.neon.ui.EmoticonInputPanel;
import com.pellario.neon.ui.EmoticonPanelViewLayout;
import com.pellario.neon.ui.SendEditText;
import com.pellario.neon.util.GroupUtils;
import com.pellario.neon.util.ToastUtils;
import com.pellario.neon.util.image.ImageDisplayRequest;

public class GroupListsCommentActivity extends ButtonToolbarActivity {

    /**
     * Read from the "listUri" Intent extra in onCreate; it keys the posted comments, the toolbar
     * title lookup and the notification ignore key.
     */
    String listUri;
    ImageDisplayRequest imageLoader;
    EmoticonInputPanel inputPanel;
    SendEditText messageInput;

    protected GroupRepository groupService;

    /**
     * Created with this activity and installed as the emoticon panel's action-click listener in
     * onCreate.
     */
    private final CommentListActions actionListener = new CommentsCallbacks(this);
    private GroupCommentsAdapter commentAdapter;
    private TextView emptyText;

    // Sends the typed comment to the list and clears the input.
    static void postComment(GroupListsCommentActivity activity) {
        // An empty input sends nothing and leaves the field as it is.
        if (activity.messageInput.length() > 0) {
            GroupRepository repository = activity.groupService;
            String commentListUri = activity.listUri;
            String commentText = activity.messageInput.getText().toString();
            ((GroupService) repository).send(new GroupListCommentAdd(commentListUri, commentText));
            // Clearing only after sending keeps the text until the message has been handed to the
            // service, so the same comment is not left ready to be sent again.
            activity.messageInput.setText("");
        }
    }

    public GroupListsCommentActivity() {
        // Hands GroupListsActivity's class to the base toolbar activity.
        super(GroupListsActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched before the listUri check because the toolbar title below is read from this
        // repository.
        groupService = BbmApplication.getGroupRepository();
        listUri = getIntent().getStringExtra("listUri");
        // Everything in this block, including messageInput and inputPanel, is set up only when the
        // check passes; otherwise those fields stay null.
        if (!ToastUtils.checkFailed(this, (listUri != null && !listUri.isEmpty()), "No list URI specified in Intent")) {
            setContentView(R.layout.activity_group_lists_comment);

            EmoticonPanelViewLayout rootView = (EmoticonPanelViewLayout) findViewById(R.id.viewRoot);
            imageLoader = GroupUtils.createAvatarLoader(this);
            Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
            // The toolbar title is the name of the list found by listUri and groupUri.
            this.setupToolbar(toolbar, groupService.getList(listUri, groupUri).name);

            emptyText = (TextView) findViewById(R.id.list_no_comment_text);
            inputPanel = (EmoticonInputPanel) findViewById(R.id.emoticon_input_panel);
            inputPanel.setOnActionClickedListener(actionListener);
            rootView.setEmoticonInputPanel(inputPanel);
            // postComment later reads this field, so it must be assigned before the panel can fire
            // an action.
            messageInput = inputPanel.getMessageInput();

            emptyText.setOnClickListener(new NoCommentClickListener(this));

            ListView listView = (ListView) findViewById(R.id.list_comment_list);
            // ALWAYS_SCROLL makes the list jump to the bottom whenever the adapter's data changes,
            // so newly added comments come into view.
            listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

            commentAdapter = new GroupCommentsAdapter(this);
            listView.setAdapter(commentAdapter);
            // While the adapter has no items the list shows emptyText instead, which is clickable
            // through NoCommentClickListener.
            listView.setEmptyView(emptyText);
            // Starts at the last comment. For example, with 5 comments the count is 5 and position
            // 4 is selected.
            listView.setSelection(commentAdapter.getCount() - 1);

            listView.setOnItemClickListener(new CommentsItemClickListener(this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover the case where onCreate skipped setup because listUri was missing.
        if (messageInput != null) {
            messageInput.setOnFocusChangeListener(null);
            messageInput.setOnKeyListener(null);
            messageInput = null;
        }

        if (inputPanel != null) {
            inputPanel.setStickerPickerListener(null);
            inputPanel.setOnCartClickedListener(null);

            inputPanel.clear();
            inputPanel.removeAllViews();
            inputPanel = null;
        }

        if (imageLoader != null) {
            imageLoader.flushCache();
            imageLoader.detach(this);
            imageLoader = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the key lets notifications for this list show again once the screen is no
        // longer in front.
        BbmApplication.getNotificationManager().setIgnoreKey((String) null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The key is built from listUri and "groupListComments", so only this list's comment
        // notifications are suppressed while the screen is visible.
        BbmApplication.getNotificationManager().setIgnoreKey(GroupUtils.buildIgnoreNotificationKey(listUri, "groupListComments"));
    }
}
