/*
 * Takes the team chat setup screen through typing a subject, picking a contact and confirming,
 * with a HeldListsCore that holds one user and records what the app sends. The contact picker is
 * not run; its result is handed back through the activity's shadow. The test then checks the
 * startConference request sent to the core and the chat screen that is started.
 */
package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** Team chat from the chats menu: a subject and a contact picked, the core is asked for a protected team chat that then opens. */
@RunWith(RobolectricTestRunner.class)
public class TeamChatSetupActivityTest {

    @After
    public void disconnect() {
        HeldListsCore.disconnect();
    }

    @Test
    public void aPickedContactAndSubjectStartAProtectedTeamChat() throws Exception {
        // One user, Ann, is held under the user/ list so the model can load her when asked.
        HeldListsCore core = new HeldListsCore().hold("user/", "[{uri:'bbmpim://user/9',displayName:'Ann'}]");
        core.connect();
        TeamChatSetupActivity screen = Robolectric.buildActivity(TeamChatSetupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeamChatSetupActivity.class)).setup().get();
        screen.subjectEdit.setText("Night shift");
        screen.addContactButton.performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(SelectContactActivity.class.getName(), pick.getComponent().getClassName());
        // Asking the model for the user and then flushing the core loads Ann before the picker's
        // result arrives, as the picker would have done by showing her.
        BbmApplication.getAdsModel().getUser("bbmpim://user/9"); // the picker showed this contact
        core.flush();
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("com.pellario.neon.selectedcontactsuris", new ArrayList<>(Arrays.asList("bbmpim://user/9"))));

        screen.findViewById(R.id.toolbar_done_button).performClick();
        JSONObject request = core.sent("startConference").get(0);
        assertEquals("Night shift", request.getString("subject"));
        assertTrue(request.getBoolean("teamChat"));
        assertEquals("bbmpim://user/9", request.getJSONArray("invitees").getJSONObject(0).getString("userUri"));
        // The picker was started for result and may also come back from this queue, so it is
        // skipped when it matches; chat is then the screen started by the done button.
        Intent chat = shadowOf(screen).getNextStartedActivity();
        if (pick.filterEquals(chat)) {
            chat = shadowOf(screen).getNextStartedActivity();
        }
        // The chat opens on the conversation URI that the request itself carried, so the URI was
        // already set when the core was asked.
        assertEquals(request.getString("conversationUri"), chat.getStringExtra("conversation_uri"));
        assertTrue(screen.isFinishing());
    }
}
