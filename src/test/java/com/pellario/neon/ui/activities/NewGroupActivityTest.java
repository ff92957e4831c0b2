/*
 * Covers NewGroupActivity in two tests. The first starts no core service: Save, the third child of
 * the button toolbar, stays disabled until a name is typed, and clicking it shows progress and
 * sets groupId to my user URI followed by "#". The second starts a signed-in CoreService and
 * learns the new group's URI from groupCreateNewResult events on the PIM model. It then waits for
 * the form to finish, opens the group's default conversation from a plain activity and checks the
 * intent's group extras.
 */
package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.CoreService;
import com.pellario.neon.R;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.app.EventMessage;
import com.pellario.neon.bali.ui.toolbar.ButtonToolbar;
import com.pellario.neon.util.GroupUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The new-group form: Save waits for a name, and saving submits the group and shows progress; the core's answer
 * closes the form, and the new group's chat opens on its general topic.
 */
@RunWith(RobolectricTestRunner.class)
public class NewGroupActivityTest {
    /**
     * Stays null in the first test, which starts no service, hence the null check in stopService.
     */
    private CoreService service;

    /** The models' connections are process-wide: the next test starts without this service. */
    @After
    public void stopService() {
        if (service != null) {
            service.stop();
        }
    }

    @Test
    public void aNameEnablesSaveAndSavingSubmits() {
        NewGroupActivity activity = Robolectric.buildActivity(NewGroupActivity.class).setup().get();
        ButtonToolbar toolbar = (ButtonToolbar) activity.findViewById(R.id.button_toolbar);
        Button save = (Button) toolbar.getChildAt(2);
        assertFalse(save.isEnabled());
        // The own profile is not protected, so the group protection views stay hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.group_passphrase_field).getVisibility());

        activity.groupNameField.setText("Team");
        assertTrue(save.isEnabled());
        // Typing only a name must not auto-fill a passphrase.
        assertFalse(activity.isPassphraseAutoFilled());

        save.performClick();
        assertEquals(View.VISIBLE, activity.progressBarView.getVisibility());
        assertTrue(activity.groupId.startsWith(com.pellario.neon.BbmApplication.getAdsModel().getUserUri() + "#"));
    }

    @Test
    public void aCreatedGroupClosesTheFormAndItsChatOpens() throws Exception {
        service = CoreService.start().awaitSignIn();
        // Gets the groupUri of every groupCreateNewResult event; an empty string is stored if the
        // event has none.
        final List<String> created = new ArrayList<>();
        BbmApplication.getPimModel().addListener(new EventListener() {
            @Override
            public void onEvent(EventMessage message) {
                if ("groupCreateNewResult".equals(message.type)) {
                    created.add(message.data.optString("groupUri"));
                }
            }
        });
        NewGroupActivity activity = Robolectric.buildActivity(NewGroupActivity.class).setup().get();
        activity.groupNameField.setText("Team");
        ((Button) ((ButtonToolbar) activity.findViewById(R.id.button_toolbar)).getChildAt(2)).performClick();
        // Polls up to 500 rounds of main-looper work and a 10 ms sleep until the core's answer
        // makes the form finish.
        for (int i = 0; i < 500 && !activity.isFinishing(); ++i) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(activity.isFinishing());
        // The progress view is hidden again once the answer has arrived.
        assertEquals(View.GONE, activity.progressBarView.getVisibility());
        assertTrue(created.get(0).startsWith("bbgpim://group/"));

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The chat intent appears asynchronously, so the caller's started activities are polled
        // with the same bound.
        GroupUtils.startDefaultConversation(caller, created.get(0));
        Intent chat = null;
        for (int i = 0; i < 500 && chat == null; ++i) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            chat = shadowOf(caller).getNextStartedActivity();
        }
        assertEquals(GroupConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(created.get(0), chat.getStringExtra("groupUri"));
        assertTrue(chat.getStringExtra("groupConversationUri").startsWith("bbgpim://groupConversation/"));
    }
}
