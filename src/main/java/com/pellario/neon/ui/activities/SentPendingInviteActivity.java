/*
 * Shows a sent invite that is still pending and lets the user cancel it from the menu. For a group
 * invite onCreate reads the invitee, group details and inviteId from intent extras, then looks up
 * the views. A PendingInviteBinder created with this activity runs only while the screen is
 * resumed, started in onResume and stopped in onPause. The cancel menu item either sends a group
 * cancel request or submits a contact-invitation delete with a toast, then finishes.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.AppContext;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity;
import com.pellario.neon.group.GroupDefaults;
import com.pellario.neon.group.GroupService;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.ContactInvite;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.ui.AvatarView;
import com.pellario.neon.util.ToastUtils;

public class SentPendingInviteActivity extends BaseActivity {

    String invitee;
    String groupName;
    long groupTimestamp;
    boolean isProtectedGroup;
    boolean isAutoPassphraseEnabled;
    String inviteId;
    String inviteeCustomPin;
    boolean isGroup;
    TextView nameView;
    AvatarView avatarView;
    TextView dateView;
    TextView messageView;
    TextView pinView;
    TextView statusMessageView;
    /**
     * Application models; its groupRepository and bbmdsModel are cast to GroupService and
     * EntityStore when cancelling.
     */
    final AppContext contactRepository = BbmApplication.getModels();

    /**
     * Built at construction time, before the views exist; it is only started in onResume, after
     * onCreate has found them.
     */
    private final BackgroundTask2 inviteStateListener = new PendingInviteBinder(this);

    android.support.v7.app.ActionBar actionBar;
    ContactInvite pendingInvite;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sent_pending_invite);

        final Intent intent = getIntent();
        // When isGroup is false no other extra is read, and every group field keeps its default of
        // null, 0 or false.
        isGroup = intent.getBooleanExtra("isGroup", false);
        if (isGroup) {
            invitee = intent.getStringExtra("invitee");
            groupName = intent.getStringExtra("group_name");
            inviteId = intent.getStringExtra("inviteId");
            // Falls back to 0L when the extra is absent.
            groupTimestamp = intent.getLongExtra("group_timestamp", 0L);
            isProtectedGroup = intent.getBooleanExtra("isProtectedGroup", false);
            isAutoPassphraseEnabled = intent.getBooleanExtra("isAutoPassphraseEnabled", false);
            inviteeCustomPin = intent.getStringExtra("inviteeCustomPin");
        }

        final Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setupToolbar(toolbar, "");

        // Read after setupToolbar has been given the toolbar.
        actionBar = getDelegate().getSupportActionBar();

        nameView = (TextView) findViewById(R.id.sent_pending_name);
        avatarView = (AvatarView) findViewById(R.id.sent_pending_avatar);
        dateView = (TextView) findViewById(R.id.sent_pending_date);
        pinView = (TextView) findViewById(R.id.sent_pending_pin);
        messageView = (TextView) findViewById(R.id.sent_pending_message);
        statusMessageView = (TextView) findViewById(R.id.status_message);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // A group invite is cancelled by sending a request for inviteId. A contact invite is
            // removed through pendingInvite.id, so pendingInvite must be set before
            // this item can be used.
            case R.id.contextual_cancel_invite:
                if (isGroup) {
                    final GroupService groupService = (GroupService) contactRepository.groupRepository;
                    groupService.send(GroupDefaults.cancelInvite(inviteId));
                } else { // Contact
                    if (!isGroup) {
                        ((EntityStore) contactRepository.bbmdsModel).submit(CallStateHolder.contactInvitationDelete(pendingInvite.id, false, false));
                        ToastUtils.showToast(this, getString(R.string.pending_invite_deleted), Gravity.CENTER, 0, 0, Toast.LENGTH_LONG);
                    }
                }
                // Both branches finish the screen, but only the contact branch shows a toast.
                finish();
        }
        // Returns true for every item, handled or not, so the superclass handler is never reached.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.cancel_invite_menu, menu);
        // The cancel menu is inflated first, then the superclass may add its own items.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        inviteStateListener.start();
    }

    @Override
    protected void onPause() {
        // Stopped before super.onPause, mirroring onResume, which starts it after super.onResume.
        inviteStateListener.stop();
        super.onPause();
    }

}
