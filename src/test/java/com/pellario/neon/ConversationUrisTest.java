package com.pellario.neon;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Runs the app's code inside the Android host, with R and the resource APK that the build makes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConversationUrisTest {
    @Test
    public void conversationUriParsesUnderTheHostAndResourcesResolve() {
        Uri uri = Uri.parse(ConversationUris.conversationUri("2A1B3C4D"));
        assertEquals("bbmpim", uri.getScheme());
        assertEquals("conversation", uri.getHost());
        assertEquals("2A1B3C4D", uri.getLastPathSegment());
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("Neon", app.getString(R.string.app_name));
    }
}
