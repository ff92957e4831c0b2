package com.pellario.neon.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellario.neon.R;

/**
 * The strip above a conversation's input field that shows what is about to be sent with the next
 * message (a file, a quote, a shared post): a thumbnail, one or two lines of text and a cancel
 * button.
 */
public final class AttachmentBanner extends LinearLayout {

    private final ObservingImageView thumbnail;
    private final TextView primaryText;
    private final TextView secondaryText;
    private final View cancelButton;

    public AttachmentBanner(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_attachment_banner, this);
        thumbnail = (ObservingImageView) findViewById(R.id.attachment_banner_thumbnail);
        primaryText = (TextView) findViewById(R.id.attachment_banner_primary);
        secondaryText = (TextView) findViewById(R.id.attachment_banner_secondary);
        cancelButton = findViewById(R.id.attachment_banner_cancel);
    }

    public ObservingImageView getThumbnail() {
        return thumbnail;
    }

    public void setPrimaryText(CharSequence text) {
        primaryText.setText(text);
    }

    /** An empty text hides the second line. */
    public void setSecondaryText(CharSequence text) {
        secondaryText.setText(text);
        secondaryText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setCancelButtonOnClickListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }
}
