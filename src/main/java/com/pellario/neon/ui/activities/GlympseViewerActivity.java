/*
 * Ties a Glympse map fragment and a user selector to the shared GlympseManager instance for the
 * conversation named in the intent. onResume runs only once location permission is granted. It
 * then starts the location watcher and registers the map layer, the selector and this activity as
 * Glympse listeners. onPause undoes each of those steps. showInvites turns message text into
 * tracked invite entries and pushes them into the map and the selector. eventsOccurred refreshes
 * both views when an invite changes or a session ends. The options menu returns a result that asks
 * the caller to open quick share.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.glympse.map.lib.Map;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.GlympseManager;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.bali.ui.main.base.BaseActivity2;
import com.pellario.neon.model.Conversation;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.ui.GlympseUserSelector;
import com.pellario.neon.ui.UserSelectorCallback;
import com.pellario.neon.util.PermissionUtils;
import com.pellario.neon.util.ToastUtils;
import com.pellario.neon.util.glympse.GlympseInfoWindowAdapter;
import com.pellario.neon.util.glympse.GlympseShareRegistry;
import com.pellario.neon.util.glympse.TicketUtils;

import java.util.List;

import org.json.JSONArray;

/**
 * Shows the Glympse locations shared in one conversation on a map, with a user selector. Glympse
 * events arrive through eventsOccurred(...).
 */
public final class GlympseViewerActivity extends BaseActivity2 implements com.glympse.android.api.GEventListener {

    /**
     * Set in onCreate and cleared in onDestroy. eventsOccurred checks it for null before any
     * refresh.
     */
    Map map;

    GlympseUserSelector userSelector;

    /**
     * When non-null, an invite update centers the map on this user's ticket instead of showing
     * every ticket.
     */
    private com.glympse.android.api.GUser glympseAccount;

    String conversationUri;

    Conversation userInfo;

    /**
     * The invite code to pre-select, read from the intent. It is handed to the selector only after
     * invites are loaded.
     */
    String selectedCode;

    /**
     * Latches true on the first session-ending event, so that refresh happens only once.
     */
    private boolean sessionEnded = false;

    /**
     * Set by an invite update, then consumed by the next successful onResume, which refreshes the
     * map and shows everything.
     */
    private boolean hasPendingUpdate = false;

    private final UserSelectorCallback selectionListener = new GlympseMapListener(this);

    List<GlympseLinkInfo> inviteEntries;

    /**
     * Removed from the ads model's protocol in onDestroy.
     */
    final EventListener glympseListener = new GlympseChunkListener(this);

    /**
     * Started in onResume after permission, stopped in onPause, and nulled in onDestroy.
     */
    private BackgroundTask2 locationWatcher = new GlympseLocationTask(this);

    /**
     * Adds the invites of one chunk of messages to inviteEntries, which each request starts
     * afresh. Scanning stops at the first message with empty text, a null code list or an empty
     * first code. The entries collected up to then are kept, and the map and selector are not
     * updated.
     */
    static void showInvites(GlympseViewerActivity activity, JSONArray messages) {
        // With no glympse instance nothing is added and the views are left untouched.
        com.glympse.android.api.GGlympse glympse = GlympseManager.getInstance().glympse;
        if (glympse != null) {
            for (int i = 0; i < messages.length(); i++) {
                // optJSONObject returns null for a non-object element.
                String senderUri = messages.optJSONObject(i).optString("senderUri");
                String message = messages.optJSONObject(i).optString("message");
                if (TextUtils.isEmpty(message)) {
                    return;
                }
                // The same manager instance as the local glympse.
                com.glympse.android.core.GArray<String> inviteCodes = GlympseManager.getInstance().glympse.extractInviteCodes(message);
                if (inviteCodes == null) {
                    Logger.warn("Glympse unable to extract invite codes, received null");
                    return;
                }
                // Uses only the first code of each message. Any other codes in the same text are
                // ignored.
                String code = inviteCodes.at(0);
                if (TextUtils.isEmpty(code)) {
                    Logger.warn("Glympse invite code was empty");
                    return;
                }
                // Opens the invite before the lookups below, which search for users and tickets
                // under this code.
                glympse.openInvite(code);
                com.glympse.android.api.GUser invite;
                // A ticket with this code in the local history means the share is the user's own,
                // so the self user stands for it.
                if (glympse.getHistoryManager().findTicket(code) != null) {
                    invite = glympse.getUserManager().getSelf();
                } else {
                    invite = glympse.getUserManager().findUserByInviteCode(code);
                }
                // Tracks and lists the user only when the ticket still has time left. A null user
                // or an expired one is skipped, and the scan continues.
                if (invite != null && 0L < TicketUtils.getRemainingTime(invite)) {
                    glympse.getUserManager().startTracking(invite);
                    activity.inviteEntries.add(new GlympseLinkInfo(activity, senderUri, code));
                }
            }
            if (activity.map != null && activity.userSelector != null) {
                Map map = activity.map;
                // The same list becomes the map's entries and, below, the layer's entries.
                List list = map.entries = activity.inviteEntries;
                if (map.control != null) {
                    // The info window adapter is built again so it reads the new entries and the
                    // map's conversation.
                    map.control.setInfoWindowAdapter(new GlympseInfoWindowAdapter(map.getActivity(), map.entries, map.conversation));
                } else {
                    Logger.error("getMap() is null");
                }
                if (map.layer != null) {
                    map.layer.entries = list;
                }
                // Sets the entries before the conversation and the selected code, so the selection
                // applies to the new list.
                activity.userSelector.setEntries(activity.inviteEntries);
                activity.map.setConversation(activity.userInfo);
                activity.userSelector.setConversation(activity.userInfo);
                activity.userSelector.setSelectedCode(activity.selectedCode);
            }
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_glympse_viewer);

        conversationUri = getIntent().getStringExtra("EXTRA_CONV_URI");
        selectedCode = getIntent().getStringExtra("EXTRA_SELECTED_CODE");

        // checkFailed receives whether the URI is non-empty. When it returns true, onCreate stops
        // before setActive and before any view is wired.
        if (ToastUtils.checkFailed(this, (conversationUri != null) && !conversationUri.isEmpty(), "No conversation URI specified in Intent")) {
            return;
        }
        GlympseManager.getInstance().setActive(true);

        userSelector = (GlympseUserSelector) findViewById(R.id.glympse_viewer_selector);
        // The selector and the map share the manager's current glympse instance. Later listener
        // registration depends on it being non-null.
        userSelector.glympse = GlympseManager.getInstance().glympse;
        userSelector.callback = selectionListener;

        map = (Map) getSupportFragmentManager().findFragmentById(R.id.glympse_viewer_map);
        map.control.setZoomControlsEnabled(false);
        Map.setCameraMode(0);
        map.control.setCompassEnabled(false);
        map.glympse = GlympseManager.getInstance().glympse;

        Toolbar toolBar = (Toolbar)findViewById(R.id.main_toolbar);
        setupToolbar(toolBar, getResources().getString(R.string.glympse));

        // Counts one view for each creation of this activity.
        BbmApplication.getEventTracker().glympseViewCount++;
    }

    @Override
    protected final void onPause() {
        // The teardown mirrors the order of onResume: watcher, active flag, map layer, selector,
        // then this activity.
        this.locationWatcher.stop();

        GlympseManager.getInstance().setActive(false);

        Map map = this.map;
        if (map.layer != null && map.glympse != null) {
            map.glympse.removeListener(map.layer);
        }

        GlympseUserSelector userSelector = this.userSelector;
        if (userSelector.glympse != null) {
            userSelector.glympse.removeListener(userSelector);
        }

        GlympseManager.getInstance().removeListener(GlympseViewerActivity.this);

        super.onPause();
    }

    @Override
    protected final void onResume() {
        super.onResume();

        // When ensurePermission returns false, nothing is started or registered and any pending
        // update stays queued.
        if(PermissionUtils.ensurePermission(this,
                "android.permission.ACCESS_FINE_LOCATION",
                31, R.string.rationale_access_location)){

            this.locationWatcher.start();

            GlympseManager.getInstance().setActive(true);

            Map map = this.map;
            if (map.layer != null && map.glympse != null) {
                map.glympse.addListener(map.layer);
            }

            GlympseUserSelector userSelector = this.userSelector;
            if (userSelector.glympse != null) {
                userSelector.glympse.addListener(userSelector);
            }
            GlympseManager.getInstance().addListener(GlympseViewerActivity.this);

            // Update the UI if the data has changed since the last onPause()
            if (hasPendingUpdate) {
                this.map.refresh();
                this.map.showAll(false);
                hasPendingUpdate = false;
            }
        }
    }

    @Override
    protected final void onDestroy() {
        map = null;
        userSelector = null;
        locationWatcher = null;

        BbmApplication.getAdsModel().protocol.removeListener(glympseListener);

        super.onDestroy();
    }

    @Override
    public final void eventsOccurred(com.glympse.android.api.GGlympse from, int what, int why, Object extra) {
        // Only events whose what equals 1 are handled. The why flags are then tested bit by bit.
        if (what == 1) {
            if ((why & 0x200) != 0) {
                // Clearing the manager's instance makes every later lookup see null. For why =
                // 0x400200, the instance is cleared first, so ticket becomes null and the map
                // block below is skipped.
                GlympseManager.getInstance().glympse = null;
            }
            if ((why & 0x400000) != 0) {
                com.glympse.android.api.GInvite updatedInvite = (com.glympse.android.api.GInvite) extra;
                com.glympse.android.api.GGlympse glympse = GlympseManager.getInstance().glympse;
                com.glympse.android.api.GTicket ticket = glympse == null ? null : glympse.getHistoryManager().findTicket(updatedInvite.getCode());
                if (this.map != null && glympse != null) {
                    // Set even though the map refreshes right now, so the next onResume refreshes
                    // and shows all once more.
                    this.hasPendingUpdate = true;
                    this.map.refresh();
                    if ((glympseAccount != null)) {
                        this.map.showTicket(glympseAccount, true);
                    } else {
                        this.map.showAll(false);
                    }
                    this.map.addTicket(ticket);
                    this.map.refresh();
                    userSelector.refresh();
                }
            } else if ((why & 0x8000) != 0) {
                if (!this.sessionEnded && this.map != null) {
                    this.map.refresh();
                    userSelector.refresh();
                    this.map.showAll(false);
                }
                this.sessionEnded = true;
            }
        }
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        boolean isMin;
        GlympseShareRegistry glympseController = GlympseManager.getInstance().shareRegistry;
        // isMin is true only when this conversation has a share whose ticket returns true from
        // isActive(). Modify is then shown and Reply hidden; otherwise it is the reverse.
        if ((glympseController != null) && glympseController.hasShare(conversationUri)) {
            String localCode = glympseController.getCode(conversationUri);
            com.glympse.android.api.GTicket ticket = glympseController.getTicket(localCode);
            isMin = ((ticket != null) && ticket.isActive());

        } else {
            isMin = false;
        }
        // Each item is looked up and skipped on its own if the inflated menu does not contain it.
        if (menu != null) {
            MenuItem miModify = menu.findItem(R.id.glympse_modify);
            MenuItem miReply = menu.findItem(R.id.glympse_reply);

            if (miModify != null) {
                miModify.setVisible(isMin);
                miModify.setEnabled(isMin);
            }

            if (miReply != null) {
                miReply.setVisible(!isMin);
                miReply.setEnabled(!isMin);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_glympse_view, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Both items close the screen with RESULT_OK and
            // OPEN_QUICK_SHARE_COMPONENT set to true, so the caller receives the flag.
            case R.id.glympse_reply:
            case R.id.glympse_modify:
                Intent data = new Intent();
                data.putExtra("OPEN_QUICK_SHARE_COMPONENT", true);
                setResult(RESULT_OK, data);
                finish();
                return true;

            default:
                // Any other item goes to the base class handling.
                return super.onOptionsItemSelected(item);
        }
    }
}
