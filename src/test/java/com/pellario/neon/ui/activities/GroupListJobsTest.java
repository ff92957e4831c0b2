/*
 * Walks a group's list screens in Robolectric against a HeldListsCore on the PIM model that holds
 * one group, one list and two items. Setup opens the lists screen, taps the only list and builds
 * the items screen from the intent that tap started, flushing after each build so the held rows
 * arrive. Each test then drives an add or an edit screen and reads what the app sent to the core.
 */
package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.google.common.base.Optional;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.app.AppEnvironment;
import com.pellario.neon.app.ContactSet;
import com.pellario.neon.bali.ui.toolbar.ButtonToolbar;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * A group's shared list opened from its lists screen: its items are listed, a new item is saved on the list,
 * and an edited item keeps its category.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupListJobsTest {
    /**
     * Built anew before each test, so sent messages never carry from one test into the next.
     */
    private HeldListsCore core;
    private GroupListItemsActivity items;

    @Before
    public void openTheList() throws Exception {
        core = new HeldListsCore()
                .hold("group/", "[{uri:'bbgpim://group/1',name:'Team'}]")
                .hold("groupList/bbgpim://group/1", "[{uri:'bbgpim://groupList/1',name:'Groceries'}]")
                .hold("groupListItem/bbgpim://groupList/1", "[{itemId:'7',title:'Milk',category:'Dairy',priority:'Normal'},"
                        + "{itemId:'8',title:'Bread',priority:'Normal'}]");
        ((ContactSet) BbmApplication.getPimModel()).update(Optional.<AppEnvironment>of(core));
        GroupListsActivity lists = Robolectric.buildActivity(GroupListsActivity.class, new Intent()
                .putExtra("groupUri", "bbgpim://group/1")).setup().get();
        core.flush();
        lists.listsGrid.performItemClick(null, 0, 0);
        items = Robolectric.buildActivity(GroupListItemsActivity.class, shadowOf(lists).getNextStartedActivity())
                .setup().get();
        core.flush();
    }

    /** The models' connections are process-wide: the next test starts without this core. */
    @After
    public void disconnect() {
        ((ContactSet) BbmApplication.getPimModel()).update(Optional.<AppEnvironment>absent());
    }

    @Test
    public void theItemsAreListedAndANewOneIsSavedOnTheList() throws Exception {
        // At least the two held items; the check leaves room for any rows the adapter adds beyond
        // them.
        assertTrue(items.itemAdapter.getCount() >= 2);

        shadowOf(items).clickMenuItem(R.id.group_listsitem_menu_add);
        NewListItemActivity add = Robolectric.buildActivity(NewListItemActivity.class,
                shadowOf(items).getNextStartedActivity()).setup().get();
        // Lets the add screen's own requests be answered before its fields are used.
        core.flush();
        add.titleEditor.setText("Eggs");
        ((Button) ((ButtonToolbar) add.findViewById(R.id.button_toolbar)).getChildAt(2)).performClick();
        // The toolbar's third child is the button pressed to save here; one press must give
        // exactly one create request.
        List<JSONObject> created = core.sent("groupListItemCreateNew");
        assertEquals(1, created.size());
        assertEquals("bbgpim://groupList/1", created.get(0).getString("groupListUri"));
        assertEquals("Eggs", created.get(0).getString("itemName"));
    }

    @Test
    public void anEditedItemKeepsItsCategory() throws Exception {
        // Item "7" is Milk, the only held item with a category, so a kept category can be seen.
        items.openEditItemScreen("7");
        EditListItemActivity edit = Robolectric.buildActivity(EditListItemActivity.class,
                shadowOf(items).getNextStartedActivity()).setup().get();
        core.flush();
        edit.titleEditor.setText("Oat milk");
        ((Button) ((ButtonToolbar) edit.findViewById(R.id.button_toolbar)).getChildAt(2)).performClick();
        List<JSONObject> edits = core.sent("groupListItemEdit");
        assertEquals(1, edits.size());
        assertEquals("Oat milk", edits.get(0).getString("itemName"));
        // Only the title was changed, yet the edit still carries Dairy, the category loaded from
        // the held row.
        assertEquals("Dairy", edits.get(0).getString("category"));
        assertTrue(edit.isFinishing());
    }
}
