/*
 * Exercises the multi-person chat flow against a HeldListsCore loaded with three users, two
 * contacts, one conversation and one message with a status for each recipient. Each screen is
 * built and core.flush() is called before its views are read. The requests a screen sends are then
 * read back from the core by name. The start screen comes from a helper that lays out its list and
 * taps both rows with touch events.
 */
package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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

/**
 * A multi-person chat: two contacts tapped and a subject typed start a conference that opens; its profile invites
 * one more contact picked; a message's status screen lists each recipient.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGroupChatActivityTest {

    @After
    public void disconnect() {
        // Runs after the test whether it passed or failed, so the held core is disconnected before
        // the next test.
        HeldListsCore.disconnect();
    }

    @Test
    public void aStartedChatInvitesMoreAndShowsEachRecipientsStatus() throws Exception {
        HeldListsCore core = new HeldListsCore()
                .hold("user/", "[{uri:'bbmpim://user/9',displayName:'Ann',trusted:true},"
                        + "{uri:'bbmpim://user/10',displayName:'Bo',trusted:true},{uri:'bbmpim://user/11',displayName:'Cy',trusted:true}]")
                .hold("contact/", "[{uri:'bbmpim://user/9'},{uri:'bbmpim://user/10'}]")
                .hold("conversation/", "[{conversationUri:'bbmpim://conversation/c1',subject:'Lunch',"
                        + "participants:['bbmpim://user/9','bbmpim://user/10']}]")
                .hold("message/", "[{conv:'bbmpim://conversation/c1',id:'5',text:'Noon?',statusDetails:["
                        + "{userUri:'bbmpim://user/9',status:'Read'},{userUri:'bbmpim://user/10',status:'Delivered'}]}]");
        core.connect();

        StartGroupChatActivity start = startWithBothContactsTapped(core);
        start.groupNameEdit.setText("Lunch");
        shadowOf(start).clickMenuItem(R.id.menu_start_group_chat);
        // get(0) is the first startConference request sent. Both tapped contacts must appear as
        // its two invitees, and the chat started must carry that same request's conversationUri.
        JSONObject conference = core.sent("startConference").get(0);
        assertEquals("Lunch", conference.getString("subject"));
        assertEquals(2, conference.getJSONArray("invitees").length());
        Intent chat = shadowOf(start).getNextStartedActivity();
        assertEquals(conference.getString("conversationUri"), chat.getStringExtra("conversation_uri"));
        assertTrue(start.isFinishing());

        // A chat needs no subject.
        StartGroupChatActivity untitled = startWithBothContactsTapped(core);
        shadowOf(untitled).clickMenuItem(R.id.menu_start_group_chat);
        // The second start leaves groupNameEdit untouched, so the second startConference request,
        // at index 1, must have no subject key at all.
        assertFalse(core.sent("startConference").get(1).has("subject"));

        // The chat's header opens the profile of the chat held by the core.
        ViewMpcProfileActivity profile = Robolectric.buildActivity(ViewMpcProfileActivity.class,
                new Intent().putExtra("MPCUri", "bbmpim://conversation/c1")).setup().get();
        core.flush();
        shadowOf(profile).clickMenuItem(R.id.bbm_invitemore);
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(SelectContactActivity.class.getName(), pick.getComponent().getClassName());
        // Answers the pick as the contact picker would, with RESULT_OK and a list holding only
        // user 11, who is held as a user but not as a contact. The profile must then send
        // inviteToConference for the held conversation.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                "com.pellario.neon.selectedcontactsuris", new ArrayList<>(Arrays.asList("bbmpim://user/11"))));
        JSONObject invite = core.sent("inviteToConference").get(0);
        assertEquals("bbmpim://conversation/c1", invite.getString("conversationUri"));
        assertEquals("bbmpim://user/11", invite.getJSONArray("invitees").getJSONObject(0).getString("userUri"));

        ConferenceMessageStatusActivity status = Robolectric.buildActivity(ConferenceMessageStatusActivity.class,
                new Intent().putExtra("conversation_uri", "bbmpim://conversation/c1").putExtra("message_id", 5L)).setup().get();
        core.flush();
        assertEquals("Noon?", ((TextView) status.findViewById(R.id.conference_message)).getText().toString());
        RecyclerView recipients = (RecyclerView) status.findViewById(R.id.conference_status_list);
        // RecyclerView makes its row views only in a layout pass, so the list is measured and laid
        // out at 480 by 800 before its children are counted.
        recipients.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recipients.layout(0, 0, 480, 800);
        assertEquals(2, recipients.getChildCount());
        assertEquals("Ann", ((TextView) recipients.getChildAt(0).findViewById(R.id.message_status_display_name)).getText().toString());
        // The first row is Ann, whose held status is Read. The icon is checked by the drawable
        // resource it was created from.
        assertEquals(R.drawable.ic_item_message_r, shadowOf(((ImageView) recipients.getChildAt(0)
                .findViewById(R.id.message_status_icon)).getDrawable()).getCreatedFromResId());
    }

    /** The start screen with both listed contacts tapped. */
    private static StartGroupChatActivity startWithBothContactsTapped(HeldListsCore core) {
        StartGroupChatActivity start = Robolectric.buildActivity(StartGroupChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StartGroupChatActivity.class)).setup().get();
        core.flush();
        RecyclerView list = (RecyclerView) start.findViewById(R.id.start_group_chat_target_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Only users 9 and 10 are held as contacts, so exactly two rows show; Cy, held only as a
        // user, is not listed.
        assertEquals(2, list.getChildCount());
        tap(list, list.getChildAt(0));
        tap(list, list.getChildAt(1));
        return start;
    }

    /** A finger's tap on a row of the list. */
    private static void tap(RecyclerView list, View row) {
        // Sends a down and then an up to the list at x 10 and at the row's vertical centre, and
        // the list routes them to the row under that point. For example, a row at top 100 with
        // height 50 is hit at y 125, and the up comes 50 ms after the down.
        long now = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
    }
}
