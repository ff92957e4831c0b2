/*
 * Checks BbmWebView's scheme filter by calling blocks on URLs before and after one scheme is
 * allowed, so any change to how schemes are stored or compared shows up here.
 */
package com.pellario.neon.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Until a scheme is allowed every link loads; after that only links of allowed schemes do.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BbmWebViewTest {

    @Test
    public void onlyAllowedSchemesLoadOnceAnyIsAllowed() {
        BbmWebView view = new BbmWebView(RuntimeEnvironment.getApplication());
        assertFalse(view.blocks("ftp://example.com/file"));

        // The scheme is given in upper case and the URLs use lower case, so the next assertion
        // passing shows that the comparison ignores case.
        view.addAllowedScheme("HTTPS");
        assertFalse(view.blocks("https://example.com/page"));
        assertTrue(view.blocks("http://example.com/page"));
        assertTrue(view.blocks("ftp://example.com/file"));
    }
}
