package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.pellario.neon.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The profile menu's policies screen lists the policies the organisation turned on, and not the others; for a user
 * outside the directory only those of the narrower types (team chat, not the shop switch).
 */
@RunWith(RobolectricTestRunner.class)
public class ProtectedPolicyActivityTest {

    @After
    public void disconnect() {
        HeldListsCore.disconnect();
    }

    @Test
    public void thePoliciesTurnedOnAreListed() throws Exception {
        HeldListsCore core = new HeldListsCore()
                .hold("global/", "[{name:'localUri',value:'bbmpim://user/me'},{name:'policies',value:{disableShop:true,teamChat:true}}]")
                .hold("user/", "[{uri:'bbmpim://user/me',displayName:'Me'}]");
        core.connect();
        // As the own profile's menu starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProtectedPolicyActivity.class);
        ProtectedPolicyActivity screen = Robolectric.buildActivity(ProtectedPolicyActivity.class, intent).setup().get();
        core.flush();

        List<ProtectedPolicyType> listed = new ArrayList<>();
        for (PolicyListItem item : screen.listItems) {
            if (item.policy != null) {
                listed.add(item.policy.type);
            }
        }
        assertFalse(listed.contains(ProtectedPolicyType.DISABLE_SHOP));
        assertTrue(listed.contains(ProtectedPolicyType.TEAM_CHAT));
        assertFalse(listed.contains(ProtectedPolicyType.DISABLE_COPY));
        assertEquals(screen.listItems.size(), ((ListView) screen.findViewById(R.id.policy_listView)).getAdapter().getCount());
    }
}
