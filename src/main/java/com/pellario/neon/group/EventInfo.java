package com.pellario.neon.group;

import com.pellario.neon.model.store.JsonEntity;
import com.pellario.neon.util.TriState;

import org.json.JSONObject;

/**
 * An upcoming event of a group, as the "groupEventsUpcoming" list of the groups protocol sends it.
 */
public final class EventInfo extends JsonEntity {

    public String uri = "";
    public String subject = "";
    public String title = "";
    public String location = "";
    public String notesUri = "";
    public String noteUri = "";
    public long startTime;
    public long time;
    public long endTime;
    public boolean allDay;
    /** YES when the user may open it; MAYBE while the record loads. */
    public TriState canView = TriState.MAYBE;
    public boolean canEdit;
    public TriState status = TriState.MAYBE;

    public EventInfo() {
        super("uri");
    }

    @Override
    protected void read(JSONObject json) {
        uri = json.optString("uri");
        subject = json.optString("subject");
        title = json.optString("subject");
        location = json.optString("location");
        notesUri = json.optString("notesUri");
        noteUri = json.optString("notesUri");
        startTime = json.optLong("startTime");
        time = json.optLong("startTime");
        endTime = json.optLong("endTime");
        allDay = flag(json, "allDay");
        canView = exists == TriState.YES ? tri(json, "canView") : exists;
        canEdit = flag(json, "canEdit");
        status = exists;
    }
}
