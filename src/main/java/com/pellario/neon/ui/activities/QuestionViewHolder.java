/*
 * Caches the badge, question and title views of one security-question row for
 * InviteQuestionAdapter, stored in the row view's tag.
 */
package com.pellario.neon.ui.activities;

import android.widget.ImageView;
import android.widget.TextView;

final class QuestionViewHolder {
    final InviteQuestionAdapter adapter;
    ImageView badge;
    TextView question;
    TextView title;

    QuestionViewHolder(final InviteQuestionAdapter inviteQuestionAdapter) {
        this.adapter = inviteQuestionAdapter;
    }
}
