package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.CoreService;
import com.pellario.neon.R;
import com.pellario.neon.ui.messages.MessageItem;
import com.pellario.neon.util.ChatLauncher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A chat opened the way the app opens one: a text typed and sent reaches the stand-in core, whose new message the
 * screen's list then shows; a tap on the list puts the open panel away.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {
    private CoreService service;

    /** The models' connections are process-wide: the next test starts without this service. */
    @After
    public void stopService() {
        service.stop();
    }

    @Test
    public void aSentTextReachesTheCoreAndShowsInTheList() throws Exception {
        BbmApplication app = (BbmApplication) RuntimeEnvironment.getApplication();
        service = CoreService.start();
        ChatLauncher.openChat(app, "bbmpim://user/7");
        Intent intent = null;
        for (int i = 0; i < 500 && intent == null; ++i) {
            idle();
            intent = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(intent);
        assertEquals(ConversationActivity.class.getName(), intent.getComponent().getClassName());
        ConversationActivity activity = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();

        activity.messageInput.setText("See you at noon");
        activity.inputPanel.sendButton.performClick();
        assertEquals("", activity.messageInput.getText().toString());
        for (int i = 0; i < 500 && activity.messageAdapter.getItemCount() == 0; ++i) {
            idle();
        }
        assertEquals(1, activity.messageAdapter.getItemCount());
        assertEquals("See you at noon", ((MessageItem) activity.messageAdapter.getItem(0)).message.text);

        activity.inputPanel.findViewById(R.id.attach_more).performClick();
        assertTrue(activity.inputPanel.isLowerPanelShown());
        int[] at = new int[2];
        activity.messageList.getLocationOnScreen(at);
        float x = at[0] + activity.messageList.getWidth() / 2f;
        float y = at[1] + activity.messageList.getHeight() / 2f;
        View root = activity.findViewById(R.id.conversation_root);
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        assertFalse(activity.inputPanel.isLowerPanelShown());
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
    }
}
