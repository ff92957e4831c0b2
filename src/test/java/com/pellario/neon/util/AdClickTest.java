/*
 * Registers an ad list on the conversation model and builds an AdWebView from WebViewPool for an
 * AdData with HTML content. The test then drives that view's WebViewClient directly. A link
 * request before any touch must start nothing. After an ACTION_UP on the view, the same request
 * must start BrowserActivity with the URL in browser_url.
 */
package com.pellario.neon.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebViewClient;

import com.google.common.base.Optional;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.ads.AdData;
import com.pellario.neon.app.AppEnvironment;
import com.pellario.neon.app.ContactSet;
import com.pellario.neon.ui.activities.BrowserActivity;
import com.pellario.neon.ui.activities.HeldListsCore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An HTML ad in the feed: its page may open a link only after the user touched it, and then in the app's browser. */
@RunWith(RobolectricTestRunner.class)
public class AdClickTest {

    /**
     * The conversation model is process-wide; clearing its environment keeps this ad list out of
     * the next test.
     */
    @After
    public void disconnect() {
        ((ContactSet) BbmApplication.getConversationModel()).update(Optional.<AppEnvironment>absent());
    }

    @Test
    public void aTouchedAdOpensItsLinkInTheBrowserAndAnUntouchedOneDoesNot() throws Exception {
        HeldListsCore core = new HeldListsCore().hold("ad/", "[{id:'ad1',type:'Post'}]");
        ((ContactSet) BbmApplication.getConversationModel()).update(Optional.<AppEnvironment>of(core));
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        AdData ad = new AdData();
        ad.adId = "ad1";
        ad.nonNativeContent = new JSONObject("{html:'<a href=\"https://shop.example/offer\">Offer</a>',width:300,height:250}");
        AdWebView view = new WebViewPool(feed).obtainWebView(ad, false, 0);
        // The blank page finished: the ad's html goes in, under the client that guards its links.
        shadowOf(view).getWebViewClient().onPageFinished(view, "about:blank");
        // Flushing delivers the held ad list before the client is read and the links are tried.
        core.flush();
        // The client is read again after onPageFinished, so the test drives the one installed for
        // the ad's HTML.
        WebViewClient client = shadowOf(view).getWebViewClient();

        // With no touch recorded yet, this request must not start any activity.
        client.shouldOverrideUrlLoading(view, "https://shop.example/offer");
        assertNull(shadowOf(feed).getNextStartedActivity());

        long now = SystemClock.uptimeMillis();
        // A single ACTION_UP at (10, 10), stamped with the current uptime, is the touch that
        // allows the next link request.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        client.shouldOverrideUrlLoading(view, "https://shop.example/offer");
        // The browser launch is looked for only after this flush, so the core's answer reaches the
        // ad code first.
        core.flush();
        Intent browser = shadowOf(feed).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("https://shop.example/offer", browser.getStringExtra("browser_url"));
    }
}
