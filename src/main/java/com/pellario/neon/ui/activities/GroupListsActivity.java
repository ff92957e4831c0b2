/*
 * Shows a group's lists in a grid, with an add button and a menu entry that both open
 * NewListActivity. A long press offers deletion only for lists whose canDelete is YES.
 * onCreateContextMenu stores the chosen list's URI in selectedListUri, and onContextItemSelected
 * sends the delete request for it. The toolbar monitor and analytics timing for TimeInGroupLists
 * start on resume and stop on pause. onDestroy releases the toolbar and the adapter.
 */
package com.pellario.neon.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.ButtonToolbarActivity;
import com.pellario.neon.bali.ui.main.groups.GroupsMainToolbar;
import com.pellario.neon.group.GroupSplatType;
import com.pellario.neon.group.GroupList;
import com.pellario.neon.group.GroupDefaults;
import com.pellario.neon.group.GroupRepository;
import com.pellario.neon.group.GroupService;
import com.pellario.neon.analytics.AnalyticsEvent2;
import com.pellario.neon.util.TriState;

public class GroupListsActivity extends ButtonToolbarActivity {
    protected GroupRepository dataService;
    GroupListsAdapter listAdapter;
    GridView listsGrid;
    View emptyView;
    private GroupsMainToolbar toolbar;
    private String selectedListUri; // list selected from context menu

    public GroupListsActivity() {
        super(MainActivity.class);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.group_lists_menu_add:
                Logger.info("Group Add List Clicked", GroupPictureActivity.class);
                openNewListScreen(this, groupUri);
                break;
            default:
                break;
        }
        // Returns true for every item id, including unhandled ones.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.group_lists_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataService = BbmApplication.getGroupRepository();
        setContentView(R.layout.activity_group_lists);
        toolbar = (GroupsMainToolbar) findViewById(R.id.main_toolbar);
        setupToolbar(toolbar, "");
        // The title is set to empty first, then the toolbar is bound to this group.
        toolbar.setup(groupUri);
        findViewById(R.id.add_list_button).setOnClickListener(new AddListClickListener(this));
        listsGrid = (GridView) findViewById(R.id.lists_grid);
        emptyView = findViewById(R.id.lists_empty_layout);
        listsGrid.setOnItemClickListener(new GroupListClickListener(this));
        listAdapter = new GroupListsAdapter(this);
        listsGrid.setAdapter(listAdapter);
        registerForContextMenu(listsGrid);
        ((GroupService) dataService).send(GroupDefaults.createClearSplatGroup(groupUri, GroupSplatType.Lists));
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo info) {
        Logger.info("ListGridview onItemLongClick", GroupListsActivity.class);
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) info;
        // A GridView has no header views, so the menu position maps straight onto the adapter.
        GroupList list = (GroupList) listAdapter.getItem(menuInfo.position);
        // Only lists that may be deleted get a context menu
        if (list != null && list.canDelete == TriState.YES) {
            selectedListUri = list.uri;
            menu.setHeaderTitle(list.name);
            menu.add(0, R.id.context_menu_item_groups_list_delete, 0, R.string.delete);
            super.onCreateContextMenu(menu, view, info);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.context_menu_item_groups_list_delete:
                ((GroupService) dataService).send(GroupDefaults.deleteList(selectedListUri));
                break;
            default:
                break;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Timing stops on pause and restarts on resume, so only the time this screen is visible is
        // measured.
        BbmApplication.getEventTracker().stopTiming(AnalyticsEvent2.TimeInGroupLists);
        toolbar.monitor.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        toolbar.monitor.resume();
        BbmApplication.getEventTracker().startTiming(AnalyticsEvent2.TimeInGroupLists);
    }

    @Override
    protected void onDestroy() {
        // The toolbar is released only if present and then set to null. The adapter and grid
        // references are also dropped before super.onDestroy.
        if (toolbar != null) {
            toolbar.release();
            toolbar = null;
        }
        listAdapter.release();
        listAdapter = null;
        listsGrid = null;
        super.onDestroy();
    }

    /**
     * Static, so any activity can open the new-list screen for a given group URI.
     */
    public static void openNewListScreen(Activity activity, String groupUri) {
        Intent newListScreen = new Intent(activity, NewListActivity.class);
        newListScreen.putExtra("groupUri", groupUri);
        activity.startActivity(newListScreen);
    }
}
