/*
 * Shows a received contact invitation named by the "pending_contact_id" intent extra and lets the
 * user accept or ignore it. Accepting submits the accept request at once when the pending contact
 * has no security question. Otherwise it opens an input dialog whose right button is wired to
 * AcceptInviteDialogListener. Ignoring opens a confirm dialog with a block checkbox, wired to
 * IgnorePendingInviteDialogListener. A launching intent carrying an accept or ignore action
 * triggers these paths straight from onCreate, and lifecycleListener runs between onResume and
 * onPause.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.pellario.neon.Logger;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.ui.AvatarView;
import com.pellario.neon.ui.dialogs.ConfirmDialog;
import com.pellario.neon.ui.dialogs.FileEntry;
import com.pellario.neon.util.ToastUtils;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceivedPendingInviteActivity extends BaseActivity {

    final BbmdsModel repository = BbmApplication.getAdsModel();

    AvatarView avatarView;
    TextView pinView;
    TextView messageView;
    TextView dateView;
    TextView nameView;
    String pendingContactId;

    BackgroundTask2 lifecycleListener =  new UpdateInviteDetailsTask(this);

    private void acceptInvite() {

        // The pending contact is looked up by id here and again for the dialog message; an empty
        // security question is the only case that skips the dialog.
        if (repository.getPendingContact(pendingContactId).securityQuestion.isEmpty()) {
            // Accept directly when there is no security question
            repository.submit(CallStateHolder.contactInvitationAccept(pendingContactId));
            // The screen closes right after the accept request is submitted, with nothing further
            // shown.
            finish();
        } else {
            final FileEntry dialogBuilder = FileEntry.newInstance();

            dialogBuilder.setTitle(R.string.dialog_invite_security_question_title);
            dialogBuilder.setMessage(repository.getPendingContact(pendingContactId).securityQuestion);

            dialogBuilder.setHint(R.string.dialog_invite_security_question_hint);
            dialogBuilder.inputType = 32;

            dialogBuilder.enableInput();
            dialogBuilder.setLeftButton(R.string.cancel);
            dialogBuilder.setRightButton(R.string.ok);

            // The listener receives the dialog itself along with the activity, and the dialog is
            // shown only after every field is set.
            dialogBuilder.rightButtonListener = new AcceptInviteDialogListener(this, dialogBuilder);
            dialogBuilder.show(this);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Get the intent that started this activity and extract the string

        final Intent intent = getIntent();
        pendingContactId = intent.getStringExtra("pending_contact_id");

        //Do not go farther if no pending contact Id was specified
        if (ToastUtils.checkFailed(this, (pendingContactId != null && !pendingContactId.isEmpty()), "No pending contact ID specified in Intent")) {
            return;
        }

        setContentView(R.layout.activity_received_pending_invite);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setupToolbar(toolbar, getResources().getString(R.string.received_pending_invite_title));

        avatarView = (AvatarView) findViewById(R.id.received_pending_avatar);
        nameView = (TextView) findViewById(R.id.received_pending_name);
        pinView = (TextView) findViewById(R.id.received_pending_pin);
        messageView = (TextView) findViewById(R.id.received_pending_message);
        dateView = (TextView) findViewById(R.id.received_pending_date);


        // The actions are matched as literal strings. The accept action may submit and finish, or
        // open the question dialog. The ignore action submits the delete with both flags false and
        // skips the confirm dialog.
        final String action = getIntent().getAction();
        if ("intent_accept_action".equals(action)){
            acceptInvite();
        } else if ("intent_ignore_action".equals(action)) {
            repository.submit(CallStateHolder.contactInvitationDelete(pendingContactId, false, false));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.received_pending_invite, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean consumed;
        switch (item.getItemId()) {
            case R.id.accept_pending_invite:
                acceptInvite();
                consumed = true;
                break;
            case R.id.ignore_pending_invite:
                // The name is taken from nameView, so the dialog texts use whatever the screen
                // currently shows.
                final String displayName = nameView.getText().toString();
                final ConfirmDialog cdd = ConfirmDialog.newInstance();

                cdd.setTitle(R.string.ignore_invitation);
                cdd.setCheckboxLabel(R.string.block_future_invitations);
                cdd.setMessage(String.format(getString(R.string.contact_will_be_added_to_blocked_contacts_list), displayName));

                final String descriptionMessage = BbmApplication.getInstance().getResources().getString(R.string.send_decline_response);
                // Slot 1 of texts and visibilities holds the decline description: it is visible
                // only when the string is non-empty, and refreshViews applies the change.
                if (!TextUtils.isEmpty(descriptionMessage)) {
                    cdd.texts[1] = descriptionMessage;
                    cdd.visibilities[1] = View.VISIBLE;
                } else {
                    cdd.texts[1] = descriptionMessage;
                    cdd.visibilities[1] = View.GONE;
                }
                cdd.refreshViews();

                cdd.setSecondaryMessage(String.format(getString(R.string.contact_will_see_declined_invitation), displayName));
                cdd.setNegativeButton(R.string.cancel_narrowbutton);
                cdd.setPositiveButton(R.string.ok);

                // The dialog's listener is given both the activity and the dialog.
                cdd.listener = new IgnorePendingInviteDialogListener(this, cdd);
                cdd.show(this);
                consumed = true;
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
        }
        return consumed;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The update task runs only while resumed; onPause stops it before calling super.
        lifecycleListener.start();
    }

    @Override
    protected void onPause() {
        lifecycleListener.stop();

        super.onPause();
    }

    // Marks the pending contact as read
    static void markAsRead(ReceivedPendingInviteActivity activity) {
        // Builds a one-element list holding {"id": pendingContactId, "read": true} and posts it as
        // a "pendingContact" batch request. A JSONException is logged and nothing is submitted.
        JSONObject object = new JSONObject();
        List<JSONObject> list = new LinkedList<>();
        try {
            list.add(object.put("id", activity.pendingContactId).put("read", true));
            activity.repository.submit(CallStateHolder.postBatchRequest(list, "pendingContact"));
        } catch (JSONException e) {
            Logger.error(e);
        }
    }
}
