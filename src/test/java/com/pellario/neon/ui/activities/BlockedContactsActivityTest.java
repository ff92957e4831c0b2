/*
 * Walks the blocked-contacts path against a HeldListsCore. The settings row opens
 * BlockedContactsActivity, its fragment lists the held blocked item, and a contextual delete on
 * that row is checked as the requestListRemove the core records. The core is connected at the
 * start of the test and disconnected in @After, which runs even when an assertion fails.
 */
package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.pellario.neon.R;
import com.pellario.neon.ui.discover.BlockedInvitesFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;

/** Settings › Contacts › blocked contacts lists a blocked invite; deleting it asks the core to unblock that user. */
@RunWith(RobolectricTestRunner.class)
public class BlockedContactsActivityTest {

    @After
    public void disconnect() {
        HeldListsCore.disconnect();
    }

    @Test
    public void aBlockedInviteIsListedAndDeletedFromTheBlockList() throws Exception {
        // The blocked item refers to the user only by URI; the held user row shares that URI.
        HeldListsCore core = new HeldListsCore()
                .hold("userBlockedItem/", "[{userUri:'bbmpim://user/9',type:'ContactInvitation'}]")
                .hold("user/", "[{uri:'bbmpim://user/9',displayName:'Ann'}]");
        core.connect();
        SettingsContactsActivity settings = Robolectric.buildActivity(SettingsContactsActivity.class).setup().get();
        ArrayList<View> rows = new ArrayList<>();
        // Finds the settings row by its visible text, as a user would, so the test does not rely
        // on the row's id; the first match is clicked.
        settings.getWindow().getDecorView().findViewsWithText(rows, settings.getString(R.string.settings_activity_blocked_contacts),
                View.FIND_VIEWS_WITH_TEXT);
        rows.get(0).performClick();
        Intent opened = shadowOf(settings).getNextStartedActivity();
        BlockedContactsActivity screen = Robolectric.buildActivity(BlockedContactsActivity.class, opened).setup().get();
        // Lets the core answer the list requests the new screen made, so the list is filled before
        // it is read.
        core.flush();
        Fragment fragment = screen.getSupportFragmentManager().findFragmentById(R.id.blocked_contacts_fragment_container);
        ListView list = (ListView) fragment.getView().findViewById(R.id.blocked_items_list);
        assertEquals(2, list.getCount()); // the blocked user and the list's footer

        ArrayList<Object> selected = new ArrayList<>();
        // Passes the list's first item, the blocked user's row, as the selection that the
        // contextual action would receive.
        selected.add(list.getItemAtPosition(0));
        ((BlockedInvitesFragment) fragment).onActionItemClicked(new RoboMenuItem(R.id.contextual_delete), selected);
        core.flush();
        // The first recorded requestListRemove must name the userBlockedItem list and carry the
        // same userUri the core held.
        JSONObject removed = core.sent("requestListRemove").get(0);
        assertEquals("userBlockedItem", removed.getString("type"));
        assertEquals("bbmpim://user/9", removed.getJSONArray("elements").getJSONObject(0).getString("userUri"));
    }
}
