/*
 * Lists a group's calendar events and lets editable ones be deleted from a long-press context
 * menu. It opens the add-event screen from a button or the options menu. onCreate wires the
 * toolbar, a lazy loader, the list adapter and the click listeners, then sends a message clearing
 * the group's calendar marker. onCreateContextMenu records which event was pressed in
 * selectedEventUri, and onContextItemSelected reads it to build the delete request. Each resume
 * starts a time-in-screen timer, suppresses notifications keyed to this group's events and
 * registers the adapter; each pause undoes these steps.
 */
package com.pellario.neon.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pellario.neon.R;
import com.pellario.neon.Logger;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.analytics.AnalyticsEvent2;
import com.pellario.neon.bali.ui.main.groups.GroupsMainToolbar;
import com.pellario.neon.bali.ui.main.base.ButtonToolbarActivity;
import com.pellario.neon.chatformat.LazyList;
import com.pellario.neon.group.EventInfo;
import com.pellario.neon.group.GroupDefaults;
import com.pellario.neon.group.GroupService;
import com.pellario.neon.group.GroupSplatType;
import com.pellario.neon.util.GroupUtils;
import com.pellario.neon.util.TriState;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupEventsActivity extends ButtonToolbarActivity {

    Context context;
    LazyList<EventInfo> eventsLoader;
    GroupEventsAdapter eventsAdapter;
    ListView eventsList;
    View emptyView;
    private String selectedEventUri;
    private GroupsMainToolbar toolbar;

    public GroupEventsActivity() {
        super(MainActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        setContentView(R.layout.activity_group_events);

        this.toolbar = (GroupsMainToolbar) findViewById(R.id.main_toolbar);
        setupToolbar(this.toolbar, "");
        this.toolbar.setup(this.groupUri);
        this.eventsLoader = new GroupEventsLoader(this);
        this.eventsList = (ListView) findViewById(R.id.events_list);
        this.emptyView = findViewById(R.id.events_empty_layout);
        // Registering the list makes Android call onCreateContextMenu when an item is
        // long-pressed.
        registerForContextMenu(this.eventsList);
        findViewById(R.id.add_event_button).setOnClickListener(new AddEventClickListener(this));
        this.eventsAdapter = new GroupEventsAdapter(this);
        this.eventsList.setAdapter(this.eventsAdapter);
        this.eventsList.setOnItemClickListener(new EventItemClickListener(this));
        ((GroupService) BbmApplication.getGroupRepository()).send(GroupDefaults.createClearSplatGroup(
                this.groupUri, GroupSplatType.Calendar));
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        Logger.debug("EventListView onItemLongClick", GroupListsActivity.class);
        EventInfo eventInfo = (EventInfo) this.eventsAdapter.getItem(((AdapterView.AdapterContextMenuInfo) menuInfo).position);
        // A missing or non-editable event gets no menu items and super is not called, so no menu
        // is built for it.
        if (!(eventInfo == null || !eventInfo.canEdit)) {
            // The URI is kept in a field because onContextItemSelected receives only the chosen
            // menu item.
            this.selectedEventUri = eventInfo.uri;
            menu.setHeaderTitle(eventInfo.subject);
            menu.add(0, R.id.context_menu_item_groups_list_delete, 0, R.string.delete);
            super.onCreateContextMenu(menu, v, menuInfo);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.context_menu_item_groups_list_delete:
                // The delete request carries only the event URI, wrapped in a one-item list and
                // addressed to the group.
                JSONObject jsonObject = new JSONObject();
                List<JSONObject> jsonEvents = new LinkedList<>();
                try {
                    jsonObject.put("uri", this.selectedEventUri);
                    jsonEvents.add(jsonObject);
                    ((GroupService) BbmApplication.getGroupRepository()).send(GroupDefaults.createJsonListB(jsonEvents, "groupCalendarAppointment").withId(this.groupUri));
                    break;
                } catch (JSONException e) {
                    // A JSON failure is logged and nothing is sent.
                    Logger.error(e);
                    break;
                }
        }
        // Every item, handled or not, ends by returning the parent's result.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        BbmApplication.getEventTracker().startTimer(AnalyticsEvent2.TimeInGroupEvents);
        // The ignore key pairs this group with "groupEvents" and is cleared to null in onPause.
        BbmApplication.getNotificationManager().setIgnoreKey(GroupUtils.buildIgnoreNotificationKey(this.groupUri, "groupEvents"));
        this.toolbar.monitor.start();
        this.eventsAdapter.register();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.toolbar.monitor.stop();
        this.eventsAdapter.unregister();
        // Setting the key to null ends the suppression set in onResume.
        BbmApplication.getNotificationManager().setIgnoreKey((String) null);
        BbmApplication.getEventTracker().stopTimer(AnalyticsEvent2.TimeInGroupEvents);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is unregistered again here, after onPause has already done so.
        this.eventsAdapter.unregister();
        if (this.toolbar != null) {
            this.toolbar.release();
            this.toolbar = null;
        }
        // Removing the child views and the click listener drops the list's references to them as
        // the activity ends.
        this.eventsList.removeAllViewsInLayout();
        this.eventsList.setOnItemClickListener(null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.group_event_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.group_event_menu_add_event:
                Logger.debug("Group Add Event Clicked", GroupEventsActivity.class);
                openAddEvent();
                return true;
            default:
                // Every item, including unknown ones, returns true, so the parent's
                // onOptionsItemSelected is never reached.
                return true;
        }
    }

    final void openAddEvent() {
        Intent intent = new Intent(this, GroupEventsAddActivity.class);
        intent.putExtra("groupUri", this.groupUri);
        intent.putExtra("newOrEdit", "new");
        startActivity(intent);
    }
}
