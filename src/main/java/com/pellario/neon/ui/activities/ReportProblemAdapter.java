/*
 * Shows the report-problem choices as list rows built from two parallel arrays: titles set the row
 * count and item values, and optional subtitles fill a second line. getView inflates the row
 * layout once per new row, keeps its two TextViews in a ReportProblemViewHolder stored as the
 * view's tag, and rebinds those views when a recycled row comes back.
 */
package com.pellario.neon.ui.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pellario.neon.R;

public final class ReportProblemAdapter extends BaseAdapter {
    final ReportProblemActivity activity;
    private final LayoutInflater inflater;
    /**
     * May be null, which hides the subtitle line on every row; when set it is read at the same
     * position as titles, so it needs at least as many entries as titles.
     */
    private final String[] subtitles;
    private final String[] titles;

    /**
     * Returns the title at that position with no bounds check, so a position outside 0 to
     * getCount()-1 throws.
     */
    public final Object getItem(int position) {
        return this.titles[position];
    }

    public ReportProblemAdapter(ReportProblemActivity activity, Context context, String[] itemTitles, String[] itemSubtitles) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        this.titles = itemTitles;
        this.subtitles = itemSubtitles;
    }

    public final int getCount() {
        return this.titles.length;
    }

    /**
     * The position doubles as the id, so ids follow the order of the titles array.
     */
    public final long getItemId(int position) {
        return (long) position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        ReportProblemViewHolder holder;
        // A null convertView means there is no recycled row, so the layout is inflated and both
        // views are looked up once; later calls read them back from the tag.
        if (convertView == null) {
            holder = new ReportProblemViewHolder(this);
            // Passing false for attachToRoot leaves adding the row to the list itself, while
            // parent still supplies the layout params.
            convertView = this.inflater.inflate(R.layout.list_item_report_problem, parent, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.report_problem_title);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.report_problem_subtitle);
            convertView.setTag(holder);
        } else {
            holder = (ReportProblemViewHolder) convertView.getTag();
        }
        holder.titleView.setText(this.titles[position]);
        // Without subtitles the subtitle is GONE and the title gets equal top and bottom
        // padding. With subtitles the bottom padding is cleared so the two lines sit together.
        // Left and right padding are always zero.
        if (this.subtitles == null) {
            holder.subtitleView.setVisibility(View.GONE);
            holder.titleView.setPadding(0, holder.titleView.getPaddingTop(), 0, holder.titleView.getPaddingTop());
        } else {
            holder.titleView.setPadding(0, holder.titleView.getPaddingTop(), 0, 0);
            holder.subtitleView.setVisibility(View.VISIBLE);
            holder.subtitleView.setText(this.subtitles[position]);
        }
        return convertView;
    }
}
