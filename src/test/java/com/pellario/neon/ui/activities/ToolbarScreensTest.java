/*
 * Builds two screens from the intents their callers would send and checks what their toolbars
 * show. The new list screen's create button is followed as the title text changes. The policy
 * change screen is checked for its action bar title, the visibility of its toolbar and the notice
 * heading that comes with the shop_disabled extra.
 */
package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.bali.ui.toolbar.ButtonToolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Screens on the two base activities, started with the intents their callers build, show their toolbars. */
@RunWith(RobolectricTestRunner.class)
public class ToolbarScreensTest {

    @Test
    public void newListScreenReadsItsGroupAndCreatesOnlyOnceATitleIsTyped() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewListActivity.class).putExtra("groupUri", "bbgroup:g1");
        NewListActivity screen = Robolectric.buildActivity(NewListActivity.class, intent).setup().get();
        assertEquals("bbgroup:g1", screen.groupUri);
        ButtonToolbar toolbar = (ButtonToolbar) screen.findViewById(R.id.button_toolbar);
        assertEquals(screen.getString(R.string.group_add_list_title), toolbar.getTitle().toString());
        // The create button is read as the toolbar's third child, so a change in the order of the
        // toolbar's children breaks this lookup.
        Button create = (Button) toolbar.getChildAt(2);
        assertEquals(screen.getString(R.string.create), create.getText().toString());
        assertFalse(create.isEnabled());
        ((EditText) screen.findViewById(R.id.list_title)).setText("  ");
        // A title of only spaces does not count, so create stays disabled until a visible
        // character is typed.
        assertFalse(create.isEnabled());
        ((EditText) screen.findViewById(R.id.list_title)).setText("Groceries");
        assertTrue(create.isEnabled());
    }

    @Test
    public void policyChangeScreenShowsTheShopNoticeUnderItsToolbar() {
        // With shop_disabled set to true, the notice heading is expected to be the shop-disabled
        // title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PolicyChangeActivity.class).putExtra("shop_disabled", true);
        PolicyChangeActivity screen = Robolectric.buildActivity(PolicyChangeActivity.class, intent).setup().get();
        assertEquals(screen.getString(R.string.policy_change_title), screen.getSupportActionBar().getTitle().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.main_toolbar).getVisibility());
        assertEquals(screen.getString(R.string.shop_disabled_title), ((TextView) screen.findViewById(R.id.policy_title)).getText().toString());
    }
}
