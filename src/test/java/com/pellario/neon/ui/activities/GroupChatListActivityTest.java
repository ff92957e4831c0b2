/*
 * Installs a HeldListsCore as the PIM model's environment. The core holds one group and two group
 * conversations, only one of which is in group 1. The test opens group 1's chat list and checks
 * that only that topic shows. It then starts a topic from the menu through the FileEntry dialog
 * and checks the groupConversationStart message that was sent. It answers with a listAdd under
 * that message's cookie, after which the screen opens the new conversation and lists two topics.
 * disconnect clears the environment and drops the core after the test.
 */
package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.common.base.Optional;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.app.AppEnvironment;
import com.pellario.neon.app.ContactSet;
import com.pellario.neon.ui.dialogs.FileEntry;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A group's chat list: it shows the group's topics, and a topic started from its menu opens once the core adds it. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatListActivityTest {

    /** The models' connections are process-wide: the next test starts without this core. */
    @After
    public void disconnect() {
        ((ContactSet) BbmApplication.getPimModel()).update(Optional.<AppEnvironment>absent());
        HeldListsCore.disconnect();
    }

    @Test
    public void listsTheTopicsAndStartsANewOne() throws Exception {
        // The second conversation belongs to group 2, so the group 1 list must leave it out; the
        // count of 1 below checks this.
        HeldListsCore core = new HeldListsCore()
                .hold("group/", "[{uri:'bbgpim://group/1',name:'Team'}]")
                .hold("groupConversation/", "[{uri:'bbgpim://groupConversation/1',groupUri:'bbgpim://group/1',"
                        + "subject:'Trip',lastMessageId:'0'},{uri:'bbgpim://groupConversation/9',"
                        + "groupUri:'bbgpim://group/2',subject:'Elsewhere',lastMessageId:'0'}]");
        ((ContactSet) BbmApplication.getPimModel()).update(Optional.<AppEnvironment>of(core));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupChatListActivity.class)
                .putExtra("groupUri", "bbgpim://group/1");
        GroupChatListActivity screen = Robolectric.buildActivity(GroupChatListActivity.class, intent).setup().get();
        core.flush();
        ListView list = (ListView) screen.findViewById(R.id.groupChatslist);
        // Laying out the list creates its rows, so getChildAt(0) has a view to read the title
        // from.
        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Trip", ((TextView) list.getChildAt(0).findViewById(R.id.group_chat_title)).getText().toString());

        // clickMenuItem runs the activity's menu handler. That handler shows the FileEntry dialog,
        // which is found below by its class-name tag.
        shadowOf(screen).clickMenuItem(R.id.group_chatlist_menu_start_chat);
        core.flush();
        FileEntry entry = (FileEntry) screen.getSupportFragmentManager().findFragmentByTag(FileEntry.class.getName());
        entry.setText("Plans");
        ((AlertDialog) entry.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        core.flush();
        // There must be exactly one start request, named from the dialog text and aimed at this
        // group.
        List<JSONObject> started = core.sent("groupConversationStart");
        assertEquals(1, started.size());
        assertEquals("Plans", started.get(0).getString("name"));
        assertEquals("bbgpim://group/1", started.get(0).getString("groupUri"));

        // The listAdd carries the start request's cookie. The added conversation is in group 1, so
        // the screen opens it and its list grows to two topics.
        core.tell("listAdd", new JSONObject().put("type", "groupConversation").put("cookie", started.get(0).getString("cookie"))
                .put("elements", new JSONArray().put(new JSONObject().put("uri", "bbgpim://groupConversation/2")
                        .put("groupUri", "bbgpim://group/1").put("subject", "Plans").put("lastMessageId", "0"))));
        core.flush();
        // The intent is only recorded by Robolectric, not launched, so the test checks its target
        // class and conversation URI.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(GroupConversationActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("bbgpim://groupConversation/2", opened.getStringExtra("groupConversationUri"));
        assertEquals(2, list.getAdapter().getCount());
    }
}
