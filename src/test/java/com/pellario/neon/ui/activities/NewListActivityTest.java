/*
 * Checks that the new-list screen sends its title to the core and then closes, using a fake core.
 * The test installs an anonymous AppEnvironment whose send records each EventMessage in a shared
 * list. It opens the screen through GroupListsActivity's launcher, so the screen gets the same
 * intent that launcher builds. It then types a padded title, clicks a toolbar button and checks
 * the newest recorded message. The @After hook clears the environment afterwards.
 */
package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;

import com.google.common.base.Optional;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.app.AppEnvironment;
import com.pellario.neon.app.ContactSet;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.app.EventMessage;
import com.pellario.neon.app.ServiceStatus;
import com.pellario.neon.bali.ui.toolbar.ButtonToolbar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A shared list created from the group's lists screen: its title goes to the core as a new list of that group. */
@RunWith(RobolectricTestRunner.class)
public class NewListActivityTest {
    /**
     * Filled by the fake environment's send and read only after the click, from its last entry, so
     * a message sent before the click does not change the result.
     */
    private final List<EventMessage> sent = new ArrayList<>();

    /** The models' connections are process-wide: the next test starts without this core. */
    @After
    public void disconnect() {
        ((ContactSet) BbmApplication.getPimModel()).update(Optional.<AppEnvironment>absent());
    }

    @Test
    public void creatingAListSendsItsTitleAndCloses() {
        ((ContactSet) BbmApplication.getPimModel()).update(Optional.<AppEnvironment>of(new AppEnvironment() {
            @Override
            public void addListener(EventListener listener) {
            }

            @Override
            public void removeListener(EventListener listener) {
            }

            @Override
            public ServiceStatus getStatus() {
                // The fake always reports CONNECTED, and its listener methods do nothing, so
                // nothing is ever pushed back to the app.
                return ServiceStatus.CONNECTED;
            }

            @Override
            public void send(EventMessage message) {
                sent.add(message);
            }
        }));
        // A plain started Activity serves as the caller: the intent that openNewListScreen starts
        // is read back from its shadow and used to build NewListActivity.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        GroupListsActivity.openNewListScreen(caller, "bbgpim://group/1");
        NewListActivity screen = Robolectric.buildActivity(NewListActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        // The leading and trailing spaces check trimming: " Groceries " must arrive as "Groceries"
        // in the name field below.
        screen.titleField.setText(" Groceries ");
        ((Button) ((ButtonToolbar) screen.findViewById(R.id.button_toolbar)).getChildAt(2)).performClick();
        // The request is the newest message recorded by the fake's send, taken after the click on
        // the toolbar's child at index 2.
        EventMessage request = sent.get(sent.size() - 1);
        assertEquals("groupListStartNew", request.type);
        assertEquals("bbgpim://group/1", request.data.optString("groupUri"));
        assertEquals("Groceries", request.data.optString("name"));
        // isFinishing shows the screen closed itself once the request went out.
        assertTrue(screen.isFinishing());
    }
}
