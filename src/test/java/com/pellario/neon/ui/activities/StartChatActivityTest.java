package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.util.ChatLauncher;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Start a chat: the start-chat screen that the launcher opens returns the contact tapped, or the PIN typed, as does
 * the contact picker the contact tapped; the launcher asks the core for that chat and opens it. (The main screen, the launcher's host in the app, reads a hidden
 * resource and cannot be built here: a plain activity hosts it.)
 */
@RunWith(RobolectricTestRunner.class)
public class StartChatActivityTest {

    @After
    public void disconnect() {
        HeldListsCore.disconnect();
    }

    @Test
    public void aTappedContactOrATypedPinOpensItsChat() throws Exception {
        HeldListsCore core = new HeldListsCore().hold("user/", "[{uri:'bbmpim://user/9',displayName:'Ann',trusted:true}]")
                .hold("contact/", "[{uri:'bbmpim://user/9'}]")
                .hold("global/", "[{name:'localPin',value:'11112222'}]");
        core.connect();
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();

        StartChatActivity screen = startChat(main, core);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.startchat_target_list);
        View ann = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.contact_name);
            ann = "Ann".contentEquals(name.getText()) ? list.getChildAt(i) : ann;
        }
        ann.performClick();
        JSONObject request = answer(main, screen, core);
        assertEquals("bbmpim://user/9", request.getJSONObject("invitee").getString("userUri"));

        screen = startChat(main, core);
        screen.searchView.setQuery("2A3B4C5D", false);
        View byPin = screen.findViewById(R.id.start_chat_by_pin);
        long now = SystemClock.uptimeMillis();
        byPin.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        request = answer(main, screen, core);
        assertEquals("2A3B4C5D", request.getJSONObject("invitee").getString("pin"));

        // The contacts menu's "new chat": one contact tapped in the contact picker.
        ChatLauncher.startNewChat(main);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        SelectContactActivity picker = Robolectric.buildActivity(SelectContactActivity.class, pick).setup().get();
        core.flush();
        ListView contacts = (ListView) picker.findViewById(R.id.startchat_target_list);
        for (int i = 0; i < contacts.getAdapter().getCount(); i++) {
            View row = contacts.getAdapter().getView(i, null, contacts);
            if ("Ann".contentEquals(((TextView) row.findViewById(R.id.contact_name)).getText())) {
                contacts.performItemClick(row, i, i);
            }
        }
        request = answer(main, picker, core);
        assertEquals("bbmpim://user/9", request.getJSONObject("invitee").getString("userUri"));
    }

    /** The chats menu's "start chat": the screen the launcher opens, with the contacts shown. */
    private static StartChatActivity startChat(Activity main, HeldListsCore core) {
        ChatLauncher.startChat(main);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        StartChatActivity screen = Robolectric.buildActivity(StartChatActivity.class, pick).setup().get();
        core.flush();
        View list = screen.findViewById(R.id.startchat_target_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return screen;
    }

    /** Hands the screen's result to the launcher, as the main screen does; the chat request the core got, whose chat opened. */
    private static JSONObject answer(Activity main, Activity screen, HeldListsCore core) throws Exception {
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        core.sent.clear();
        ChatLauncher.handleStartChatResult(main, shadowOf(screen).getResultIntent());
        core.flush();
        JSONObject request = core.sent("startChat").get(0);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(request.getString("conversationUri"), chat.getStringExtra("conversation_uri"));
        return request;
    }
}
