package com.pellario.neon.app;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A core for model tests: it keeps every message the app sends, and the app hears at once each event a test plays. */
public class RecordingCore implements AppEnvironment {
    public final List<EventMessage> sent = new ArrayList<>();
    private final List<EventListener> listeners = new ArrayList<>();

    /** Plays one event of the core's, written as {"listAdd":{...}}. */
    public void receive(String json) throws Exception {
        receive(new EventMessage(new JSONObject(json)));
    }

    /** Plays the core adding records of one list; each element is a JSON object. */
    public void add(String type, String... elements) throws Exception {
        receive(listAdd(type, elements));
    }

    public static EventMessage listAdd(String type, String... elements) throws Exception {
        JSONArray array = new JSONArray();
        for (String element : elements) {
            array.put(new JSONObject(element));
        }
        return new EventMessage("listAdd", new JSONObject().put("type", type).put("elements", array));
    }

    public void receive(EventMessage message) {
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onEvent(message);
        }
    }

    /** The data of the last message the app sent. */
    public JSONObject lastSent() {
        return sent.get(sent.size() - 1).data;
    }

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
        return null;
    }

    @Override
    public void send(EventMessage message) {
        sent.add(message);
    }
}
