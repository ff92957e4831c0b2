/*
 * Opens a group's settings from its profile in Robolectric, with a HeldListsCore on the PIM model
 * holding a group where the user is admin and non-admins may invite, plus two members of whom one
 * is admin. The settings screen's admin count and invite switch come from those rows. Toggling the
 * switch sends a list change, which the core keeps and echoes back, and on save the admin password
 * screen sends the password.
 */
package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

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
 * A group's settings opened from its profile, as an admin: the screen counts the admins and shows who may invite;
 * turning invites off and setting an admin password reach the core.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupProfileAdminTest {

    /** The models' connections are process-wide: the next test starts without this core. */
    @After
    public void disconnect() {
        ((ContactSet) BbmApplication.getPimModel()).update(Optional.<AppEnvironment>absent());
        // Also removes the listeners the models keep across tests, beyond this core's own
        // connection.
        HeldListsCore.disconnect();
    }

    @Test
    public void anAdminChangesWhoMayInviteAndSetsAPassword() throws Exception {
        HeldListsCore core = new HeldListsCore()
                .hold("group/", "[{uri:'bbgpim://group/1',name:'Team',isAdmin:true,allowNonAdminToInvite:true}]")
                .hold("groupMember/bbgpim://group/1", "[{uri:'m1',isAdmin:true},{uri:'m2',isAdmin:false}]");
        ((ContactSet) BbmApplication.getPimModel()).update(Optional.<AppEnvironment>of(core));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        GroupUtils.openGroupProfile(caller, "bbgpim://group/1");
        ViewGroupProfileActivity profile = Robolectric.buildActivity(ViewGroupProfileActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // Answers the profile's requests so the group's admin state is known before the settings
        // menu is used.
        core.flush();

        shadowOf(profile).clickMenuItem(R.id.group_profile_menu_setting);
        GroupSettingsActivity settings = Robolectric.buildActivity(GroupSettingsActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        core.flush();
        // The count is 1 because only m1 of the two held members has isAdmin true.
        assertEquals(settings.getString(R.string.group_settings_administrators_num, 1),
                settings.adminEditText.getText().toString());
        // Checked because the held group row has allowNonAdminToInvite true.
        assertTrue(settings.allowMembersInviteSwitch.button.isChecked());
        settings.allowMembersInviteSwitch.performClick();
        // The toggle goes out as a requestListChange; HeldListsCore keeps the changed row and
        // queues a listChange answer for the next flush.
        List<JSONObject> changes = core.sent("requestListChange");
        assertEquals(1, changes.size());
        // The change carries the group's row, with the flipped flag, as its first element.
        JSONObject change = changes.get(0).getJSONArray("elements").getJSONObject(0);
        assertEquals("bbgpim://group/1", change.getString("uri"));
        assertEquals(false, change.getBoolean("allowNonAdminToInvite"));

        settings.adminPasswordButton.performClick();
        GroupAdminPasswordActivity password = Robolectric.buildActivity(GroupAdminPasswordActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // Both fields hold the same text, so the save goes through and the screen closes.
        password.passwordField.setText("open sesame");
        password.confirmField.setText("open sesame");
        ((Button) ((ButtonToolbar) password.findViewById(R.id.button_toolbar)).getChildAt(2)).performClick();
        List<JSONObject> set = core.sent("groupAdminSetPassword");
        assertEquals(1, set.size());
        assertEquals("bbgpim://group/1", set.get(0).getString("groupUri"));
        // The typed text goes out unchanged under setAdministratorPassword, for this group.
        assertEquals("open sesame", set.get(0).getString("setAdministratorPassword"));
        assertTrue(password.isFinishing());
    }
}
