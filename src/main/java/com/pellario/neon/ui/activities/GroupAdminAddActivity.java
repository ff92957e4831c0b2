/*
 * Lets the user pick members of a group to make administrators. The list shows group members
 * through GroupMemberAdapter, wrapped in a ChatsAdapter. It is resumed and paused with the
 * activity. Picked member URIs collect in selectedUris, and updateToolbar keeps the Done button
 * and the title in step with how many are picked. The toolbar's cancel and confirm listeners hold
 * a reference to this activity.
 */
package com.pellario.neon.ui.activities;

import android.os.Bundle;
import android.widget.ListView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.ButtonToolbarActivity;
import com.pellario.neon.bali.ui.toolbar.ButtonToolbar;
import com.pellario.neon.group.GroupMember;
import com.pellario.neon.group.GroupRepository;
import com.pellario.neon.observable.AdapterContext;
import com.pellario.neon.ui.ActivityCallback;
import com.pellario.neon.ui.ChatsAdapter;

import java.util.ArrayList;

public class GroupAdminAddActivity extends ButtonToolbarActivity {

    ButtonToolbar toolbar;

    ListView memberList;

    ChatsAdapter memberAdapter;

    final GroupRepository dataStore = BbmApplication.getGroupRepository();

    /**
     * The URIs of picked members. Its size decides whether Done is enabled and what count the
     * title shows.
     */
    final ArrayList<String> selectedUris = new ArrayList<>();

    private final AdapterContext<GroupMember> memberListener = new GroupMemberLoadTask(this);

    /**
     * With 2 URIs picked, Done is enabled and the title is the admin-add string formatted with 2.
     * With none picked, Done is disabled and the title goes back to the select-members prompt.
     */
    static void updateToolbar(GroupAdminAddActivity activity) {
        if (activity.selectedUris.size() > 0) {
            activity.toolbar.setPositiveButtonEnabled(true);
            activity.toolbar.setTitle(activity.getResources()
                    .getString(R.string.group_settings_admin_add, activity.selectedUris.size()));
        } else {
            activity.toolbar.setPositiveButtonEnabled(false);
            activity.toolbar.setTitle(activity.getResources().getString(R.string.group_settings_select_members));
        }
    }

    public GroupAdminAddActivity() {
        // The callback is registered at construction, before any lifecycle method runs.
        addCallback(new ActivityCallback());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_admin_add);

        toolbar = (ButtonToolbar)findViewById(R.id.button_toolbar);

        toolbar.setTitle(getResources().getString(R.string.group_settings_select_members));
        ButtonToolbar toolbar = this.toolbar;
        toolbar.setPositiveButtonLabel(getResources().getString(R.string.group_done));
        // Starts disabled because nothing is picked yet.
        toolbar.setPositiveButtonEnabled(false);
        toolbar.setNegativeButtonOnClickListener(new GroupAdminCancelListener(this));
        toolbar.setPositiveButtonOnClickListener(new GroupAdminConfirmListener(this));
        setButtonToolbar(toolbar);

        // GroupMemberAdapter gets memberListener, and the outer ChatsAdapter is the one the list
        // uses and the lifecycle resumes and pauses.
        GroupMemberAdapter base = new GroupMemberAdapter(this, memberListener);
        memberAdapter = new ChatsAdapter(this, base);

        memberList = (ListView)findViewById(R.id.group_user_list);
        memberList.setAdapter(memberAdapter);
        memberList.setOnItemClickListener(new GroupAdminItemClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();

        memberAdapter.resume();
    }

    @Override
    protected void onPause() {

        memberAdapter.pause();

        super.onPause();
    }
}
