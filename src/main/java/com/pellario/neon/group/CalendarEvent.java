/*
 * Holds one calendar event as public fields and keeps it in step with JSON through the
 * CalendarItem methods. updateFrom merges a JSON object into the current state and changes only
 * the fields whose keys appear. getKey exposes uri as the item's identity. copy duplicates every
 * field through the private constructor, and the sync state set by setSyncState is stored in
 * responseState, which updateFrom never touches. equals and hashCode both cover every field,
 * including responseState, so changing the sync state changes equality and the hash.
 */
package com.pellario.neon.group;

import org.json.JSONObject;

import com.pellario.neon.model.store.CalendarItem;
import com.pellario.neon.util.JsonUtils;
import com.pellario.neon.util.TriState;

public class CalendarEvent implements CalendarItem {
	public boolean allDayEvent = false;
	public JSONObject conference = new JSONObject();
	public long end = 0;
	public CalendarFreeBusyStatus freeBusyStatus = CalendarFreeBusyStatus.Free;
	public String location = "";
	public String notes = "";
	public String parentUri = "";
	public JSONObject recurrence = new JSONObject();
	public long recurrenceId = 0;
	public long reminder = -1;

	public CalendarEvent() {
	}

	/**
	 * Copies each field by assignment, so the copy and the original share the same conference and
	 * recurrence JSONObject instances, and an in-place change to either nested object shows
	 * through both events.
	 */
	private CalendarEvent(CalendarEvent other) {
		this.allDayEvent = other.allDayEvent;
		this.conference = other.conference;
		this.end = other.end;
		this.freeBusyStatus = other.freeBusyStatus;
		this.location = other.location;
		this.notes = other.notes;
		this.parentUri = other.parentUri;
		this.recurrence = other.recurrence;
		this.recurrenceId = other.recurrenceId;
		this.reminder = other.reminder;
		this.sensitivity = other.sensitivity;
		this.start = other.start;
		this.subject = other.subject;
		this.syncVersion = other.syncVersion;
		this.timezone = other.timezone;
		this.uri = other.uri;
		this.responseState = other.responseState;

	}

	/**
	 * These fields are declared after the constructor, but Java runs all field initializers before
	 * any constructor body, so the copy constructor still overwrites them with the source's
	 * values.
	 */
	public CalendarSensitivity sensitivity = CalendarSensitivity.Unspecified;
	public long start = 0;
	public String subject = "";
	public String syncVersion = "";
	public CalendarTimeZone timezone = CalendarTimeZone.Unspecified;
	public String uri = "";
	public TriState responseState = TriState.MAYBE;

	@Override
	public final String getKey() {
		return uri;
	}

	@Override
	public final void updateFrom(JSONObject json) {
		// A missing key keeps the current value, because each opt call is given the field itself
		// as its fallback.
		allDayEvent = json.optBoolean("allDayEvent", allDayEvent);
		conference = JsonUtils.orDefault(json.optJSONObject("conference"), conference);
		// Numeric fields are read as doubles and then cast, so a fraction is cut toward zero
		// (1500.9 becomes 1500), and a present value that cannot be read as a number gives 0.
		if (json.has("end")) {
			end = (long) json.optDouble("end", 0);
		}
		// The current status is passed back through its own label, so a missing key maps back to
		// the same constant, including Unspecified with its empty label, while any unrecognised
		// label becomes Unspecified.
		freeBusyStatus = CalendarFreeBusyStatus.fromString(json.optString("freeBusyStatus", freeBusyStatus
				.toString()));
		location = json.optString("location", location);
		notes = json.optString("notes", notes);
		parentUri = json.optString("parentUri", parentUri);
		recurrence = JsonUtils.orDefault(json.optJSONObject("recurrence"), recurrence);
		if (json.has("recurrenceId")) {
			recurrenceId = (long) json.optDouble("recurrenceId", 0);
		}
		if (json.has("reminder")) {
			reminder = (long) json.optDouble("reminder", 0);
		}
		sensitivity = CalendarSensitivity.fromString(json.optString("sensitivity", sensitivity.toString()));
		if (json.has("start")) {
			start = (long) json.optDouble("start", 0);
		}
		subject = json.optString("subject", subject);
		syncVersion = json.optString("syncVersion", syncVersion);
		timezone = CalendarTimeZone.fromString(json.optString("timezone", timezone.toString()));
		// responseState is not read from the JSON, so the sync state survives an update.
		uri = json.optString("uri", uri);

	}

	@Override
	public final CalendarItem copy() {
		return new CalendarEvent(this);
	}

	@Override
	public final void setSyncState(TriState state) {
		this.responseState = state;
	}

	@Override
	public final TriState getSyncState() {
		return responseState;
	}

	@Override
	public int hashCode() {
		// Follows the multiply-by-31 scheme, in which 1231 and 1237 are the values
		// Boolean.hashCode gives for true and false.
		final int prime = 31;
		int result = 1;
		result = prime * result + (allDayEvent ? 1231 : 1237);
		// JSON fields are hashed through JsonUtils.hashOf, paired with JsonUtils.jsonEquals in
		// equals, rather than through JSONObject's own hashCode.
		result = prime * result + ((conference == null) ? 0 : JsonUtils.hashOf(conference));
		// Casting a long to int keeps only its low 32 bits, so times that differ by a multiple of
		// 2^32 hash the same, while equals still compares the full values.
		result = prime * result + (int) end;
		result = prime * result + ((freeBusyStatus == null) ? 0 : freeBusyStatus.hashCode());
		result = prime * result + ((location == null) ? 0 : location.hashCode());
		result = prime * result + ((notes == null) ? 0 : notes.hashCode());
		result = prime * result + ((parentUri == null) ? 0 : parentUri.hashCode());
		result = prime * result + ((recurrence == null) ? 0 : JsonUtils.hashOf(recurrence));
		result = prime * result + (int) recurrenceId;
		result = prime * result + (int) reminder;
		result = prime * result + ((sensitivity == null) ? 0 : sensitivity.hashCode());
		result = prime * result + (int) start;
		result = prime * result + ((subject == null) ? 0 : subject.hashCode());
		result = prime * result + ((syncVersion == null) ? 0 : syncVersion.hashCode());
		result = prime * result + ((timezone == null) ? 0 : timezone.hashCode());
		result = prime * result + ((uri == null) ? 0 : uri.hashCode());
		result = prime * result + ((responseState == null) ? 0 : responseState.hashCode());

		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Uses an exact class comparison rather than instanceof, so an instance of a subclass
		// never equals a CalendarEvent.
		if (getClass() != obj.getClass())
			return false;
		CalendarEvent other = (CalendarEvent) obj;
		if (allDayEvent != other.allDayEvent)
			return false;
		if (conference == null) {
			if (other.conference != null)
				return false;
		} else if (!JsonUtils.jsonEquals(conference, other.conference))
			return false;
		if (end != other.end)
			return false;
		if (freeBusyStatus == null) {
			if (other.freeBusyStatus != null)
				return false;
		} else if (!freeBusyStatus.equals(other.freeBusyStatus))
			return false;
		if (location == null) {
			if (other.location != null)
				return false;
		} else if (!location.equals(other.location))
			return false;
		if (notes == null) {
			if (other.notes != null)
				return false;
		} else if (!notes.equals(other.notes))
			return false;
		if (parentUri == null) {
			if (other.parentUri != null)
				return false;
		} else if (!parentUri.equals(other.parentUri))
			return false;
		if (recurrence == null) {
			if (other.recurrence != null)
				return false;
		} else if (!JsonUtils.jsonEquals(recurrence, other.recurrence))
			return false;
		if (recurrenceId != other.recurrenceId)
			return false;
		if (reminder != other.reminder)
			return false;
		if (sensitivity == null) {
			if (other.sensitivity != null)
				return false;
		} else if (!sensitivity.equals(other.sensitivity))
			return false;
		if (start != other.start)
			return false;
		if (subject == null) {
			if (other.subject != null)
				return false;
		} else if (!subject.equals(other.subject))
			return false;
		if (syncVersion == null) {
			if (other.syncVersion != null)
				return false;
		} else if (!syncVersion.equals(other.syncVersion))
			return false;
		if (timezone == null) {
			if (other.timezone != null)
				return false;
		} else if (!timezone.equals(other.timezone))
			return false;
		if (uri == null) {
			if (other.uri != null)
				return false;
		} else if (!uri.equals(other.uri))
			return false;
		if (!responseState.equals(other.responseState))
			return false;
		return true;
	}
}
