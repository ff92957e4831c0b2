/*
 * Drives ConversationActivity against a HeldListsCore that holds users, chats, messages and
 * entitlement settings, and checks the requests recorded through core.sent(type) together with
 * clipboard, toast and started-activity shadows. The pick helper long-presses the list's first
 * bubble and clicks the menu item whose label matches, so each message action in the first test
 * acts on that bubble. The core's own events are pushed with tell() and only reach the activity
 * after flush(). The second test only sets up a two-person chat and checks that its input is
 * enabled.
 */
package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.pellario.neon.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
/**
 * What the user does on a 1:1 chat's messages: a timed message goes out with its time, and a long-pressed bubble is
 * copied, forwarded and retracted (a failed retract is told); the chat's menu emails its transcript. A multi-person
 * chat takes typing too.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationMessageActionsTest {

    /**
     * Drops the held core's connection after each test so the next test connects its own.
     */
    @After
    public void disconnect() {
        HeldListsCore.disconnect();
    }

    @Test
    public void aTimedMessageAndTheActionsOnAMessage() throws Exception {
        // The other user can recall messages, and the second user is the sender of held message 1,
        // an outgoing text, so the transcript names that sender.
        HeldListsCore core = new HeldListsCore()
                .hold("user/", "[{uri:'bbmpim://user/9',displayName:'Ann',bbmContact:true,capabilities:['MessageRecall']},"
                        + "{uri:'bbmpim://user/1',displayName:'Me'}]")
                .hold("conversation/", "[{conversationUri:'bbmpim://conversation/c1',participants:['bbmpim://user/9'],"
                        + "lastMessageId:1,numMessages:1}]")
                .hold("message/", "[{conv:'bbmpim://conversation/c1',id:'1',type:'Text',incoming:false,"
                        + "senderUri:'bbmpim://user/1',text:'Lunch at one',timestamp:1000}]")
                // Timed messages and retraction are paid for: this test's core holds them paid.
                .hold("global/", "[{name:'ephemeralEntitlement',value:{state:'Entitled'}},{name:'recallEntitlement',value:{state:'Entitled'}}]");
        core.connect();
        Context app = RuntimeEnvironment.getApplication();
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class,
                new Intent(app, ConversationActivity.class).putExtra("conversation_uri", "bbmpim://conversation/c1")).setup().get();
        core.flush();
        // idleFor also runs main-looper tasks that are posted with a delay of up to 100 ms, not
        // only the ones already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // The timer button opens the picker; setting 5 and confirming makes the next send carry
        // ephemeral.viewTime 5.
        chat.inputPanel.findViewById(R.id.timebomb_button).performClick();
        ((NumberPicker) chat.inputPanel.findViewById(R.id.ephemeral_picker_value)).setValue(5);
        chat.inputPanel.findViewById(R.id.ephemeral_picker_set_time).performClick();
        chat.messageInput.setText("Gone soon");
        chat.inputPanel.sendButton.performClick();
        JSONObject timed = core.sent("textMessage").get(0);
        assertEquals("Gone soon", timed.getString("text"));
        assertEquals("bbmpim://conversation/c1", timed.getJSONArray("to").getString(0));
        assertEquals(5, timed.getJSONObject("ephemeral").getInt("viewTime"));

        // Copy puts the bubble's text on the system clipboard as the first clip item.
        pick(chat, chat.getString(R.string.copy));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Lunch at one", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        pick(chat, chat.getString(R.string.forward));
        // Forward is started from the application context, so it is read from the application's
        // shadow rather than the activity's; it is a chooser wrapping the text.
        Intent forward = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, forward.getAction());
        assertEquals("Lunch at one", ((Intent) forward.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // Retract first asks for confirmation; the positive button then sends recallMessage with
        // the chat URI and message id.
        pick(chat, chat.getString(R.string.positive_btn_delete_retract_confirmation));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject recall = core.sent("recallMessage").get(0);
        assertEquals("bbmpim://conversation/c1", recall.getString("conversationUri"));
        assertEquals("1", recall.getString("id"));
        // The core's answer comes as an event; once it is flushed a Failed status shows the
        // recall-failed toast.
        core.tell("messageRecallResult", new JSONObject().put("conversationUri", "bbmpim://conversation/c1").put("recallStatus", "Failed"));
        core.flush();
        assertEquals(chat.getString(R.string.conversation_message_recall_failed), ShadowToast.getTextOfLatestToast());

        // The flush lets the transcript's data arrive before the mail intent is read; each line is
        // the sender's display name, ": " and the text.
        shadowOf(chat).clickMenuItem(R.id.conversation_menu_email_chat);
        core.flush();
        Intent email = ((Intent) shadowOf(chat).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT));
        assertEquals("message/rfc822", email.getType());
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).endsWith("Me: Lunch at one"));
    }

    @Test
    public void aMultiPersonChatTakesText() throws Exception {
        // Two participants make this a multi-person chat.
        HeldListsCore core = new HeldListsCore()
                .hold("user/", "[{uri:'bbmpim://user/9',displayName:'Ann',bbmContact:true},"
                        + "{uri:'bbmpim://user/8',displayName:'Bob',bbmContact:true}]")
                .hold("conversation/", "[{conversationUri:'bbmpim://conversation/c2',"
                        + "participants:['bbmpim://user/9','bbmpim://user/8']}]");
        core.connect();
        Context app = RuntimeEnvironment.getApplication();
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class,
                new Intent(app, ConversationActivity.class).putExtra("conversation_uri", "bbmpim://conversation/c2")).setup().get();
        core.flush();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // The input must be enabled for a multi-person chat.
        assertTrue(chat.messageInput.isEnabled());
    }

    /** Long-presses the first bubble and picks this item of its menu. */
    private static void pick(ConversationActivity chat, String item) {
        // The long-press menu is a framework AlertDialog, while the retract confirmation is the
        // support-library one, hence the two casts.
        chat.messageList.getChildAt(0).performLongClick();
        ListView menu = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Every position whose label equals the item is clicked; if none matches, nothing is
        // clicked and the caller's later checks fail.
        for (int i = 0; i < menu.getCount(); i++) {
            if (item.equals(menu.getItemAtPosition(i).toString())) {
                menu.performItemClick(null, i, 0);
            }
        }
    }
}
