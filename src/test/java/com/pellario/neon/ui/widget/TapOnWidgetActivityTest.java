/*
 * Starts TapOnWidgetActivity with the extras a widget row's fill-in intent carries and inspects
 * the next intent it starts. A conversation uri leads to ConversationActivity, and a group chat
 * pair leads to GroupConversationActivity. An empty uri starts nothing, yet the activity still
 * finishes.
 */
package com.pellario.neon.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pellario.neon.ui.activities.ConversationActivity;
import com.pellario.neon.ui.activities.GroupConversationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A widget row's tap, filled in with its conversation, opens that chat; a group row opens the group chat. */
@RunWith(RobolectricTestRunner.class)
public class TapOnWidgetActivityTest {

    @Test
    public void aTappedRowOpensItsConversationAndTheTrampolineCloses() {
        TapOnWidgetActivity tap = tap(new Intent().putExtra("conversation_uri", "bbmpim://conversation/5"));
        Intent chat = shadowOf(tap).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("bbmpim://conversation/5", chat.getStringExtra("conversation_uri"));
        assertTrue(tap.isFinishing());

        // A group row carries both groupConversationUri and groupUri; only groupUri is checked on
        // the outgoing intent.
        tap = tap(new Intent().putExtra("groupConversationUri", "bbgpim://chat/1").putExtra("groupUri", "bbgroup:g1"));
        Intent group = shadowOf(tap).getNextStartedActivity();
        assertEquals(GroupConversationActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("bbgroup:g1", group.getStringExtra("groupUri"));

        // Edge case: with an empty conversation_uri no chat is started, but the screen must still
        // close rather than stay open with nothing to show.
        tap = tap(new Intent().putExtra("conversation_uri", ""));
        assertNull(shadowOf(tap).getNextStartedActivity());
        assertTrue(tap.isFinishing());
    }

    /**
     * Copies the fill-in extras onto an explicit intent for the activity and runs setup, which
     * takes it through create, start and resume. Any redirect has therefore already been issued
     * when the activity is returned.
     */
    private static TapOnWidgetActivity tap(Intent fillIn) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TapOnWidgetActivity.class).putExtras(fillIn);
        return Robolectric.buildActivity(TapOnWidgetActivity.class, intent).setup().get();
    }
}
