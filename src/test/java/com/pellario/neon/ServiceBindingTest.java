package com.pellario.neon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.setup.SetupState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The application binds BbmService, whose layer runs the stand-in core; a request of the model reaches the core
 * and its answer lands back in the model, and the setup state follows what the core reports.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceBindingTest {
    private CoreService service;

    /** The models' connections are process-wide: the next test starts without this service. */
    @After
    public void stopService() {
        service.stop();
    }

    @Test
    public void theModelHearsTheCoreThroughTheBoundServiceAndSetupFollowsIt() throws Exception {
        BbmApplication app = (BbmApplication) RuntimeEnvironment.getApplication();
        // The app started and bound the service in onCreate; the test then plays the system's part.
        assertEquals(BbmService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        service = CoreService.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(app.service);
        BbmdsModel model = BbmApplication.getAdsModel();
        model.sendPersonalMessage("At lunch");
        for (int i = 0; i < 500 && !"At lunch".equals(model.getCurrentUser().personalMessage); ++i) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("At lunch", model.getCurrentUser().personalMessage);
        // Signed in with the stand-in platform's credentials, the setup the app computes from the core's
        // globals has moved on to asking for the address book.
        for (int i = 0; i < 500 && BbmApplication.setupManager.getActiveScreen().state == SetupState.STATE_LOADING; ++i) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(SetupState.STATE_CONTACT_LIST_ACCESS_PROMPT, BbmApplication.setupManager.getActiveScreen().state);
    }
}
