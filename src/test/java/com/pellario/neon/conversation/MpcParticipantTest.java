/*
 * Drives one FileTransfer through JSON updates and sync-state changes and reads the participant's
 * availability after each step. The participant holds the transfer itself, so every read reflects
 * the transfer's current state.
 */
package com.pellario.neon.conversation;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.pellario.neon.model.FileTransfer;
import com.pellario.neon.model.Message2;
import com.pellario.neon.util.TriState;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A conversation's picture is listed only once its transfer is known and has a file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MpcParticipantTest {

    @Test
    public void availabilityFollowsTheTransfer() throws Exception {
        FileTransfer transfer = new FileTransfer();
        MpcParticipant picture = new MpcParticipant(new Message2(), transfer);
        // A fresh transfer with no id and no sync state gives MAYBE.
        assertEquals(TriState.MAYBE, picture.getAvailability());

        transfer.updateFrom(new JSONObject("{\"id\":\"1\",\"path\":\"\"}"));
        transfer.setSyncState(TriState.YES);
        // A synced transfer whose path is empty counts as NO.
        assertEquals(TriState.NO, picture.getAvailability());

        transfer.updateFrom(new JSONObject("{\"path\":\"/pictures/1.jpg\"}"));
        // This update carries only a path, and the earlier sync state still holds, so a non-empty
        // path now gives YES.
        assertEquals(TriState.YES, picture.getAvailability());

        transfer.setSyncState(TriState.NO);
        // With the sync state set to NO, availability is NO even though a path is present.
        assertEquals(TriState.NO, picture.getAvailability());
    }
}
