/*
 * Two tests drive group events through a HeldListsCore installed as the PIM model's environment.
 * The first opens the add screen in new mode and presses save twice: once with nothing filled in,
 * and once with a subject and location. It checks that this produces a single requestListAdd to
 * the group's calendar appointments. The second opens the events screen on one held upcoming
 * event, taps it, and edits its subject on the details screen. It checks that saving sends a
 * requestListChange for that event's URI and no add. disconnect clears the environment after each
 * test.
 */
package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;

import com.google.common.base.Optional;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.app.AppEnvironment;
import com.pellario.neon.app.ContactSet;
import com.pellario.neon.bali.ui.toolbar.ButtonToolbar;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * A group event added from the events screen: its fields go to the group's calendar list, one hour long by default;
 * an event opened from the list and saved is changed in place.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupEventsAddActivityTest {

    /** The models' connections are process-wide: the next test starts without this core. */
    @After
    public void disconnect() {
        ((ContactSet) BbmApplication.getPimModel()).update(Optional.<AppEnvironment>absent());
    }

    @Test
    public void savingAnEventAddsItToTheGroupCalendar() throws Exception {
        HeldListsCore core = new HeldListsCore();
        ((ContactSet) BbmApplication.getPimModel()).update(Optional.<AppEnvironment>of(core));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupEventsAddActivity.class)
                .putExtra("groupUri", "bbgpim://group/1").putExtra("newOrEdit", "new");
        GroupEventsAddActivity screen = Robolectric.buildActivity(GroupEventsAddActivity.class, intent).setup().get();
        // The save button is the toolbar's third child.
        Button save = (Button) ((ButtonToolbar) screen.findViewById(R.id.button_toolbar)).getChildAt(2);

        // Saving with no fields filled sends no add request.
        save.performClick();
        assertEquals(0, core.sent("requestListAdd").size());
        // The spaces around the subject are trimmed before sending, as the check for "Picnic"
        // below shows.
        screen.subjectEditText.setText(" Picnic ");
        screen.locationEditText.setText("Park");
        save.performClick();
        List<JSONObject> added = core.sent("requestListAdd");
        assertEquals(1, added.size());
        assertEquals("groupCalendarAppointment", added.get(0).getString("type"));
        // The add's id is the group URI, which names the group whose calendar gets the event.
        assertEquals("bbgpim://group/1", added.get(0).getString("id"));
        JSONObject event = added.get(0).getJSONArray("elements").getJSONObject(0);
        assertEquals("Picnic", event.getString("subject"));
        assertEquals("Park", event.getString("location"));
        // Start and end differ by 3600, one hour counted in seconds, which is the default length
        // of a new event.
        assertEquals(3600L, event.getLong("end") - event.getLong("start"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void savingAnOpenedEventChangesIt() throws Exception {
        // The event is held under this group's upcoming-events list, so the events screen has one
        // event row to open.
        HeldListsCore core = new HeldListsCore().hold("groupEventsUpcoming/bbgpim://group/1",
                "[{uri:'bbgpim://groupCalendarAppointment/4',subject:'Picnic',location:'Park'}]");
        ((ContactSet) BbmApplication.getPimModel()).update(Optional.<AppEnvironment>of(core));
        GroupEventsActivity events = Robolectric.buildActivity(GroupEventsActivity.class, new Intent()
                .putExtra("groupUri", "bbgpim://group/1")).setup().get();
        core.flush();
        // getItem is null for header rows, so the first non-null position is the held event. The
        // loop assumes such a row exists.
        int row = 0;
        while (events.eventsAdapter.getItem(row) == null) {
            row++; // the section headers come first
        }
        // performItemClick with a null view still runs the list's click listener for that
        // position.
        events.eventsList.performItemClick(null, row, 0);
        // The details screen is built from the intent the tap recorded. It is flushed so that the
        // held event is loaded before the subject is edited.
        GroupEventDetailsActivity screen = Robolectric.buildActivity(GroupEventDetailsActivity.class,
                org.robolectric.Shadows.shadowOf(events).getNextStartedActivity()).setup().get();
        core.flush();
        screen.subjectEditText.setText("Beach picnic");
        ((Button) ((ButtonToolbar) screen.findViewById(R.id.button_toolbar)).getChildAt(2)).performClick();
        // An opened event must be changed in place, not added again.
        assertEquals(0, core.sent("requestListAdd").size());
        List<JSONObject> changed = core.sent("requestListChange");
        assertEquals(1, changed.size());
        JSONObject event = changed.get(0).getJSONArray("elements").getJSONObject(0);
        assertEquals("bbgpim://groupCalendarAppointment/4", event.getString("uri"));
        assertEquals("Beach picnic", event.getString("subject"));
        assertTrue(screen.isFinishing());
    }
}
