/*
 * Opens the live-location viewer on chat c1, whose held conversation has location sharing on. It
 * feeds the viewer two message chunks, each carrying a Glympse invite link from a different
 * sender, and checks that both shares are listed. It then drives the user selector: it selects one
 * person, presses All, and lays out the people list to check that both users show again.
 * GlympseManager is started and fine location is granted before the screen is built, and
 * disconnect drops the core afterwards.
 */
package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.glympse.android.api.GTicket;
import com.glympse.android.api.GlympseFactory;
import com.pellario.neon.GlympseManager;
import com.pellario.neon.R;
import com.pellario.neon.ui.GlympseUserSelectorItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The viewer of a chat's live locations lists the shares of all the chunks its messages come in; its selector
 * follows one person, and lists everyone again after "All".
 */
@RunWith(RobolectricTestRunner.class)
public class GlympseViewerTest {

    @After
    public void disconnect() {
        HeldListsCore.disconnect();
    }

    @Test
    public void sharesFromEveryChunkAreListed() throws Exception {
        HeldListsCore core = new HeldListsCore().hold("conversation/", "[{conversationUri:'c1',locationSharing:true}]");
        core.connect();
        GlympseManager.getInstance().start(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        GlympseViewerActivity viewer = Robolectric.buildActivity(GlympseViewerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GlympseViewerActivity.class).putExtra("EXTRA_CONV_URI", "c1")).setup().get();
        core.flush();
        // share() sends a one-invite ticket through the manager's Glympse instance and returns
        // that invite's code, which is put into the message link.
        String first = share();
        core.tell("listChunk", new JSONObject().put("type", "message").put("elements", new JSONArray()
                .put(new JSONObject().put("senderUri", "u1").put("message", "glympse://invite/" + first))));
        // Only this second chunk is marked last. The check below expects the invites of both
        // chunks, not only those of the last one.
        core.tell("listChunk", new JSONObject().put("type", "message").put("last", true).put("elements", new JSONArray()
                .put(new JSONObject().put("senderUri", "u2").put("message", "glympse://invite/" + share()))));
        core.flush();
        assertEquals(2, viewer.inviteEntries.size());

        // Everyone is listed again after "All", each row with its own person.
        viewer.userSelector.setSelectedCode(first);
        // The selector's second child is its people list.
        ListView people = (ListView) viewer.userSelector.getChildAt(1);
        View toggle = viewer.findViewById(R.id.view_glympse_user_selector_toggle);
        // The toggle is pressed before and after All, and the list is laid out each time so that
        // its child views match the adapter at that moment.
        toggle.performClick();
        layout(people);
        viewer.findViewById(R.id.view_glympse_user_selector_all).performClick();
        toggle.performClick();
        layout(people);
        assertEquals(2, people.getChildCount());
        // The first row's user must be the adapter's first item itself. This shows each row is
        // bound to its own person.
        assertSame(people.getAdapter().getItem(0), ((GlympseUserSelectorItem) people.getChildAt(0)).getUser());
    }

    /**
     * A ListView creates its row views only when it is laid out. Measuring and laying it out at an
     * exact 480×800 makes getChildCount reflect the adapter.
     */
    private static void layout(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    private static String share() {
        GTicket ticket = GlympseFactory.createTicket(60000, null, null);
        ticket.addInvite(GlympseFactory.createInvite(1, null, "Ann", "ann"));
        GlympseManager.getInstance().glympse.sendTicket(ticket);
        // The code is read after sendTicket, so it is the code that the sent ticket's invite
        // carries.
        return ticket.getInvites().at(0).getCode();
    }
}
