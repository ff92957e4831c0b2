/*
 * Click handler for the cloud-directory edit button on a profile. It fetches the contact for the
 * activity's userUri from the model and calls showEmoticonDialog only when that contact's
 * avatarAvailable is YES and ProfileUtils finds no cloud directory.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.Contact;
import com.pellario.neon.util.ProfileUtils;
import com.pellario.neon.util.TriState;

final class EditCloudDirClickListener implements View.OnClickListener {



    final ViewProfileActivity activity;



    EditCloudDirClickListener(ViewProfileActivity viewProfileActivity)
    {
        this.activity = viewProfileActivity;
    }



    @Override
    public final void onClick(final View view)
    {
        Logger.debug("mEditCloudDirButton Clicked", ViewProfileActivity.class);

        final Contact contact = BbmApplication.getAdsModel().getUser(activity.userUri);
        if (contact.avatarAvailable == TriState.YES && !ProfileUtils.hasCloudDirectory(contact.cloudDirectory))
        {
            activity.showEmoticonDialog();
        }
    }
}
