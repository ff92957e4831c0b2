package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.CoreService;
import com.pellario.neon.R;
import com.pellario.neon.model.BbmdsModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My profile: a name and a status typed on the edit screen and saved reach the core and come back in my user. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileNameActivityTest {
    private CoreService service;

    /** The models' connections are process-wide: the next test starts without this service. */
    @After
    public void stopService() {
        service.stop();
    }

    @Test
    public void savedNameAndStatusBecomeMine() throws Exception {
        BbmApplication app = (BbmApplication) RuntimeEnvironment.getApplication();
        service = CoreService.start();
        BbmdsModel model = BbmApplication.getAdsModel();
        // Setup first names me after the platform's account.
        for (int i = 0; i < 500 && model.getCurrentUser().displayName.isEmpty(); ++i) {
            idle();
        }
        Intent intent = new Intent(app, EditProfileNameActivity.class).putExtra("user_uri", model.getUserUri());
        EditProfileNameActivity activity = Robolectric.buildActivity(EditProfileNameActivity.class, intent).setup().get();
        activity.nameEditText.setText("Dana Reyes");
        activity.descriptionInput.setText("On the road");
        activity.findViewById(R.id.edit_profile_save).performClick();
        assertTrue(activity.isFinishing());
        for (int i = 0; i < 500 && !"Dana Reyes".equals(model.getCurrentUser().displayName); ++i) {
            idle();
        }
        assertEquals("Dana Reyes", model.getCurrentUser().displayName);
        assertEquals("On the road", model.getCurrentUser().statusMessage);
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
    }
}
