package com.pellario.neon.model.store;

import com.pellario.neon.Logger;
import com.pellario.neon.app.AppEnvironment;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.app.EventMessage;
import com.pellario.neon.model.store.cache.EntityCache;
import com.pellario.neon.model.store.list.ConversationList;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.util.TriState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds the records of one protocol of the core and keeps them in step with its list events.
 * Records are asked for with requestListElements {type, cookie, elements, scope}: the elements are
 * the keys wanted, or none for the whole list, and scope names the parent of a list that is not
 * top-level. The core answers with listElements (or listChunk parts, the last with last=true)
 * carrying the same cookie, and reports later changes as listAdd, listChange and listRemove.
 * A record starts as MAYBE; it becomes YES when the core sends it and NO when the core answers
 * without it or removes it. A record handed out is not changed afterwards: a change builds a new
 * one at the next read, so a reader that keeps the old one (an ObservableValue) sees that it differs.
 */
public final class CacheEngine implements EventListener {

    /** One collection: the merged elements by key and what is known of each key. */
    static final class Table {
        final LinkedHashMap<String, JSONObject> rows = new LinkedHashMap<>();
        final Map<String, TriState> states = new HashMap<>();
        final Map<String, CalendarItem> records = new HashMap<>();
        final List<ConversationList<?>> lists = new ArrayList<>();
        final List<EntityCache<?>> caches = new ArrayList<>();
        boolean requested;
        boolean loaded;
    }

    /** Sends requests to the core. */
    public final class RequestProcessor {
        public void process(EventMessage message) {
            dispatcher.send(message);
        }
    }

    /** The whole-list results handed out by query, one per key. */
    public static final class ResultCache {
        public final Map<EntityKey, ConversationList<?>> entries = new ConcurrentHashMap<>();
    }

    public final QueryContext queryContext;
    public final RequestProcessor requestProcessor = new RequestProcessor();
    public final ResultCache resultCache = new ResultCache();
    /** Delayed work of the screens, such as the wait for a location fix. */
    public final Scheduler scheduler = new Scheduler();
    /** The connection to the core that this engine listens to; others may listen to it too. */
    public final AppEnvironment dispatcher;
    private final Map<EntityKey, Table> tables = new HashMap<>();
    /** Requests waiting for their answer, by cookie: the list asked for and the keys, or null. */
    private final Map<String, Object[]> pending = new HashMap<>();
    /** Listeners waiting for the core's answer to one request each; they remove themselves once answered. */
    public final List<EventListener> pendingInvites = new CopyOnWriteArrayList<>();
    /** Unique in the process: a connection hands every answer to all its listeners, so engines must not share cookies. */
    private static final AtomicInteger nextCookie = new AtomicInteger();

    public CacheEngine(AppEnvironment env, SchemaRegistry schemas, ServiceFactory services) {
        this.dispatcher = env;
        this.queryContext = new QueryContext(schemas, this);
        env.addListener(this);
        services.register(this);
    }

    /** The live list of a whole collection, whose cache() reads it one key at a time. */
    public <T extends CalendarItem> ConversationList<T> collection(EntityKey key, Class<T> cls) {
        return new ConversationList<>(this, key, cls, null, false);
    }

    /** One record of a fully loaded collection; MAYBE until the collection arrives. The reading task watches the collection. */
    public <T extends CalendarItem> T find(EntityKey key, String id, Class<T> cls) throws TaskException {
        query(key, cls).getValue();
        return record(key, id, cls);
    }

    public <T extends CalendarItem> TaskResult<T> query(EntityKey key, Class<T> cls) {
        ConversationList<?> list = resultCache.entries.get(key);
        if (list == null) {
            list = new ConversationList<>(this, key, cls, null, false);
            resultCache.entries.put(key, list);
        }
        return (TaskResult<T>) list;
    }

    public <T extends CalendarItem> TaskResult<T> queryFiltered(EntityKey key, Class<T> cls, QueryFilter<T> filter) {
        return new ConversationList<>(this, key, cls, filter, false);
    }

    /** Drops the records built so far; they are built again from the elements when read. */
    public synchronized void trim() {
        for (Table table : tables.values()) {
            table.records.clear();
        }
    }

    public EntitySchema schema(EntityKey key) {
        return queryContext.schemas.lookup(key.type);
    }

    private Table table(EntityKey key) {
        Table table = tables.get(key);
        if (table == null) {
            table = new Table();
            tables.put(key, table);
        }
        return table;
    }

    /** Registers a live list, so that it hears of its collection's changes. */
    public synchronized void attach(EntityKey key, ConversationList<?> list) {
        table(key).lists.add(list);
    }

    public synchronized void attach(EntityKey key, EntityCache<?> cache) {
        table(key).caches.add(cache);
    }

    /** Asks the core for the whole collection, unless it was asked already or refresh is false. */
    public synchronized void requestAll(EntityKey key, boolean refresh) {
        Table table = table(key);
        if (!table.requested || refresh) {
            table.requested = true;
            request(key, null);
        }
    }

    /** Whether the whole collection has arrived. */
    public synchronized boolean isLoaded(EntityKey key) {
        return table(key).loaded;
    }

    /** The records of a collection, in the order the core sent them. */
    public synchronized <T extends CalendarItem> List<T> records(EntityKey key, Class<T> cls, QueryFilter<T> filter) {
        List<T> result = new ArrayList<>();
        for (String id : new ArrayList<>(table(key).rows.keySet())) {
            T item = record(key, id, cls);
            if (filter == null || filter.matches(item)) {
                result.add(item);
            }
        }
        return result;
    }

    /** The record for a key, built from its element and the schema's defaults. */
    public synchronized <T extends CalendarItem> T record(EntityKey key, String id, Class<T> cls) {
        Table table = table(key);
        CalendarItem item = table.records.get(id);
        TriState state = state(table, id);
        if (!cls.isInstance(item) || item.getSyncState() != state) {
            try {
                item = cls.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException(cls + " has no public constructor", e);
            }
            JSONObject json = new JSONObject();
            EntitySchema schema = schema(key);
            try {
                if (schema != null) {
                    for (Map.Entry<String, String> column : schema.defaults.entrySet()) {
                        json.put(column.getKey(), column.getValue());
                    }
                    String[] parts = id.split("\\|", -1);
                    for (int i = 0; i < schema.keys.size() && parts.length == schema.keys.size(); i++) {
                        json.put(schema.keys.get(i), parts[i]);
                    }
                }
                merge(json, table.rows.get(id));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            item.updateFrom(json);
            item.setSyncState(state);
            table.records.put(id, item);
        }
        return cls.cast(item);
    }

    private static TriState state(Table table, String id) {
        if (table.rows.containsKey(id)) {
            return TriState.YES;
        }
        TriState state = table.states.get(id);
        if (state != null) {
            return state;
        }
        return table.loaded ? TriState.NO : TriState.MAYBE;
    }

    /** Asks the core for one key of a collection read key by key, once. */
    public synchronized void requestKey(EntityKey key, String id) {
        Table table = table(key);
        if (!table.states.containsKey(id) && !table.rows.containsKey(id)) {
            table.states.put(id, TriState.MAYBE);
            List<String> ids = new ArrayList<>();
            ids.add(id);
            request(key, ids);
        }
    }

    private void request(EntityKey key, List<String> ids) {
        String cookie = "cache" + nextCookie.incrementAndGet();
        pending.put(cookie, new Object[] {key, ids});
        JSONObject data = new JSONObject();
        try {
            data.put("type", key.type);
            data.put("cookie", cookie);
            JSONArray elements = new JSONArray();
            EntitySchema schema = schema(key);
            if (ids != null) {
                for (String id : ids) {
                    elements.put(keyElement(schema, id));
                }
            }
            data.put("elements", elements);
            if (!key.scope.isEmpty()) {
                data.put("scope", key.scope);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        requestProcessor.process(new EventMessage("requestListElements", data));
    }

    /** A key as the element the core expects: its key columns, split from the joined key. */
    private static JSONObject keyElement(EntitySchema schema, String id) throws JSONException {
        JSONObject element = new JSONObject();
        String[] parts = id.split("\\|", -1);
        if (schema == null || parts.length != schema.keys.size()) {
            element.put("id", id);
            return element;
        }
        for (int i = 0; i < parts.length; i++) {
            element.put(schema.keys.get(i), parts[i]);
        }
        return element;
    }

    @Override
    public void onEvent(EventMessage message) {
        for (EventListener invite : pendingInvites) {
            invite.onEvent(message);
        }
        JSONObject data = message.data;
        if (data == null || !message.type.startsWith("list")) {
            return;
        }
        EntityKey key = new EntityKey(data.optString("type"), data.optString("scope"));
        if (schema(key) == null) {
            return;
        }
        JSONArray elements = data.optJSONArray("elements");
        if (elements == null) {
            elements = new JSONArray();
        }
        List<ConversationList<?>> lists;
        List<EntityCache<?>> caches;
        synchronized (this) {
            Table table = table(key);
            switch (message.type) {
                case "listAdd":
                case "listChange":
                    apply(key, table, elements);
                    break;
                case "listRemove":
                    remove(key, table, elements);
                    break;
                case "listElements":
                case "listChunk":
                    apply(key, table, elements);
                    if (message.type.equals("listElements") || data.optBoolean("last")) {
                        answered(table, pending.remove(data.optString("cookie")));
                    }
                    break;
                default:
                    return;
            }
            lists = new ArrayList<>(table.lists);
            caches = new ArrayList<>(table.caches);
        }
        for (ConversationList<?> list : lists) {
            list.refresh();
        }
        for (EntityCache<?> cache : caches) {
            cache.changed();
        }
    }

    /** Applies a local change to one record of a collection, and tells its readers. */
    public void update(EntityKey key, JSONObject element) {
        JSONObject data = new JSONObject();
        try {
            data.put("type", key.type).put("scope", key.scope).put("elements", new JSONArray().put(element));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        onEvent(new EventMessage("listChange", data));
    }

    private void apply(EntityKey key, Table table, JSONArray elements) {
        EntitySchema schema = schema(key);
        for (int i = 0; i < elements.length(); i++) {
            JSONObject element = elements.optJSONObject(i);
            if (element == null) {
                continue;
            }
            String id = schema.keyOf(element);
            JSONObject row = table.rows.get(id);
            if (row == null) {
                row = new JSONObject();
                table.rows.put(id, row);
            }
            try {
                merge(row, element);
            } catch (JSONException e) {
                Logger.warn("Unmergeable %s element %s", key, element);
            }
            table.states.put(id, TriState.YES);
            table.records.remove(id);
        }
    }

    private void remove(EntityKey key, Table table, JSONArray elements) {
        EntitySchema schema = schema(key);
        for (int i = 0; i < elements.length(); i++) {
            JSONObject element = elements.optJSONObject(i);
            String id = element == null ? elements.optString(i) : schema.keyOf(element);
            table.rows.remove(id);
            table.states.put(id, TriState.NO);
            table.records.remove(id);
        }
    }

    /** After an answer: a whole list is loaded, and keys asked for but not sent do not exist. */
    private void answered(Table table, Object[] request) {
        if (request == null) {
            return;
        }
        List<String> ids = (List<String>) request[1];
        if (ids == null) {
            table.loaded = true;
            return;
        }
        for (String id : ids) {
            if (!table.rows.containsKey(id)) {
                table.states.put(id, TriState.NO);
                table.records.remove(id);
            }
        }
    }

    private static void merge(JSONObject into, JSONObject from) throws JSONException {
        if (from == null) {
            return;
        }
        Iterator<String> names = from.keys();
        while (names.hasNext()) {
            String name = names.next();
            into.put(name, from.get(name));
        }
    }

    /**
     * The core restarted or the connection changed: everything held may be stale, so it is asked
     * for again when read, and the collections that lists show are asked for again now.
     */
    @Override
    public void onReset() {
        List<Table> all;
        List<EntityKey> listed = new ArrayList<>();
        synchronized (this) {
            all = new ArrayList<>(tables.values());
            for (Map.Entry<EntityKey, Table> entry : tables.entrySet()) {
                if (!entry.getValue().lists.isEmpty()) {
                    listed.add(entry.getKey());
                }
            }
            for (Table table : all) {
                table.rows.clear();
                table.states.clear();
                table.requested = false;
                table.loaded = false;
                table.records.clear();
            }
            pending.clear();
        }
        for (EntityKey key : listed) {
            requestAll(key, false);
        }
        for (Table table : all) {
            for (ConversationList<?> list : new ArrayList<>(table.lists)) {
                list.refresh();
            }
            for (EntityCache<?> cache : new ArrayList<>(table.caches)) {
                cache.changed();
            }
        }
    }
}
