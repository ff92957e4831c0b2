package com.pellario.neon.util.directory;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.app.EventMessage;
import com.pellario.neon.model.SearchCloudDirectory;
import com.pellario.neon.util.ObservableValue;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A search of the cloud directory: the query goes to the core as a "searchCloudDirectory" request
 * under a new cookie, and the core's "searchCloudDirectoryResult" for that cookie brings the
 * profiles found and how many the directory holds. The session keeps the last query and runs it
 * again when it is resumed.
 */
public class SearchSession implements EventListener {

    /** The search is done and its results are in getList(). */
    public static final int DONE = 0;
    /** A search is running, or none was asked for yet. */
    public static final int SEARCHING = 1;
    /** The search failed. */
    public static final int FAILED = 2;

    private final ObservableValue<Integer> state = new ObservableValue<>(SEARCHING);
    private final ObservableValue<List<ProfileItem>> results = new ObservableValue<List<ProfileItem>>(new ArrayList<ProfileItem>());
    private final ObservableValue<Integer> totalCount = new ObservableValue<>(0);

    private String query;
    private boolean includeNonActivated;
    private boolean paused;
    private String cookie;

    public void search(String query, boolean includeNonActivated) {
        this.query = query;
        this.includeNonActivated = includeNonActivated;
        if (cookie == null) {
            BbmApplication.getAdsModel().protocol.addListener(this);
        }
        cookie = UUID.randomUUID().toString();
        results.set(new ArrayList<ProfileItem>());
        totalCount.set(0);
        state.set(SEARCHING);
        BbmApplication.getAdsModel().submit(new SearchCloudDirectory(cookie, query).setIncludeNonBBMUsers(includeNonActivated));
    }

    @Override
    public void onEvent(EventMessage message) {
        if (!"searchCloudDirectoryResult".equals(message.type) || cookie == null
                || !cookie.equals(message.data.optString("cookie"))) {
            return;
        }
        stopListening();
        if (!"Success".equals(message.data.optString("result"))) {
            state.set(FAILED);
            return;
        }
        final List<ProfileItem> found = new ArrayList<>();
        final JSONArray profiles = message.data.optJSONArray("profiles");
        for (int i = 0; profiles != null && i < profiles.length(); i++) {
            final JSONObject entry = profiles.optJSONObject(i);
            final ProfileItem profile = new ProfileItem();
            profile.id = entry.optLong("id");
            profile.name = entry.optString("name");
            profile.email = entry.optString("email");
            profile.info = entry.optString("info");
            profile.pin = entry.optString("pin");
            profile.regId = entry.optLong("regId", -1L);
            found.add(profile);
        }
        totalCount.set(message.data.optInt("totalCount", found.size()));
        results.set(found);
        state.set(DONE);
    }

    @Override
    public void onReset() {
    }

    private void stopListening() {
        if (cookie != null) {
            BbmApplication.getAdsModel().protocol.removeListener(this);
            cookie = null;
        }
    }

    /** Forgets the query and its results. */
    public void reset() {
        stopListening();
        query = null;
        results.set(new ArrayList<ProfileItem>());
        totalCount.set(0);
        state.set(SEARCHING);
    }

    public int getState() {
        return state.get();
    }

    public List<ProfileItem> getList() {
        return results.get();
    }

    /** How many entries the directory has for the query; more than getList() holds when it sent only some. */
    public int getTotalCount() {
        return Math.max(totalCount.get(), results.get().size());
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        if (paused && query != null) {
            paused = false;
            search(query, includeNonActivated);
        }
        paused = false;
    }
}
