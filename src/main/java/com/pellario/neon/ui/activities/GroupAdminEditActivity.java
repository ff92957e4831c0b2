/*
 * Lists the administrators of a group and lets one be removed through a long-press action mode.
 * The list adapter reads members from the repository's observeMembers for the inherited groupUri,
 * through AdminEditDataSource. A CommentSelectionHelper runs the selection. It calls
 * onPrepareActionMode to build the menu and title, and onActionItemClicked to act on the picked
 * members. The add menu item opens GroupAdminAddActivity for the same group. The action mode is
 * ended on item click, on pause and on destroy. The helper is also released on destroy.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.ButtonToolbarActivity;
import com.pellario.neon.group.GroupMember;
import com.pellario.neon.group.GroupMemberAdminRemove;
import com.pellario.neon.group.GroupRepository;
import com.pellario.neon.group.GroupService;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.ui.CommentSelectionHelper;
import com.pellario.neon.ui.PostHost;
import com.pellario.neon.util.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class GroupAdminEditActivity extends ButtonToolbarActivity implements PostHost
{
    GroupAdminMemberAdapter adminAdapter;

    private CommentSelectionHelper<GroupMember> selectionMode;

    @Override
    public final String getItemTitle(Object model)
    {
        // The selection helper's title for a member is simply its toString().
        return ((GroupMember)model).toString();
    }

    @Override
    public final void onItemClick(Object reactionPost)
    {
        // A tap on an item ends any open action mode instead of selecting.
        if (this.selectionMode != null)
        {
            CommentSelectionHelper selector = this.selectionMode;
            selector.finishActionMode();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The toolbar id is kept to hand to the selection helper below.
        int mainToolbarResourceContainer = R.id.main_toolbar;
        setContentView(R.layout.activity_admin_edit);
        setupToolbar((Toolbar)findViewById(R.id.main_toolbar), getResources().getString(R.string.group_settings_administrators));

        GroupRepository dataStore = BbmApplication.getGroupRepository();
        // groupUri is not set in this class. The member list, the add screen and each removal all
        // use it.
        String k = groupUri;
        TaskResult<GroupMember> result = dataStore.observeMembers(k);
        final AdminEditDataSource dataSource = new AdminEditDataSource(this, result);

        adminAdapter = new GroupAdminMemberAdapter(this, dataSource);

        ListView list = (ListView)findViewById(R.id.group_admin_list);
        list.setAdapter(adminAdapter);

        this.selectionMode = new CommentSelectionHelper<GroupMember>(this, this, list, mainToolbarResourceContainer);

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.group_admin_edit_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        boolean handled = false;

        switch (item.getItemId())
        {
            case R.id.group_admin_add:
            {
                Logger.warn("menu add onAction", GroupAdminEditActivity.class);

                Intent intent = new Intent(this, GroupAdminAddActivity.class);
                // The add screen gets the group under the extra key "groupUri".
                intent.putExtra("groupUri", groupUri);
                startActivity(intent);

                handled = true;
            }
            break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    protected final void onPause()
    {
        super.onPause();
        // Ends the action mode when the screen leaves the foreground, so no selection survives a
        // pause.
        if (this.selectionMode != null)
        {
            CommentSelectionHelper selector = this.selectionMode;
            selector.finishActionMode();
        }
    }

    @Override
    protected final void onDestroy()
    {
        super.onDestroy();

        if (this.selectionMode != null)
        {
            CommentSelectionHelper selector = this.selectionMode;
            // Releases the helper after ending its mode, then nulls it so later callbacks skip the
            // selection code.
            selector.finishActionMode();
            selector = this.selectionMode;
            selector.release();
            this.selectionMode = null;
        }
    }

    @Override
    public final boolean onActionItemClicked(MenuItem menuItem, ArrayList selection)
    {
        boolean handled = false;

        // An empty selection is never handled, so it returns false.
        if (!selection.isEmpty()) {

            switch (menuItem.getItemId())
            {
                case R.id.group_admin_remove:
                {
                    Logger.warn("menu trash onClick", GroupAdminEditActivity.class);

                    Iterator<GroupMember> iterator = ((ArrayList<GroupMember>) selection).iterator();
                    while (iterator.hasNext())
                    {
                        GroupMember member = iterator.next();
                        if (member != null && !TextUtils.isEmpty(member.uri))
                        {
                            String adminUri = member.uri;
                            // For "a/b/XYZ", lastIndexOf gives 3, so the code starts at 4 and is
                            // "XYZ". A URI with no '/' gives -1 + 1 = 0, which keeps the whole
                            // string.
                            int startIndexOfUserCode = adminUri.lastIndexOf("/") + 1; // 'find' the last separating '/'
                            String userCode = adminUri.substring(startIndexOfUserCode, adminUri.length());

                            if(!userCode.equals(BbmApplication.getContactsCache().userCode)) { // Verify the user is not removing himself.

                                ((GroupService) BbmApplication.getGroupRepository()).send(new GroupMemberAdminRemove(member.uri, groupUri));
                            }
                            else { // If he is trying to remove himself, prevent this action while showing the following toast message:
                                ToastUtils.showToast(this, getResources().getString(R.string.group_edit_admin_cannot_remove_self), -1);
                            }

                        }
                    }
                    // Reported as handled even when every member was skipped or blocked.
                    handled = true;
                }
                break;
            }
        }

        return handled;
    }

    @Override
    public final void onPrepareActionMode(ActionMode actionMode, Menu menu, ArrayList selection)
    {
        // The menu is cleared first, so inflating on each prepare does not add the items twice.
        menu.clear();

        GroupMember member;
        if ((actionMode != null) && (this.selectionMode != null))
        {
            actionMode.getMenuInflater().inflate(R.menu.group_admin_edit_longpress_menu, menu);

            // Only the first selected member sets the title, and setMaxSelection(1) below limits
            // the selection to one.
            member = (GroupMember) selection.get(0);
            if (member != null)
            {
                GroupRepository dataStore = BbmApplication.getGroupRepository();
                String itemUri = member.uri;
                GroupMember info = dataStore.getMember(groupUri, itemUri);

                // The title becomes the member's URI, as the repository returns it, but only when
                // that URI is non-empty.
                if (!info.uri.isEmpty())
                {
                    this.selectionMode.setTitle(info.uri);
                }
            }
            CommentSelectionHelper selector = this.selectionMode;
            selector.setMaxSelection(1);
        }
    }
}
