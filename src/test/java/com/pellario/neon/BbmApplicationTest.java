/*
 * Checks that the application Robolectric builds from the manifest is the instance getInstance
 * returns, and that each static getter returns the very object held in the AppContext from
 * getModels.
 */
package com.pellario.neon;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The application from the manifest starts, and the models its callers reach are the ones onCreate built. */
@RunWith(RobolectricTestRunner.class)
public class BbmApplicationTest {

    @Test
    public void onCreateBuildsTheModelsCallersReach() {
        // The cast holds because this class sets no @Config application, unlike the other tests,
        // so the manifest's application class is the one created and its onCreate has run.
        BbmApplication app = (BbmApplication) RuntimeEnvironment.getApplication();
        assertSame(app, BbmApplication.getInstance());
        AppContext models = BbmApplication.getModels();
        assertNotNull(models);
        assertSame(models.groupRepository, BbmApplication.getGroupRepository());
        assertSame(models.bbmdsModel, BbmApplication.getAdsModel());
        assertSame(models.adsModel, BbmApplication.getContactsModel());
    }
}
