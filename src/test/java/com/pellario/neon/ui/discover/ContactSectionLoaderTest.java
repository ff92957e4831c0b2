package com.pellario.neon.ui.discover;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.common.base.Optional;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.app.AppEnvironment;
import com.pellario.neon.app.ContactSet;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.app.EventMessage;
import com.pellario.neon.app.ServiceStatus;
import com.pellario.neon.iceberg.ContactEntry;
import com.pellario.neon.ui.FriendGroup;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The contacts screen's sections: one per category, users in their category or the default one, and the extra rows. */
@RunWith(RobolectricTestRunner.class)
public class ContactSectionLoaderTest {
    private final List<EventListener> listeners = new ArrayList<>();
    private final List<EventMessage> answers = new ArrayList<>();
    private final JSONObject lists = new JSONObject();

    /** A core that answers each request with the records it holds of that list, when flushed. */
    private final AppEnvironment core = new AppEnvironment() {
        @Override
        public void addListener(EventListener listener) {
            listeners.add(listener);
        }

        @Override
        public void removeListener(EventListener listener) {
            listeners.remove(listener);
        }

        @Override
        public ServiceStatus getStatus() {
            return ServiceStatus.CONNECTED;
        }

        @Override
        public void send(EventMessage message) {
            try {
                JSONObject request = message.data;
                String list = request.getString("type") + "/" + request.optString("scope");
                JSONArray rows = lists.optJSONArray(list);
                JSONArray wanted = request.getJSONArray("elements");
                JSONArray found = new JSONArray();
                for (int i = 0; rows != null && i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    boolean match = wanted.length() == 0;
                    for (int j = 0; j < wanted.length() && !match; j++) {
                        match = true;
                        for (Iterator<String> keys = wanted.getJSONObject(j).keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            match &= wanted.getJSONObject(j).getString(key).equals(row.optString(key));
                        }
                    }
                    if (match) {
                        found.put(row);
                    }
                }
                answers.add(new EventMessage("listElements", new JSONObject().put("type", request.getString("type"))
                        .put("scope", request.optString("scope")).put("cookie", request.getString("cookie")).put("elements", found)));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    };

    private void hold(String list, String rows) throws Exception {
        lists.put(list, new JSONArray(rows));
    }

    private List<String> sections(ContactsFragment fragment) throws Exception {
        for (int i = 0; i < 500 && (fragment.contactsList.isPending() || !answers.isEmpty() || fragment.contactsList.get().isEmpty()); i++) {
            while (!answers.isEmpty()) {
                EventMessage answer = answers.remove(0);
                for (EventListener listener : new ArrayList<>(listeners)) {
                    listener.onEvent(answer);
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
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
        ((ContactSet) BbmApplication.getChatModel()).update(Optional.<AppEnvironment>absent());
    }

    @Test
    public void usersGoToTheirCategoryOrTheDefaultOneAndTheExtraRowsFollowTheSettings() throws Exception {
        hold("category/", "[{id:1,name:'Family'},{id:2,name:'Work'}]");
        hold("categoryContents/1", "[{userUri:'u1'}]");
        hold("categoryContents/2", "[{userUri:'u2'}]");
        hold("global/", "[{name:'defaultCategory',value:1}]");
        hold("user/", "[{uri:'u1',displayName:'Ann',trusted:true},{uri:'u2',displayName:'Bea',trusted:true},"
                + "{uri:'u3',displayName:'Cid',trusted:true}]");
        ((ContactSet) BbmApplication.getChatModel()).update(Optional.of(core));
        // The core then reports the user's contacts as added.
        answers.add(new EventMessage("listAdd", new JSONObject().put("type", "contact")
                .put("elements", new JSONArray("[{uri:'u1'},{uri:'u2'},{uri:'u3'}]"))));

        // With find-more on, its row ends the last section; u3, in no category, is in the default one.
        assertEquals("[1=[u1, u3], 2=[u2, contacts_fragment_find_more_fake_user_uri]]",
                sections(new ContactsFragment()).toString());

        // With find-more off, the section of phone contacts comes last, empty.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("find_more_enabled", false).commit();
        assertEquals("[1=[u1, u3], 2=[u2], -777=[]]", sections(new ContactsFragment()).toString());
    }
}
