/*
 * Drives the coworker search screen against a HeldListsCore. The intent carries the query, the
 * cloud-directory search mode and the non-activated-users flag. The test reads back the search
 * message the screen sent and answers it with one profile under that message's cookie. It then
 * checks the status text, the results count and the list. disconnect drops the core's connection
 * after the test.
 */
package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.pellario.neon.R;
import com.pellario.neon.util.SearchItem;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Find coworkers, opened as the main screen opens it: the search goes to the directory, and the coworker it finds is listed. */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseContactSearchActivityTest {

    @After
    public void disconnect() {
        HeldListsCore.disconnect();
    }

    @Test
    public void aDirectorySearchListsTheCoworkersItFinds() throws Exception {
        HeldListsCore core = new HeldListsCore();
        core.connect();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnterpriseContactSearchActivity.class)
                .putExtra("search_text", "ann").putExtra("search_mode", SearchType.CLOUD_DS_SEARCH.toString())
                .putExtra("include_non_activated_users", true);
        EnterpriseContactSearchActivity screen = Robolectric.buildActivity(EnterpriseContactSearchActivity.class, intent).setup().get();
        // Each flush comes before checks that need messages to have passed between the screen and
        // the core.
        core.flush();
        assertEquals("ann", screen.searchView.getQuery().toString());
        JSONObject search = core.sent("searchCloudDirectory").get(0);
        assertEquals("ann", search.getString("query"));
        // The reply copies the cookie of the sent search, so it answers that request. totalCount 1
        // and a single profile give the one result checked below.
        core.tell("searchCloudDirectoryResult", new JSONObject("{result:'Success',totalCount:1,profiles:[{id:7,name:'Ann Lee',"
                + "email:'ann@example.com',pin:'2B4C6D8E',regId:7}]}").put("cookie", search.getString("cookie")));
        core.flush();
        assertEquals(View.GONE, screen.statusText.getVisibility());
        // With a count of 1, the expected text is the quantity-1 form of the
        // search_number_of_results plural, formatted with "1".
        assertEquals(screen.getResources().getQuantityString(R.plurals.search_number_of_results, 1, "1"),
                screen.resultsCountText.getText().toString());
        assertEquals(1, screen.resultsList.getAdapter().getCount());
        assertEquals("Ann Lee", ((SearchItem) screen.resultsList.getAdapter().getItem(0)).getDisplayName());
    }
}
