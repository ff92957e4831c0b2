package com.pellario.neon.ui.activities;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.common.base.Optional;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.app.AppEnvironment;
import com.pellario.neon.app.ContactSet;
import com.pellario.neon.app.EventMessage;
import com.pellario.neon.app.RecordingCore;
import com.pellario.neon.app.ServiceStatus;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A core for screen tests: it answers list requests with the rows a test holds ("type/scope"), keeps the list
 * changes it is asked for, and keeps every message the app sends. Connect it with {@link #connect()}, and {@link #disconnect()} in the test's @After.
 */
public final class HeldListsCore extends RecordingCore {
    private final List<EventMessage> answers = new ArrayList<>();
    private final JSONObject lists = new JSONObject();

    public HeldListsCore hold(String list, String rows) throws Exception {
        lists.put(list, new JSONArray(rows));
        return this;
    }

    public void connect() {
        ((ContactSet) BbmApplication.getChatModel()).update(Optional.<AppEnvironment>of(this));
    }

    /**
     * Ends the connection, and takes this test's models off the process-wide connections, which outlive its
     * application: else they ask the next test's core again and take its answers for their own.
     */
    public static void disconnect() {
        ((ContactSet) BbmApplication.getChatModel()).update(Optional.<AppEnvironment>absent());
        BbmApplication.getChatModel().removeListener(BbmApplication.getAdsModel().engine);
        BbmApplication.getPimModel().removeListener(BbmApplication.getGroupRepository().client);
        BbmApplication.getConversationModel().removeListener(BbmApplication.getContactsModel().adService);
    }

    /** Plays the core's side: the app hears this message at the next flush. */
    public void tell(String type, JSONObject data) {
        answers.add(new EventMessage(type, data));
    }

    /** Hands the app the answers due, and idles its main thread, until none are left. */
    public void flush() {
        for (int i = 0; i < 20; i++) {
            while (!answers.isEmpty()) {
                receive(answers.remove(0));
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The sent messages of this name, e.g. "contactInvitationAccept". */
    public List<JSONObject> sent(String name) {
        List<JSONObject> found = new ArrayList<>();
        for (EventMessage message : sent) {
            if (name.equals(message.type)) {
                found.add(message.data);
            }
        }
        return found;
    }

    @Override
    public ServiceStatus getStatus() {
        return ServiceStatus.CONNECTED;
    }

    @Override
    public void send(EventMessage message) {
        super.send(message);
        try {
            JSONObject request = message.data;
            if ("requestListChange".equals(message.type)) {
                // A change is kept with the list's rows and comes back to the app as the core's list change.
                JSONArray changed = request.getJSONArray("elements");
                for (int i = 0; i < changed.length(); i++) {
                    lists.append(request.getString("type") + "/" + request.optString("scope"), changed.getJSONObject(i));
                }
                answers.add(new EventMessage("listChange", new JSONObject().put("type", request.getString("type")).put("elements", changed)));
            }
            if (!"requestListElements".equals(message.type)) {
                return;
            }
            JSONArray rows = lists.optJSONArray(request.getString("type") + "/" + request.optString("scope"));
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
                    .putOpt("scope", request.opt("scope")).putOpt("cookie", request.opt("cookie")).put("elements", found)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
