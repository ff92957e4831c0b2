/*
 * Dialog button handler for a banner ad: it closes the dialog and submits a block-sponsor event
 * for that banner's adId to the ad repository.
 */
package com.pellario.neon.invite;

import android.content.DialogInterface;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.ads.AdData;
import com.pellario.neon.ads.EventFactory;
import com.pellario.neon.ads.AdRepository;
import com.pellario.neon.ads.SponsorAdFormat;

final class BannerDialogClickListener implements DialogInterface.OnClickListener
{
    final InvitesActivity activity;
    final AdData bannerAd;

    BannerDialogClickListener(InvitesActivity activity, AdData bannerAd)
    {
        this.activity = activity;
        this.bannerAd = bannerAd;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // The dialog is dismissed first, so it closes even if the submit step throws.
        dialog.dismiss();
        ((AdRepository) BbmApplication.getContactsModel()).submit(
                EventFactory.createBlockSponsor(SponsorAdFormat.Banner, bannerAd.adId));
    }
}
