/*
 * Implements AvatarBinder by loading an ad creative's image into an ImageView through
 * ImageUtils.loadImage.
 */
package com.pellario.neon.ui.activities;

import android.widget.ImageView;

import com.pellario.neon.model.AdCreativeData;
import com.pellario.neon.ui.messages.AvatarDefaults;
import com.pellario.neon.util.images.AvatarBinder;
import com.pellario.neon.util.images.ImageUtils;

final class AvatarLoader implements AvatarBinder
    {

        @Override
        public void bind(ImageView imageview, AdCreativeData adcreativedata)
        {
            // A fresh AvatarDefaults is built from the activity's resources on every bind call and
            // passed as the third argument.
            ImageUtils.loadImage(imageview, adcreativedata, AvatarDefaults.create(activity.getResources()));
        }

        AvatarLoader(ConversationActivity conversationactivity)
        {
            activity = conversationactivity;
        }

        final ConversationActivity activity;
    }
