/*
 * Builds the sponsored ad screen from an intent for a display post with an interstitial call to
 * action, marked with the UPDATE entry mode, and reads the labels of its button toolbar.
 */
package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Button;

import com.pellario.neon.R;
import com.pellario.neon.ads.AdChannelType;
import com.pellario.neon.ads.AdSource;
import com.pellario.neon.bali.ui.toolbar.ButtonToolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sponsored ad screen labels its buttons by where it was opened from and the kind of ad. */
@RunWith(RobolectricTestRunner.class)
public class SponsoredAdActivityTest {

    @Test
    public void aDisplayPostOpenedFromUpdatesOffersItsCallToActionAndIgnore() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SponsoredAdActivity.class)
                .putExtra("sponsored_ad_id", "ad1")
                .putExtra("sponsored_ad_type", AdSource.Post)
                .putExtra("sponsored_ad_subtype", AdChannelType.Display)
                .putExtra("sponsored_ad_has_interstitial", true)
                .putExtra("sponsored_ad_interstitial_cta", "Visit");
        // The entry mode is written onto the intent before the build, so it is already present
        // when setup() creates the activity.
        EntryMode.UPDATE.writeTo(intent);
        SponsoredAdActivity activity = Robolectric.buildActivity(SponsoredAdActivity.class, intent).setup().get();
        ButtonToolbar toolbar = (ButtonToolbar) activity.findViewById(R.id.button_toolbar);
        // The first toolbar button must carry the app's ignore string and the third must carry the
        // sponsored_ad_interstitial_cta text given above. The second button is not checked.
        assertEquals(activity.getString(R.string.received_pending_invite_ignore),
                ((Button) toolbar.getChildAt(0)).getText().toString());
        assertEquals("Visit", ((Button) toolbar.getChildAt(2)).getText().toString());
    }
}
