/*
 * Spinner adapter for security questions. It reads titles, questions and the selected index from
 * the owning InviteActivity, and keeps row views in QuestionViewHolder tags. The closed view shows
 * only a title; drop-down rows show title, question and a badge on the selected entry.
 */
package com.pellario.neon.ui.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.pellario.neon.R;

public final class InviteQuestionAdapter extends ArrayAdapter implements
        ListAdapter {
    final InviteActivity activity;
    private final LayoutInflater inflater;

    /**
     * Returns the title string at the position, not a question object; an index outside
     * securityTitles throws.
     */
    @Override
    public final Object getItem(final int position) {
        return getQuestion(position);
    }

    public InviteQuestionAdapter(final InviteActivity activity, final Context context) {
        super(context, R.layout.list_item_security_question_head);
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The count comes from securityTitles, so securityQuestions must be at least as long for
     * drop-down rows to bind.
     */
    @Override
    public final int getCount() {
        return activity.securityTitles.length;
    }

    public final String getQuestion(final int position) {
        return activity.securityTitles[position];
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        QuestionViewHolder viewHolder;
        // A recycled view brings its holder in its tag. New views are inflated from the head
        // layout, whose holder fills question and badge but not title.
        if (convertView == null) {
            viewHolder = new QuestionViewHolder(this);
            convertView = inflater.inflate(R.layout.list_item_security_question_head, parent, false);
            viewHolder.question = (TextView) convertView.findViewById(R.id.list_head_security_current);
            viewHolder.badge = (ImageView) convertView.findViewById(R.id.list_head_security_mark);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (QuestionViewHolder) convertView.getTag();
        }
        final String securityTitle = activity.securityTitles[position];

        // The closed view puts the title into the holder's question TextView; the badge is not
        // touched here.
        viewHolder.question.setText(securityTitle);
        return convertView;
    }

    @Override
    public final View getDropDownView(final int position, View convertView, final ViewGroup parent) {
        QuestionViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new QuestionViewHolder(this);
            convertView = inflater.inflate(R.layout.list_item_security_question_dropdown, parent, false);
            viewHolder.title = (TextView) convertView.findViewById(R.id.list_security_title);
            viewHolder.question = (TextView) convertView.findViewById(R.id.list_security_question);
            viewHolder.badge = (ImageView) convertView.findViewById(R.id.list_security_badge);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (QuestionViewHolder) convertView.getTag();
        }
        // Title and question come from two arrays indexed by the same position, so their order
        // must match.
        final String securityTitle = activity.securityTitles[position];
        final String securityQuestion = activity.securityQuestions[position];

        viewHolder.title.setText(securityTitle);
        viewHolder.question.setText(securityQuestion);
        // For example, with securityIndex 2, row 2 shows the badge and is activated. Every other
        // row hides the badge as INVISIBLE, which keeps its space, and is deactivated, so recycled
        // rows never keep a stale mark.
        viewHolder.badge.setVisibility(activity.securityIndex == position ? View.VISIBLE : View.INVISIBLE);
        convertView.setActivated(activity.securityIndex == position);
        return convertView;
    }
}
