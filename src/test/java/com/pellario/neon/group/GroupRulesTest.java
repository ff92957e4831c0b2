/*
 * Feeds a RecordingCore scripted JSON events and asserts what GroupRepository's invitation list
 * then holds. Separately, it sorts hand-built ContactRow values with DisplayItemComparator. The
 * invitation test depends on order: getInvitations must send its request first, so that its cookie
 * can be read back and echoed in the listChunk reply.
 */
package com.pellario.neon.group;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.pellario.neon.app.RecordingCore;
import com.pellario.neon.model.impl.DefaultServiceFactory;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.ui.ContactRow;
import com.pellario.neon.ui.ContactType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** A group's open invitations as the core's list events move them, and the order of its people. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupRulesTest {

    /**
     * JUnit creates a new instance for each test, so every test starts with its own core and an
     * empty record of sent messages.
     */
    private final RecordingCore core = new RecordingCore();


    /**
     * Reduces invitations to their ids, so whole lists can be compared in order with assertEquals.
     */
    private static List<String> ids(List<Invitation> invitations) {
        List<String> ids = new ArrayList<>();
        for (Invitation invitation : invitations) {
            ids.add(invitation.id);
        }
        return ids;
    }

    @Test
    public void acceptedInvitationsLeaveTheOpenListAndTheNewestComesFirst() throws Exception {
        GroupRepository groups = new GroupRepository(core, new DefaultServiceFactory());
        TaskResult<Invitation> invitations = groups.getInvitations();
        // Before any reply arrives, the list reads as empty.
        assertEquals(Collections.emptyList(), invitations.get());
        // The request just sent carries the cookie that the chunk reply must echo.
        String cookie = core.lastSent().getString("cookie");

        core.receive("{\"listChunk\":{\"type\":\"groupInvitation\",\"cookie\":\"" + cookie + "\",\"last\":true,\"elements\":["
                + "{\"invitationId\":\"old\",\"timestamp\":100},"
                + "{\"invitationId\":\"new\",\"timestamp\":300},"
                + "{\"invitationId\":\"bad\",\"timestamp\":200,\"invitationState\":\"FailedToJoinBadPassword\"},"
                + "{\"invitationId\":\"joining\",\"timestamp\":400,\"invitationState\":\"InvitationAcceptedWaitingForConfirmation\"}]}}");
        // Of the four invitations, the one accepted and waiting for confirmation is dropped. The
        // rest sort newest first by timestamp (300, 200, 100), so a failed-join state still counts
        // as open.
        assertEquals(Arrays.asList("new", "bad", "old"), ids(invitations.get()));

        // A listChange that moves the newest invitation into another accepted state removes it
        // from the same TaskResult, with no new request.
        core.receive("{\"listChange\":{\"type\":\"groupInvitation\",\"elements\":[{\"invitationId\":\"new\",\"timestamp\":300,"
                + "\"invitationState\":\"InvitationAcceptedWaitingForPasswordVerification\"}]}}");
        assertEquals(Arrays.asList("bad", "old"), ids(invitations.get()));
    }

    @Test
    public void membersComeBeforeInviteesAndAdminsBeforeOtherMembers() {
        GroupMember admin = new GroupMember();
        admin.isAdmin = true;
        GroupMember member = new GroupMember();
        ContactRow zed = new ContactRow("g", admin, "zed", null, ContactType.BBMContact);
        ContactRow amy = new ContactRow("g", member, "amy", null, ContactType.BBMContact);
        // A copy of the plain member whose name differs from the previous row's mostly in case.
        ContactRow bob = new ContactRow("g", new GroupMember(member), "Bob", null, ContactType.BBMContact);
        ContactRow invitee = new ContactRow("g", new InviteRef(), "Abe", ContactType.BBMContact);
        ContactRow sent = new ContactRow("g", new ContactRef(), "aaron");
        List<ContactRow> rows = new ArrayList<>(Arrays.asList(sent, invitee, bob, amy, zed));
        // Expected order: the admin first even though its name sorts last, then the other members
        // by name with case ignored (the lower-case name comes before the capitalised one), then
        // the ContactRef row, then the InviteRef row.
        Collections.sort(rows, new DisplayItemComparator(null));
        assertEquals(Arrays.asList(zed, amy, bob, sent, invitee), rows);
    }
}
