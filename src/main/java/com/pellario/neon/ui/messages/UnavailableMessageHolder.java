package com.pellario.neon.ui.messages;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.ui.adapter.ItemBinder;

/**
 * The row of a message that can't be shown: a deleted or recalled one says so, one that is not
 * there (yet) stays blank.
 */
public final class UnavailableMessageHolder<T> implements ItemBinder<T> {
    private final boolean deleted;
    private TextView bodyView;

    public UnavailableMessageHolder(boolean deleted) {
        this.deleted = deleted;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.chat_bubble_system_message, parent, false);
        view.findViewById(R.id.message_status).setVisibility(View.GONE);
        bodyView = (TextView) view.findViewById(R.id.message_body);
        return view;
    }

    @Override
    public void bind(T item, int position) {
        if (deleted) {
            bodyView.setText(R.string.conversation_message_deleted);
        } else {
            bodyView.setText(null);
        }
    }

    @Override
    public void recycle() {
        bodyView.setText(null);
    }
}
