/*
 * Sends a sticker from a chat: the held core holds one pack of two stickers, opening the emoticon
 * picker loads the pack, the sticker views are found by content description, and clicking the
 * second one must send a stickerMessage with its id to the chat.
 */
package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pellario.neon.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** A sticker of the user's pack, picked in a chat's emoticon and sticker picker, goes to the chat. */
@RunWith(RobolectricTestRunner.class)
public class ConversationStickerTest {

    @After
    public void disconnect() {
        HeldListsCore.disconnect();
    }

    @Test
    public void aPickedStickerGoesToTheChat() throws Exception {
        HeldListsCore core = new HeldListsCore().hold("user/", "[{uri:'bbmpim://user/9',displayName:'Ann',bbmContact:true}]")
                .hold("conversation/", "[{conversationUri:'bbmpim://conversation/c1',participants:['bbmpim://user/9']}]")
                .hold("stickerPack/", "[{id:'p1',description:'Cats',iconUrl:''}]")
                .hold("sticker/", "[{id:'s1',packId:'p1',imageUrl:''},{id:'s2',packId:'p1',imageUrl:''}]");
        core.connect();
        Context app = RuntimeEnvironment.getApplication();
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class,
                new Intent(app, ConversationActivity.class).putExtra("conversation_uri", "bbmpim://conversation/c1")).setup().get();
        core.flush();

        chat.inputPanel.findViewById(R.id.emoticon_button).performClick();
        // The picker asks for its packs when it is opened, so the flush delivers them before the
        // search.
        core.flush();
        ArrayList<View> stickers = new ArrayList<>();
        // findViewsWithText with this flag matches content descriptions containing the pack's
        // description, ignoring case, giving one view for each held sticker.
        chat.inputPanel.findViewsWithText(stickers, "Cats", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(2, stickers.size());
        stickers.get(1).performClick();
        JSONObject sent = core.sent("stickerMessage").get(0);
        assertEquals("s2", sent.getString("stickerId"));
        assertEquals("bbmpim://conversation/c1", sent.getJSONArray("to").getString(0));
        // The alternative text is the app's sticker-received notification string.
        assertEquals(chat.getString(R.string.conversation_notification_sticker_received), sent.getString("alternativeText"));
    }
}
