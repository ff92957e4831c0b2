/*
 * Opens a group's profile as an admin in Robolectric, with a HeldListsCore on the PIM model
 * holding the group and three members linked by userUri to named contacts. The members card leads
 * to the details screen, whose contact rows are counted. The leave menu leads to choosing a new
 * admin, and a single save press must send both the admin promotion and the leave.
 */
package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;
import android.widget.ListView;

import com.google.common.base.Optional;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.app.AppEnvironment;
import com.pellario.neon.app.ContactSet;
import com.pellario.neon.bali.ui.toolbar.ButtonToolbar;
import com.pellario.neon.util.GroupUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * A group's members from its profile: the members card lists them, and an admin who leaves names a new admin first.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupMembersJobsTest {

    /** The models' connections are process-wide: the next test starts without this core. */
    @After
    public void disconnect() {
        ((ContactSet) BbmApplication.getPimModel()).update(Optional.<AppEnvironment>absent());
    }

    @Test
    public void theMembersAreListedAndALeavingAdminNamesANewOne() throws Exception {
        HeldListsCore core = new HeldListsCore()
                .hold("group/", "[{uri:'bbgpim://group/1',name:'Team',isAdmin:true}]")
                .hold("groupMember/bbgpim://group/1", "[{uri:'m1',userUri:'u1',isAdmin:true},{uri:'m2',userUri:'u2'},"
                        + "{uri:'m3',userUri:'u3'}]")
                .hold("groupContact/", "[{uri:'u1',displayName:'Me'},{uri:'u2',displayName:'Ann'},{uri:'u3',displayName:'Bo'}]");
        ((ContactSet) BbmApplication.getPimModel()).update(Optional.<AppEnvironment>of(core));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        GroupUtils.openGroupProfile(caller, "bbgpim://group/1");
        ViewGroupProfileActivity profile = Robolectric.buildActivity(ViewGroupProfileActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // Answers the profile's group and member requests before any card or menu is used.
        core.flush();

        profile.findViewById(R.id.participant_card_view).performClick();
        GroupParticipantDetailsActivity members = Robolectric.buildActivity(GroupParticipantDetailsActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        core.flush();
        // The adapter may hold entries other than contacts, so only ContactRow items are counted;
        // the three held members give 3.
        int rows = 0;
        for (int i = 0; i < members.membersAdapter.getCount(); i++) {
            rows += members.membersAdapter.getItem(i) instanceof com.pellario.neon.ui.ContactRow ? 1 : 0;
        }
        assertEquals(3, rows);

        // Leaving as an admin opens the new-admin picker rather than leaving at once.
        shadowOf(profile).clickMenuItem(R.id.group_profile_menu_leave);
        GroupSelectNewAdminActivity select = Robolectric.buildActivity(GroupSelectNewAdminActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        core.flush();
        ListView list = (ListView) select.findViewById(R.id.activity_group_select_new_admin_list);
        // Two candidates are offered out of the three held members.
        assertEquals(2, list.getAdapter().getCount());
        // A real row view from the adapter is passed so that the click selects position 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ((Button) ((ButtonToolbar) select.findViewById(R.id.button_toolbar)).getChildAt(2)).performClick();
        List<JSONObject> promoted = core.sent("groupMemberAdminAdd");
        assertEquals(1, promoted.size());
        assertEquals("bbgpim://group/1", promoted.get(0).getString("groupUri"));
        // The same press also sends the leave for the group.
        assertEquals("bbgpim://group/1", core.sent("groupLeave").get(0).getString("groupUri"));
        assertTrue(select.isFinishing());
    }
}
