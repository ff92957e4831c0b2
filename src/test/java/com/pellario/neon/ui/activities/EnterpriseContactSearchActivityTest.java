package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.pellario.neon.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Find coworkers, opened as the main screen opens it: the directory finds no one, and the screen says so. */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseContactSearchActivityTest {

    @After
    public void disconnect() {
        HeldListsCore.disconnect();
    }

    @Test
    public void aDirectorySearchThatFindsNoOneSaysSo() throws Exception {
        HeldListsCore core = new HeldListsCore();
        core.connect();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnterpriseContactSearchActivity.class)
                .putExtra("search_text", "ann").putExtra("search_mode", SearchType.CLOUD_DS_SEARCH.toString())
                .putExtra("include_non_activated_users", true);
        EnterpriseContactSearchActivity screen = Robolectric.buildActivity(EnterpriseContactSearchActivity.class, intent).setup().get();
        core.flush();
        assertEquals("ann", screen.searchView.getQuery().toString());
        assertEquals(View.VISIBLE, screen.statusText.getVisibility());
        assertEquals(screen.getString(R.string.in_app_search_screen_no_result), screen.statusText.getText().toString());
        assertEquals(View.GONE, screen.resultsList.getVisibility());
    }
}
