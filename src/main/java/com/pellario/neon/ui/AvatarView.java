package com.pellario.neon.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.AdCreativeData;
import com.pellario.neon.model.Channel;
import com.pellario.neon.model.Contact;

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

    public void setContent(Contact contact) {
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

    public void clearContent() {
        clearImage();
    }
}
