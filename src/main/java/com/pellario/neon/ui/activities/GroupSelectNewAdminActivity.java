package com.pellario.neon.ui.activities;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.ButtonToolbarActivity;
import com.pellario.neon.bali.ui.toolbar.ButtonToolbar;
import com.pellario.neon.group.GroupMember;
import com.pellario.neon.group.GroupRepository;
import com.pellario.neon.ui.ActivityCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists members who pass NonAdminFilter so one can be chosen as the new group admin. The toolbar's
 * OK button starts disabled, and taps on a member go to SelectAdminItemClickListener while OK and
 * cancel have their own listeners.
 */
public class GroupSelectNewAdminActivity extends ButtonToolbarActivity
{

    public GroupSelectNewAdminActivity()
    {
        addCallback(new ActivityCallback());
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_group_select_new_admin);
        toolbar = (ButtonToolbar)findViewById(R.id.button_toolbar);
        toolbar.setTitle(getResources().getString(R.string.activity_select_new_admin_title));
        toolbar.setPositiveButtonLabel(getResources().getString(R.string.ok));
        // OK stays disabled until some other code enables it, so confirming needs a member to be
        // picked first.
        toolbar.setPositiveButtonEnabled(false);
        toolbar.setNegativeButtonOnClickListener(new SelectAdminCancelListener(this));
        toolbar.setPositiveButtonOnClickListener(new NewAdminConfirmClickListener(this));
        setButtonToolbar(toolbar);
        
        memberList = (ListView)findViewById(R.id.activity_group_select_new_admin_list);
        // The members observed for groupUri are wrapped in NonAdminFilter, and the adapter shows
        // only what the filter yields.
        NonAdminFilter members = new NonAdminFilter(this, groupService.observeMembers(groupUri));
        memberAdapter = new GroupSelectNewAdminMemberAdapter(this, members);
        this.memberList.setAdapter(memberAdapter);
        this.memberList.setOnItemClickListener(itemClickListener);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    private ListView memberList;
    GroupSelectNewAdminMemberAdapter memberAdapter;
    /**
     * Taken from the application when the activity is constructed, before onCreate uses it.
     */
    final GroupRepository groupService = BbmApplication.getGroupRepository();
    final List<GroupMember> members = new ArrayList<GroupMember>();
    private final AdapterView.OnItemClickListener itemClickListener = new SelectAdminItemClickListener(this);
    ButtonToolbar toolbar;
}
