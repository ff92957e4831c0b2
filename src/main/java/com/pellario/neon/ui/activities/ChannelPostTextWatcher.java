/*
 * Watches the post text field and, on each change, updates whether the post has text, whether the
 * toolbar's positive button is enabled, and the character counter.
 */
package com.pellario.neon.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;

import com.pellario.neon.R;
import com.pellario.neon.util.StringUtils;

final class ChannelPostTextWatcher
    implements TextWatcher
{

    final AddChannelPostActivity activity;

    ChannelPostTextWatcher(AddChannelPostActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int i, int j, int k)
    {
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int i, int j, int k)
    {
        // This reads the field's current text rather than the callback's sequence, so both views
        // stay in step with the field itself.
        activity.hasText = !StringUtils.isEmpty(activity.messageEditText.getText().toString());
        // The button is enabled only while there is text and no upload is running.
        activity.toolbar.setPositiveButtonEnabled(activity.hasText && !activity.isUploading);
        i = activity.messageEditText.getText().toString().length();
        if(i >= 0)
        {
            // The counter resource is formatted with the length as its one argument, so 12
            // characters show as the format filled with 12.
            String format = activity.getResources().getString(R.string.channel_post_count);
            Object args[] = new Object[1];
            args[0] = Integer.valueOf(i);
            format = String.format(format, args);
            activity.messageCountView.setText(format);
        }
    }
}
