/*
 * Checks that InviteActivity turns a PIN passed in the extra_user_pin extra into the first entry
 * of its static pendingTags list on setup. A PIN typed into the field becomes a second tag once
 * its suggestion is tapped, which also clears the field and adds a grid child.
 */
package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The PIN invite screen: a PIN handed in and a PIN typed and tapped both become tags to invite. */
@RunWith(RobolectricTestRunner.class)
public class InviteActivityTest {

    @Test
    public void handedInAndTypedPinsBecomeTags() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InviteActivity.class)
                .putExtra("extra_user_pin", "2A3B4C5D");
        InviteActivity activity = Robolectric.buildActivity(InviteActivity.class, intent).setup().get();
        assertEquals(1, InviteActivity.pendingTags.size());
        assertEquals("2A3B4C5D", InviteActivity.pendingTags.get(0).url);

        activity.pinField.setText("1F2E3D4C");
        assertEquals(View.VISIBLE, activity.pinSuggestion.getVisibility());
        activity.pinSuggestion.performClick();
        assertEquals(2, InviteActivity.pendingTags.size());
        assertEquals("1F2E3D4C", InviteActivity.pendingTags.get(1).url);
        assertEquals("", activity.pinField.getText().toString());
        // One grid child for each of the two tags.
        assertEquals(2, activity.gridLayout.getChildCount());

        // This is the lower-case form of the PIN already tagged, and it hides the suggestion, so
        // the duplicate check ignores case.
        activity.pinField.setText("2a3b4c5d");
        assertEquals(View.GONE, activity.pinSuggestion.getVisibility());
    }
}
