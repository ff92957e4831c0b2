package com.pellario.neon.ui.discover;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;

import com.pellario.neon.iceberg.ContactEntry;
import com.pellario.neon.ui.FriendGroup;
import com.pellario.neon.ui.activities.HeldListsCore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The contacts screen's sections: one per category, users in their category or the default one, and the extra rows. */
@RunWith(RobolectricTestRunner.class)
public class ContactSectionLoaderTest {
    private final HeldListsCore core = new HeldListsCore();

    private List<String> sections(ContactsFragment fragment) throws Exception {
        for (int i = 0; i < 500 && (fragment.contactsList.isPending() || fragment.contactsList.get().isEmpty()); i++) {
            core.flush();
            Thread.sleep(10);
        }
        List<String> shown = new ArrayList<>();
        for (FriendGroup<ContactEntry, Long> section : fragment.contactsList.get()) {
            List<String> names = new ArrayList<>();
            for (ContactEntry entry : section.items) {
                names.add(entry.getUri());
            }
            shown.add(section.type + "=" + names);
        }
        return shown;
    }

    /** The app's models speak to the core through a process-wide connection: the next test starts without this one. */
    @After
    public void disconnect() {
        HeldListsCore.disconnect();
    }

    @Test
    public void usersGoToTheirCategoryOrTheDefaultOneAndTheExtraRowsFollowTheSettings() throws Exception {
        core.hold("category/", "[{id:1,name:'Family'},{id:2,name:'Work'}]");
        core.hold("categoryContents/1", "[{userUri:'u1'}]");
        core.hold("categoryContents/2", "[{userUri:'u2'}]");
        core.hold("global/", "[{name:'defaultCategory',value:1}]");
        core.hold("user/", "[{uri:'u1',displayName:'Ann',trusted:true},{uri:'u2',displayName:'Bea',trusted:true},"
                + "{uri:'u3',displayName:'Cid',trusted:true}]");
        core.connect();
        // The core then reports the user's contacts as added.
        core.tell("listAdd", new JSONObject().put("type", "contact")
                .put("elements", new JSONArray("[{uri:'u1'},{uri:'u2'},{uri:'u3'}]")));

        // With find-more on, its row ends the last section; u3, in no category, is in the default one.
        assertEquals("[1=[u1, u3], 2=[u2, contacts_fragment_find_more_fake_user_uri]]",
                sections(new ContactsFragment()).toString());

        // With find-more off, the section of phone contacts comes last, empty.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("find_more_enabled", false).commit();
        assertEquals("[1=[u1, u3], 2=[u2], -777=[]]", sections(new ContactsFragment()).toString());
    }
}
