package com.pellario.neon.ui;

import android.content.Context;

/**
 * A row of a list of people or chats to pick from: it shows its avatar and name and opens what it
 * stands for.
 */
public abstract class ContactListItem {
    public abstract void bindAvatar(MultiAvatarView avatarView);

    public abstract void bindText(InlineImageTextView textView);

    public abstract String getDisplayName();

    public abstract void open(Context context);
}
