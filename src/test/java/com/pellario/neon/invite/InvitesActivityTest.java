package com.pellario.neon.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.pellario.neon.R;
import com.pellario.neon.ui.activities.HeldListsCore;
import com.pellario.neon.ui.activities.ReceivedPendingInviteActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The invite list shows a received invite; the notification's accept and ignore actions answer it to the core. */
@RunWith(RobolectricTestRunner.class)
public class InvitesActivityTest {

    @After
    public void disconnect() {
        HeldListsCore.disconnect();
    }

    @Test
    public void aReceivedInviteIsListedThenAcceptedOrIgnored() throws Exception {
        HeldListsCore core = new HeldListsCore()
                .hold("pendingContact/", "[{id:'p1',userUri:'bbmpim://user/9',incoming:true,status:'Pending',message:'Hi'}]")
                .hold("user/", "[{uri:'bbmpim://user/9',displayName:'Ann'}]");
        core.connect();
        InvitesActivity invites = Robolectric.buildActivity(InvitesActivity.class).setup().get();
        core.flush();
        ListView list = (ListView) invites.findViewById(R.id.invites_list);
        assertTrue(list.getAdapter().getCount() > 0);

        Intent accept = new Intent(RuntimeEnvironment.getApplication(), ReceivedPendingInviteActivity.class)
                .putExtra("pending_contact_id", "p1").setAction("intent_accept_action");
        ReceivedPendingInviteActivity screen = Robolectric.buildActivity(ReceivedPendingInviteActivity.class, accept).setup().get();
        core.flush();
        assertEquals("p1", core.sent("contactInvitationAccept").get(0).getString("id"));
        assertTrue(screen.isFinishing());

        Intent ignore = new Intent(accept).setAction("intent_ignore_action");
        Robolectric.buildActivity(ReceivedPendingInviteActivity.class, ignore).setup();
        core.flush();
        assertEquals("p1", core.sent("contactInvitationDelete").get(0).getString("id"));
    }
}
