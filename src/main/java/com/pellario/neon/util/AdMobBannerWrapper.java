/*
 * Wraps a Google Mobile Ads banner view. The constructor builds the AdView, sets its size, unit id
 * and view id, and hooks a BannerAdListener that holds this wrapper. setListener stores the app's
 * callback weakly. The public flags and fields are read and set by other code, and getAdView hands
 * out the view so it can be placed in a layout.
 */
package com.pellario.neon.util;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.ads.AdBannerCallback;
import com.pellario.neon.ads.BannerSize;

import java.lang.ref.WeakReference;

public final class AdMobBannerWrapper
{
  public String adUnitId;
  public AdListener adListener;
  public WeakReference<AdBannerCallback> listener;
  public boolean isFailed;
  public boolean isReady;
  public boolean isLoaded;
  public boolean isVisible;
  public boolean isPaused;
  public AdView adView;
  public BannerSize adSize;
  
  public AdMobBannerWrapper(Context paramContext, String paramString, BannerSize paramBannerSize)
  {
    // Any null argument logs and returns before the view is made, so adView and adSize stay null
    // and getAdView then returns null.
    if ((paramContext == null) || (paramString == null) || (paramBannerSize == null))
    {
      Object[] arrayOfObject = new Object[0];
      Logger.error("AdMob Banner wrapper: Invalid parmeteres", arrayOfObject);
      return;
    }
    AdView localg = new AdView(paramContext);
    adView = localg;
    adSize = paramBannerSize;
    // BannerSize.toGmsAdSize converts the app's size value into the library's AdSize before it is
    // applied.
    adView.setAdSize(BannerSize.toGmsAdSize(paramBannerSize));
    adView.setAdUnitId(paramString);
    // Gives the banner a known view id from resources, so it can be found by id once it is added
    // to a layout.
    adView.setId(R.id.ad_mob_adview_layout);
    BannerAdListener localBannerAdListener = new BannerAdListener(this);
    adView.setAdListener(localBannerAdListener);
  }
  
  public final void setListener(AdBannerCallback paramAdBannerCallback)
  {
    // Null clears the held callback but keeps the same WeakReference object. A non-null callback
    // replaces the reference, and because the reference is weak the callback can be collected
    // unless something else holds it.
    if (paramAdBannerCallback == null)
    {
      WeakReference<AdBannerCallback> localWeakReference2 = listener;
      if (localWeakReference2 != null) {
        listener.clear();
      }
      return;
    }
    WeakReference<AdBannerCallback> localWeakReference1 = new WeakReference<>(paramAdBannerCallback);
    listener = localWeakReference1;
  }
  
  public final AdView getAdView()
  {
    return adView;
  }
}
