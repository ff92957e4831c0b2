/*
 * Shows a received group invitation named by the "invite_id" intent extra and lets the user accept
 * or ignore it from the options menu. onCreate checks the id and binds the views. onResume starts
 * the view and member-count tasks and sends a request to clear the invitation's received event,
 * and onPause stops those tasks. Accept is checked against maxCount and then starts acceptAction,
 * and disableAccept clears canAcceptInvite so onPrepareOptionsMenu hides the accept item. The
 * static helpers build passphrase prompt and status strings from an invitation's attempt counts.
 */
package com.pellario.neon.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.pellario.neon.AppContext;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity;
import com.pellario.neon.group.GroupClearSplatInvitation;
import com.pellario.neon.group.GroupService;
import com.pellario.neon.group.Invitation;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.ui.AvatarView;
import com.pellario.neon.util.ProfileUtils;
import com.pellario.neon.util.ToastUtils;

public class ReceivedPendingGroupInviteActivity extends BaseActivity {
    /**
     * Held per instance, so each screen keeps the invitation it was opened with.
     */
    String inviteId;
    AvatarView avatarView;
    TextView pinView;
    TextView messageView;
    TextView dateView;
    TextView nameView;
    TextView statusView;
    /**
     * Set to this in onCreate.
     */
    Context activityContext;
    final AppContext repository = BbmApplication.getModels();
    /**
     * Starts true; disableAccept is the only shown code that sets it false, and
     * onPrepareOptionsMenu hides the accept item while it is false.
     */
    boolean canAcceptInvite = true;
    private final ConditionalTask acceptAction = new GroupInviteCheckTask(this);

    private final BackgroundTask2 resumeListener = new UpdateInviteViewsTask(this);

    private final BackgroundTask2 inviteListener = new LoadMemberCountTask(this);

    private BackgroundTask<Integer> attemptCounter = new CountMembersTask(this);

    /**
     * The bound that attemptCounter's value is compared with before an accept is started.
     */
    int maxCount;

    // Prompt asking for the passphrase, naming the current attempt once one has been used
    static String getPassphrasePrompt(ReceivedPendingGroupInviteActivity activity, Invitation attempts) {
        // Only passphrase invites get a prompt; every other invitation yields null.
        if (!ProfileUtils.isPassphraseInvite(attempts)) {
            return null;
        }
        long maxAttempts = attempts.maxAttempts;
        // Used attempts are derived from the counts. For example, max 3 and remaining 2 gives 1
        // used, so the prompt names attempt 2 of 3. With none used, the plain prompt is returned.
        long usedAttempts = maxAttempts - attempts.remainingAttempts;
        if (usedAttempts == 0L) {
            return activity.getResources().getString(R.string.group_invite_enter_passphrase);
        }
        return activity.getResources().getString(R.string.group_invite_enter_passphrase_multi_attempts,
                Long.valueOf(usedAttempts + 1L), Long.valueOf(maxAttempts));
    }

    static String getPassphraseStatus(ReceivedPendingGroupInviteActivity activity, Invitation attempts) {
        // With max 3: remaining 3 gives null, remaining 1 gives the retry text, and remaining 0
        // gives the limit-reached text. The zero check comes first so the exhausted case wins.
        if (ProfileUtils.isPassphraseInvite(attempts)) {
            long maxAttempts = attempts.maxAttempts;
            if (attempts.remainingAttempts == 0L) {
                return activity.getResources()
                        .getString(R.string.group_invite_status_enter_passphrase_max_attempts_reached);
            }
            if (attempts.remainingAttempts < maxAttempts) {
                return activity.getResources().getString(R.string.group_invite_status_enter_passphrase_multi_attempts);
            }
        }
        return null;
    }

    /**
     * Clears canAcceptInvite and returns false.
     */
    static boolean disableAccept(ReceivedPendingGroupInviteActivity activity) {
        activity.canAcceptInvite = false;
        return false;
    }

    /** Opens the accept flow: accepts at once, or asks for the passphrase or answer first. */
    void promptForAccept() {
        acceptAction.start();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_received_pending_invite);

        // Get the intent that started this activity and extract the invite ID
        final Intent intent = getIntent();
        activityContext = this;
        inviteId =  intent.getStringExtra("invite_id");

        //Do not go farther if no invite Id was specified
        if (ToastUtils.checkFailed(this, (inviteId != null && !inviteId.isEmpty()), "No invite ID specified in Intent")) {
            return;
        }
        final Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        // The toolbar starts with an empty title.
        setupToolbar(toolbar, "");

        avatarView = (AvatarView) findViewById(R.id.received_pending_avatar);
        nameView = (TextView) findViewById(R.id.received_pending_name);
        pinView = (TextView) findViewById(R.id.received_pending_pin);
        messageView = (TextView) findViewById(R.id.received_pending_message);
        statusView = (TextView) findViewById(R.id.status_message);
        dateView = (TextView) findViewById(R.id.received_pending_date);
    }

    @Override
    protected void onResume() {
        super.onResume();

        resumeListener.start();

        //Clear the invitation received event
        GroupService service = (GroupService)repository.groupRepository;
        service.send(new GroupClearSplatInvitation().withInvitationId(inviteId));

        inviteListener.start();
    }

    @Override
    protected void onPause() {
        resumeListener.stop();

        inviteListener.stop();

        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.received_pending_invite, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final boolean consumed;

        switch (item.getItemId()) {
            case R.id.accept_pending_invite:
                // Accept is refused once the counter reaches maxCount. The toast formats the
                // current count into group_max_limit and shows it near the top with a vertical
                // offset of 100.
                if (attemptCounter.get() >= maxCount) {
                    String response = String.format(getString(R.string.group_max_limit),attemptCounter.get());
                    ToastUtils.showToast(this, response, Gravity.TOP, 0, 100, Toast.LENGTH_LONG);
                    consumed = true;
                    break;
                }
                // Same path as promptForAccept.
                acceptAction.start();
                consumed = true;
                break;
            case R.id.ignore_pending_invite:
                // A new ignore task is created on each tap rather than reused.
                new IgnoreInviteTask(this).start();
                consumed = true;
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
        }

        return consumed;
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        // Once accept is disabled the item is hidden each time the menu is prepared; otherwise the
        // menu is left as inflated.
        if (!canAcceptInvite) {
            final MenuItem menuItem = menu.findItem(R.id.accept_pending_invite);
            menuItem.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

}
