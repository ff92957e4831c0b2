/*
 * List adapter for GroupEventsActivity that groups upcoming events into one section per day. Rows
 * come from the activity's eventsLoader. getSectionId picks each event's day, bindHeaderView
 * labels a day with its date and event count, and bindView fills the subject, time range and
 * location. The constructor also installs the activity's empty view if the list has none.
 */
package com.pellario.neon.ui.activities;

import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.group.EventInfo;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.InlineImageTextView;
import com.pellario.neon.ui.ListHeaderView;
import com.pellario.neon.ui.SectionedListAdapter;
import com.pellario.neon.util.DateFormatter;
import com.pellario.neon.util.TimeFormatter;

import java.util.List;
import java.util.TimeZone;

final class GroupEventsAdapter extends SectionedListAdapter {
    final GroupEventsActivity activity;

    // Sections are days; timed events are shifted to local time first.
    @Override
    protected final int getSectionId(Object item) {
        EventInfo event = (EventInfo) item;
        // startTime is in seconds; the day number is computed from milliseconds.
        long time = event.startTime * 1000L;
        if (!event.allDay) {
            TimeZone timeZone = TimeZone.getDefault();
            // getOffset at that instant includes daylight saving. Example: at UTC+1, an event at
            // 948600 s (23:30 UTC on day 10) becomes 952200 s and lands on day 11. All-day events
            // skip the shift and stay on their UTC day.
            time += (long) timeZone.getOffset(time);
        }
        // Integer division by 86400 seconds gives whole days since the epoch, which then serves as
        // the section id.
        return (int) (time / 1000L / 86400L);
    }

    @Override
    protected final void bindView(View view, Object item) throws TaskException {
        EventInfo event = (EventInfo) item;
        InlineImageTextView textView = (InlineImageTextView) view.findViewById(R.id.event_subject);
        textView.setText(event.subject);
        TextView timesView = (TextView) view.findViewById(R.id.event_times);
        if (event.allDay) {
            timesView.setText(R.string.group_event_all_day);
        } else {
            // Timed rows show a start-to-end range. All-day rows show only the all-day string.
            String times = TimeFormatter.format(this.activity.context, event.startTime * 1000L, event.endTime * 1000L);
            timesView.setText(times);
        }

        textView = (InlineImageTextView) view.findViewById(R.id.event_location);
        if (!TextUtils.isEmpty(event.location)) {
            // The location row takes no space when the location is empty.
            textView.setVisibility(View.VISIBLE);
            textView.setText(event.location);
        } else {
            textView.setVisibility(View.GONE);
        }

    }

    /**
     * The empty view is set only if none is attached yet, so building a second adapter does not
     * replace it.
     */
    public GroupEventsAdapter(GroupEventsActivity activity) {
        super(activity.eventsLoader);
        this.activity = activity;

        if (activity.eventsList.getEmptyView() == null) {
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.eventsList.setEmptyView(activity.emptyView);
        }
    }

    @Override
    protected final View newView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = LayoutInflater.from(this.activity.context);
        return mInflater.inflate(R.layout.list_item_group_event, parent, false);
    }

    @Override
    protected final ListHeaderView newHeaderView(ListHeaderView headerView) {
        // An existing header view is reused, and a new one is made only when none is passed in.
        return headerView == null ? new ListHeaderView(this.activity.context) : headerView;
    }

    @Override
    protected final void bindHeaderView(ListHeaderView headerView, int section, List items) {
        // The header is built from the section's first event. If that entry is null, the header is
        // left unchanged.
        EventInfo event = (EventInfo) items.get(0);
        if (event != null) {
            // All-day labels add FORMAT_UTC so the date is read in UTC, matching how getSectionId
            // leaves all-day times unshifted.
            String label = DateFormatter.format(this.activity.context, event.startTime * 1000L,
                    event.allDay
                            ? DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_UTC | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_WEEKDAY
                            : DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_WEEKDAY);
            headerView.setLeftLabel(label);
            // The right label shows how many events fall on that day.
            headerView.setRightLabel(items.size());
        }

    }
}
