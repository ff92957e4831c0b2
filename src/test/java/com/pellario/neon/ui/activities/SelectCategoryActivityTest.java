/*
 * Holds two categories and one user in a HeldListsCore and opens SelectCategoryActivity with a
 * one-item user_uri_list. It clicks the second category row and checks the requestChangeCategory
 * message the core received and that the picker closes. It then opens ViewProfileActivity for the
 * same user and checks the toolbar title after flush.
 */
package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.pellario.neon.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The contact list's "move" picks a category that the core moves the contacts to; "view profile" shows the contact. */
@RunWith(RobolectricTestRunner.class)
public class SelectCategoryActivityTest {

    @After
    public void disconnect() {
        // Runs after each test so the next one does not find this core connected.
        HeldListsCore.disconnect();
    }

    @Test
    public void contactsMoveToThePickedCategoryAndAProfileOpens() throws Exception {
        HeldListsCore core = new HeldListsCore()
                .hold("category/", "[{id:1,name:'Family'},{id:2,name:'Work'}]")
                .hold("user/", "[{uri:'bbmpim://user/9',displayName:'Ann',statusMessage:'At work'}]");
        core.connect();
        Intent move = new Intent(RuntimeEnvironment.getApplication(), SelectCategoryActivity.class)
                .putStringArrayListExtra("user_uri_list", new ArrayList<>(Arrays.asList("bbmpim://user/9")));
        SelectCategoryActivity picker = Robolectric.buildActivity(SelectCategoryActivity.class, move).setup().get();
        core.flush();
        ListView categories = (ListView) picker.findViewById(R.id.categorieslist);
        // The two held categories give exactly two rows.
        assertEquals(2, categories.getCount());
        // Position 1 is the second held category, id 2. Its row view is built from the adapter so
        // the click matches a real tap.
        categories.performItemClick(categories.getAdapter().getView(1, null, categories), 1, 1);
        JSONObject moved = core.sent("requestChangeCategory").get(0);
        // The move asks for category 2 and lists the one user URI from the extra.
        assertEquals(2, moved.getLong("newCategoryId"));
        assertEquals("bbmpim://user/9", moved.getJSONArray("contacts").getString(0));
        assertTrue(picker.isFinishing());

        Intent view = new Intent(RuntimeEnvironment.getApplication(), ViewProfileActivity.class).putExtra("user_uri", "bbmpim://user/9");
        ViewProfileActivity profile = Robolectric.buildActivity(ViewProfileActivity.class, view).setup().get();
        // Flushed so the held user reaches the profile before its title is read.
        core.flush();
        assertEquals("Ann", profile.toolbarTitle.getText().toString());
    }
}
