package com.pellario.neon.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.AdCreativeData;
import com.pellario.neon.model.Channel;
import com.pellario.neon.model.Contact;
import com.pellario.neon.R;
import com.pellario.neon.group.ContactInfo;
import com.pellario.neon.group.Group;
import com.pellario.neon.iceberg.LocalContact;
import com.pellario.neon.util.image.ImageDisplayRequest;

/**
 * Shows the avatar of what it is given: a contact's or a channel's picture, kept up to date, an
 * image, or a drawable resource.
 */
public class AvatarView extends ObservingImageView {
    public AvatarView(Context context) {
        super(context);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Drawable placeholder;

    /** What a contact's picture shows while it has not loaded yet. */
    public void setPlaceholder(Drawable placeholder) {
        this.placeholder = placeholder;
        setImageDrawable(placeholder);
    }

    public void setContent(Contact contact) {
        if (placeholder != null) {
            setImageDrawable(placeholder);
        }
        setObservableImage(BbmApplication.getAdsModel().getAvatarForUser(contact));
    }

    public void setContent(Channel channel) {
        setObservableImage(BbmApplication.getAdsModel().getDefaultAvatar(channel.avatarUrl));
    }

    public void setContent(AdCreativeData image) {
        setObservableImage(image);
    }

    public void setContent(int drawableId) {
        release();
        setImageResource(drawableId);
    }

    /** A group's picture, or else its icon from the group icon set. */
    public void setContent(Group group) {
        if (!group.avatarPath.isEmpty()) {
            setObservableImage(group.avatarPath);
            return;
        }
        final android.content.res.TypedArray icons = getResources().obtainTypedArray(R.array.group_icons);
        final int icon = icons.getResourceId((int) group.iconIndex, R.drawable.default_avatar);
        icons.recycle();
        setContent(icon);
    }

    /** A group chat row: a group's own (default) chat and its other chats both show the group. */
    public void setGroupContent(Group group, boolean isDefault) {
        setContent(group);
    }

    /** A phone contact: its photo, or the default avatar. */
    public void setContent(LocalContact contact) {
        if (contact.photoUri.isEmpty()) {
            setContent(R.drawable.default_avatar);
        } else {
            release();
            setImageURI(android.net.Uri.parse(contact.photoUri));
        }
    }

    /**
     * A group participant: the picture of the user it stands for, or the default avatar while it
     * stands for none. The loader is the screen's; the user's picture is kept up to date here.
     */
    public void setContact(ContactInfo contact, ImageDisplayRequest loader) {
        if (contact.userUri.isEmpty()) {
            setContent(R.drawable.default_avatar);
        } else {
            setContent(BbmApplication.getAdsModel().getUser(contact.userUri));
        }
    }

    public void clearContent() {
        clearImage();
    }
}
